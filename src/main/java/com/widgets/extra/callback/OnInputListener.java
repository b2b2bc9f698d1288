/*
 * Receives the text the user confirmed in an input dialog.
 */
package com.widgets.extra.callback;

/**
 * 输入框确认回调
 */
public interface OnInputListener {

    void onInput(String text);
}
