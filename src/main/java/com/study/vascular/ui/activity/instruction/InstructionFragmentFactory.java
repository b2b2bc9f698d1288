package com.study.vascular.ui.activity.instruction;

import com.study.vascular.ui.fragment.InsFragment;

public final class InstructionFragmentFactory {

    /**
     * Types 1 and 2 are shown by PulseRateFragment in InstructionActivity; every type gets the
     * general instruction page here, so the result is never null.
     */
    public static InstructionPage create(int type) {
        return new InstructionPage(new InsFragment());
    }

}
