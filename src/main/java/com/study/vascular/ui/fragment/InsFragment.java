/*
 * Shows a static layout whose only interaction is a statement link that opens
 * StatementDetailActivity; the data, view and load hooks are left empty.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.ui.activity.StatementDetailActivity;

public class InsFragment extends BaseFragment {
    @Override
    public void initData(Bundle arguments) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindListeners(View view) {
        // Only this view gets a listener, so other taps on the layout do nothing.
        view.findViewById(R.id.tv_ins_statement).setOnClickListener(this::onStatementClicked);
    }

    private void onStatementClicked(View view) {
        StatementDetailActivity.start(mActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ins;
    }

    @Override
    public void loadData() {

    }
}
