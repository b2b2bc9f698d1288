/*
 * Callback with a chosen time as a long and an int type.
 */
package com.study.vascular.ui.listener;

public interface DateSelectListener {
    void onDateChanged(long time, int type);
}
