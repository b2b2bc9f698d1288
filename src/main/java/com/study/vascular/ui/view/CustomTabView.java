/*
 * Builds a vertical LinearLayout with a centred TextView above a 2 dp coloured line, 6 dp below
 * the text. setChecked switches the text between the checked and grey colours and shows or hides
 * the line. The other setters convert sp and dp before applying.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.vascular.R;
import com.study.vascular.utils.DisplayUtils;

/**
 * A tab: its text over a bottom line that shows only while the tab is checked.
 */
public class CustomTabView extends LinearLayout {

    private final TextView textView;
    private final View bottomLine;

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.stats_tab_checked));
        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(2));
        lineParams.topMargin = DisplayUtils.dpToPx(6);
        addView(bottomLine, lineParams);
        // Starting unchecked sets the text colour and hides the line before the tab is first
        // shown.
        setChecked(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextBold(boolean bold) {
        textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * The size is in sp.
     */
    public void setTextSize(int size) {
        // COMPLEX_UNIT_SP makes the text follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * The width is in dp.
     */
    public void setBottomLineWidth(int width) {
        // Relies on the layout params given by the constructor's addView, and requestLayout makes
        // the new width take effect.
        bottomLine.getLayoutParams().width = DisplayUtils.dpToPx(width);
        bottomLine.requestLayout();
    }

    public void setChecked(boolean checked) {
        textView.setTextColor(getResources().getColor(checked ? R.color.stats_tab_checked : R.color.stats_text_gray));
        // INVISIBLE rather than GONE keeps the line's space, so the text does not shift when the
        // tab is checked.
        bottomLine.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
