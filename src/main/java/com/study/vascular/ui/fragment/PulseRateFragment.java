/*
 * Instruction page for one home value, chosen by the InsType in the arguments. Type 1 uses the
 * pulse strings and any other type the velocity strings. The value line fills the chosen template
 * with the InsType data, or with a no-data text when the data is empty.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.model.InsType;

/**
 * Instruction page for the home values: type 1 the pulse rate, type 2 the pulse wave velocity,
 * each with the value last shown on the home page.
 */
public class PulseRateFragment extends BaseFragment {

    private InsType insType;

    public static PulseRateFragment newInstance(InsType insType) {
        PulseRateFragment fragment = new PulseRateFragment();
        Bundle bundle = new Bundle();
        // initData reads the same "show_type" key, so the two must match.
        bundle.putParcelable("show_type", insType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle arguments) {
        insType = arguments.getParcelable("show_type");
    }

    @Override
    public void initView(View view) {
        // Only type 1 counts as pulse; every other type is shown as velocity.
        boolean pulse = insType.getType() == 1;
        String value = TextUtils.isEmpty(insType.getData()) ? getString(R.string.no_user_data) : insType.getData();
        ((TextView) view.findViewById(R.id.tv_ins_title)).setText(pulse ? R.string.ins_pulse_title : R.string.ins_velocity_title);
        ((TextView) view.findViewById(R.id.tv_ins_value)).setText(
                String.format(getString(pulse ? R.string.ins_pulse_value : R.string.ins_velocity_value), value));
        ((TextView) view.findViewById(R.id.tv_ins_content)).setText(pulse ? R.string.ins_pulse_content : R.string.ins_velocity_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pulse_rate;
    }
}
