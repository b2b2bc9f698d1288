/*
 * Adds a WheelPicker body to CommonDialog that shows the builder's items with a unit label and
 * starts at the selected item. On confirm, the wheel's value is used as an index into the same
 * list, and the listener receives the item and that index.
 */
package com.widgets.extra.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.vascular.R;
import com.widgets.extra.callback.OnPickListener;
import com.widgets.extra.wheel.WheelPicker;

import java.util.List;

/**
 * 滚轮选择对话框，确认时回调选中项
 */
public class PickerDialog<T> extends CommonDialog {

    /**
     * Must be set before the view is made; the wheel's value is an index into this list.
     */
    private List<T> items;
    private String unit;
    /**
     * Found with indexOf, so equals decides which item starts selected.
     */
    private T selected;
    private OnPickListener<T> listener;
    private WheelPicker wheel;

    public PickerDialog() {
    }

    @Override
    View onCreateBody(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ww_dialog_picker, parent, false);
        wheel = view.findViewById(R.id.ww_wheel);
        // Items go in first so that the wheel's range exists before the start value is set.
        wheel.setItems(items);
        // 不在列表里的值从第一项开始
        wheel.setValue(Math.max(items.indexOf(selected), 0));
        ((TextView) view.findViewById(R.id.ww_tv_unit)).setText(unit);
        return view;
    }

    @Override
    void onPositive(View v) {
        super.onPositive(v);
        if (listener != null) {
            // The wheel's value runs from 0 to the last index, so it picks straight from items.
            int index = wheel.getValue();
            listener.onPick(wheel, items.get(index), index);
        }
    }

    /**
     * Like CommonDialog.Builder, it holds one dialog and returns it from build.
     */
    public static class Builder<T> {
        private final Context context;
        private final PickerDialog<T> dialog = new PickerDialog<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setTitle(int title) {
            dialog.title = context.getText(title);
            return this;
        }

        public Builder<T> setItems(List<T> items) {
            dialog.items = items;
            return this;
        }

        public Builder<T> setUnit(String unit) {
            dialog.unit = unit;
            return this;
        }

        public Builder<T> setSelected(T selected) {
            dialog.selected = selected;
            return this;
        }

        public Builder<T> setListener(OnPickListener<T> listener) {
            dialog.listener = listener;
            return this;
        }

        public PickerDialog<T> build() {
            return dialog;
        }
    }
}
