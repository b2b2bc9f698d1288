/*
 * Shows one help question page whose title, advice text and advice list all come from a
 * QuestionContent chosen by an integer type. newInstance stores the type in the fragment arguments
 * under "key_type", and initData turns the bundle's value into the content object. initView then
 * reads that object to fill two TextViews and a RecyclerView. initData has to run before initView,
 * because initView dereferences content with no null check.
 */
package com.study.vascular.ui.fragment.question;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.ui.adapter.InStandardAdapter;
import com.study.vascular.ui.fragment.question.content.QuestionContent;
import com.study.vascular.ui.fragment.question.content.QuestionContentFactory;

public class CommonQuestionFragment extends BaseFragment {

    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.rlv_question_advice)
    RecyclerView rlvQuestionAdvice;

    /**
     * Set only in initData and null until then.
     */
    private QuestionContent content;

    public static CommonQuestionFragment newInstance(int type) {
        CommonQuestionFragment instance = new CommonQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void initData(Bundle bundle) {
        // A bundle without "key_type" yields 0, and whatever QuestionContentFactory returns for 0
        // is used as it is.
        content = QuestionContentFactory.create(bundle.getInt("key_type", 0));
    }

    @Override
    public void initView(View view) {
        tvQuestionTitle.setText(content.getTitleRes());
        tvAdvice.setText(content.getAdviceRes());
        // The list lays out its advice rows but does not scroll vertically by itself.
        rlvQuestionAdvice.setLayoutManager(new ScrollLinearLayoutManager(context));
        InStandardAdapter standardAdapter = new InStandardAdapter(context, content.getAdvices(context));
        rlvQuestionAdvice.setAdapter(standardAdapter);
    }

    @Override
    public void bindListeners(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_question;
    }

    @Override
    public void releaseData() {

    }

    /**
     * canScrollVertically returns false, so the RecyclerView ignores vertical drags and vertical
     * scroll requests.
     */
    public class ScrollLinearLayoutManager extends LinearLayoutManager {
        public ScrollLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
