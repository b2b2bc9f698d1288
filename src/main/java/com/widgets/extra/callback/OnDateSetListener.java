/*
 * Receives a picked date as year, 1-based month and day.
 */
package com.widgets.extra.callback;

/**
 * 日期选择回调，月份从1开始
 */
public interface OnDateSetListener {

    void onDateSet(int year, int month, int day);
}
