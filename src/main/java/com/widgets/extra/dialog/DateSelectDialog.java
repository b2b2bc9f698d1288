/*
 * Adds a DatePicker body to CommonDialog. The picker starts at the date given to the builder, and
 * on confirm the picked date is reported with a 1-based month.
 */
package com.widgets.extra.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.study.vascular.R;
import com.widgets.extra.callback.OnDateSetListener;

/**
 * 日期选择对话框，月份从1开始
 */
public class DateSelectDialog extends CommonDialog {

    /**
     * The start date from setDate, with the month counted from 1.
     */
    private int year;
    private int month;
    private int day;
    private OnDateSetListener listener;
    private DatePicker picker;

    public DateSelectDialog() {
    }

    @Override
    View onCreateBody(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ww_dialog_date, parent, false);
        // Kept so that onPositive can read the picked date after the body is made.
        picker = view.findViewById(R.id.ww_date_picker);
        // DatePicker的月份从0开始
        picker.updateDate(year, month - 1, day);
        return view;
    }

    /**
     * The base listeners run first. The month is then shifted back to 1-based, so a picker month
     * of 0 reaches the listener as 1.
     */
    @Override
    void onPositive(View v) {
        super.onPositive(v);
        if (listener != null) {
            listener.onDateSet(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        }
    }

    public static class Builder {
        private final Context context;
        private final DateSelectDialog dialog = new DateSelectDialog();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            dialog.title = context.getText(title);
            return this;
        }

        /**
         * The month is 1-based here; it is lowered by one only when the picker is filled.
         */
        public Builder setDate(int year, int month, int day) {
            dialog.year = year;
            dialog.month = month;
            dialog.day = day;
            return this;
        }

        public Builder setListener(OnDateSetListener listener) {
            dialog.listener = listener;
            return this;
        }

        public DateSelectDialog build() {
            return dialog;
        }
    }
}
