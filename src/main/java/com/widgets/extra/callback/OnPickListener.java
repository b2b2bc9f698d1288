/*
 * Receives the wheel, the picked item and its 0-based index.
 */
package com.widgets.extra.callback;

import com.widgets.extra.wheel.WheelPicker;

/**
 * 滚轮选择回调
 */
public interface OnPickListener<T> {

    void onPick(WheelPicker picker, T item, int index);
}
