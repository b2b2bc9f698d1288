package com.study.vascular.ui.activity.instruction;

import androidx.fragment.app.Fragment;

/**
 * The content page InstructionActivity shows for an instruction type.
 */
public class InstructionPage {

    private final Fragment fragment;

    InstructionPage(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
