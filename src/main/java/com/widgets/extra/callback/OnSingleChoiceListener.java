/*
 * Receives the 0-based index of the one chosen item.
 */
package com.widgets.extra.callback;

/**
 * 单选回调，index从0开始
 */
public interface OnSingleChoiceListener {

    void onChoice(int index);
}
