/*
 * Holds three resource ids for one common question. The title and advice ids are for the caller to
 * resolve. The advice list is read from the given Context as a string array on each call.
 */
package com.study.vascular.ui.fragment.question.content;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Title, advice line and advice list of one common question.
 */
public class QuestionContent {

    private final int titleRes;
    private final int adviceRes;
    private final int advicesRes;

    QuestionContent(int titleRes, int adviceRes, int advicesRes) {
        this.titleRes = titleRes;
        this.adviceRes = adviceRes;
        this.advicesRes = advicesRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getAdviceRes() {
        return adviceRes;
    }

    public List<String> getAdvices(Context context) {
        // Arrays.asList gives a fixed-size list, so adding to or removing from the result throws.
        return Arrays.asList(context.getResources().getStringArray(advicesRes));
    }
}
