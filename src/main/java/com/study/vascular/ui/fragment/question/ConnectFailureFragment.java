/*
 * Shows a fixed connection-failure help page. Four EnterTextView fields, bound by id from
 * fragment_help_connect_failure, each receive one string resource in initView. The page reads no
 * arguments and registers no listeners, so it holds no state beyond those views.
 */
package com.study.vascular.ui.fragment.question;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.ui.view.EnterTextView;

public class ConnectFailureFragment extends BaseFragment {

    @BindView(R.id.tv_question_description_1)
    EnterTextView tvQuestionDescription1;
    @BindView(R.id.tv_question_description_2)
    EnterTextView tvQuestionDescription2;
    @BindView(R.id.tv_question_description_3)
    EnterTextView tvQuestionDescription3;
    @BindView(R.id.tv_question_description_4)
    EnterTextView tvQuestionDescription4;

    @Override
    public void initView(View view) {
        // getString resolves against the fragment's context, so the fragment must be attached
        // here. Descriptions 1 to 4 map one to one onto the four views.
        tvQuestionDescription1.setTexts(getString(R.string.help_connect_failure_desc_1));
        tvQuestionDescription2.setTexts(getString(R.string.help_connect_failure_desc_2));
        tvQuestionDescription3.setTexts(getString(R.string.help_connect_failure_desc_3));
        tvQuestionDescription4.setTexts(getString(R.string.help_connect_failure_desc_4));
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void bindListeners(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_connect_failure;
    }

    @Override
    public void releaseData() {

    }
}
