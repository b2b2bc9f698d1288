/*
 * Shows an instruction page chosen by an InsType passed as a Parcelable extra. initData reads the
 * type and asks InstructionFragmentFactory for a page. initView then adds either a
 * PulseRateFragment or that page's fragment to the container. start is the entry point that
 * supplies the extra, and initData must run before initView.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.model.InsType;
import com.study.vascular.ui.activity.instruction.InstructionFragmentFactory;
import com.study.vascular.ui.activity.instruction.InstructionPage;
import com.study.vascular.ui.fragment.PulseRateFragment;

public class InstructionActivity extends BaseActivity {

    public static void start(Context context, InsType type) {
        Intent intent = new Intent(context, InstructionActivity.class);
        // The type travels under "show_type", the key initData reads back.
        context.startActivity(intent.putExtra("show_type", type));
    }

    private InstructionPage contentFragment;
    private InsType insType;

    @Override
    public void initData(Intent intent) {
        insType = intent.getParcelableExtra("show_type");
        // The page is built from the type's number for every type.
        contentFragment = InstructionFragmentFactory.create(insType.getType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.introduction);

        addContentFragment();
    }

    private void addContentFragment() {
        // types 1 and 2 are shown by the pulse rate page
        if (insType.getType() == 1 || insType.getType() == 2) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PulseRateFragment.newInstance(insType))
                    .commit();
        } else {
            // The other types use the fragment of the page created in initData.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, contentFragment.getFragment())
                    .commit();
        }
    }

    @Override
    public void initListeners() {
        // Adds nothing beyond the base class.
        super.initListeners();
    }
}
