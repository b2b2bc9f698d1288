/*
 * A NumberPicker whose values are list indexes and whose labels are the items' strings.
 */
package com.widgets.extra.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择器，value即选中项的下标
 */
public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf shows a null item as "null".
            labels[i] = String.valueOf(items.get(i));
        }
        // A range of 0 to size - 1 makes each value an index into the list. Wrapping is off, so
        // the wheel stops at both ends.
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
    }
}
