/*
 * Maps a help question type to the fragment that shows its page.
 */
package com.study.vascular.ui.fragment.question;

import androidx.fragment.app.Fragment;

import com.study.vascular.base.BaseFragment;

public final class QuestionFragmentFactory {

    /**
     * Type 1 gives ConnectFailureFragment and type 2 gives StandardDetectFragment. Types 3 to 5
     * share CommonQuestionFragment, which receives the type itself. Any other value returns null,
     * so callers must check for it.
     */
    public static Fragment create(int type) {
        BaseFragment fragment;
        switch (type) {
            case 1:
                fragment = new ConnectFailureFragment();
                break;
            case 2:
                fragment = new StandardDetectFragment();
                break;
            case 3:
            case 4:
            case 5:
                fragment = CommonQuestionFragment.newInstance(type);
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

}
