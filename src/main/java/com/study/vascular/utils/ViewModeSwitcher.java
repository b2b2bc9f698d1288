/*
 * Builds two kinds of small PopupWindow next to a view: a white list of the two wave modes that
 * hands the tapped mode to a listener, and a text tip placed above the anchor. Both build their
 * rows with newText, so the padding and text color match. The mode list is shown at once under the
 * anchor. The tip is shown later, from a task posted to the anchor, and is returned so the caller
 * can dismiss it.
 */
package com.study.vascular.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.study.vascular.R;

/**
 * Small popups by a view: the wave mode chooser and the measurement tip.
 */
public final class ViewModeSwitcher {
    /** Only the ECG wave. */
    private static final int MODE_ECG = 0;
    /** ECG and PPG waves together. */
    private static final int MODE_COMBINED = 1;

    /**
     * Only static helpers; the class is never instantiated.
     */
    private ViewModeSwitcher() {
    }

    public interface ViewModeListener {
        void onViewModeChanged(int mode);
    }

    /**
     * Lists the two modes under the anchor; a tap tells the listener and closes the list.
     */
    public static void show(Activity activity, View anchor, ViewModeListener listener) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Focusable (last argument true), unlike the tip, so the list takes focus while it is
        // open.
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Rows go in this order, so the first row reports MODE_ECG (0) and the second
        // MODE_COMBINED (1).
        addItem(list, popup, R.string.utils_mode_ecg, MODE_ECG, listener);
        addItem(list, popup, R.string.utils_mode_combined, MODE_COMBINED, listener);
        popup.showAsDropDown(anchor);
    }

    private static void addItem(LinearLayout list, PopupWindow popup, int textRes, int mode, ViewModeListener listener) {
        TextView item = newText(list.getContext(), list.getContext().getString(textRes));
        item.setOnClickListener(v -> {
            // The popup is closed before the listener runs, so it is already gone when the
            // listener sees the new mode.
            popup.dismiss();
            listener.onViewModeChanged(mode);
        });
        list.addView(item);
    }

    public static PopupWindow createPopup(Activity activity, View anchor) {
        return showTip(activity, anchor, activity.getString(R.string.utils_detect_tip));
    }

    public static PopupWindow createPopup(Activity activity, View anchor, int level) {
        return showTip(activity, anchor, activity.getString(R.string.utils_detect_tip_level, level));
    }

    /**
     * The tip shows above the anchor once the anchor is on screen; a tap closes it.
     */
    private static PopupWindow showTip(Activity activity, View anchor, String text) {
        TextView tip = newText(activity, text);
        tip.setBackgroundColor(Color.WHITE);
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        tip.setOnClickListener(v -> popup.dismiss());
        // Deferred through the anchor's post so the anchor can be laid out first. If the activity
        // is finishing or the anchor has no window token by then, the tip is never shown, but the
        // popup has still been returned.
        anchor.post(() -> {
            if (!activity.isFinishing() && anchor.getWindowToken() != null) {
                // The tip has not been laid out yet, so it is measured here to get its height.
                tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The y offset lifts the popup from below the anchor to above it. With an anchor
                // 48 px high and a tip 60 px high the offset is -108, which puts the tip's bottom
                // at the anchor's top.
                popup.showAsDropDown(anchor, 0, -anchor.getHeight() - tip.getMeasuredHeight(), Gravity.CENTER_HORIZONTAL);
            }
        });
        return popup;
    }

    private static TextView newText(Context context, String text) {
        TextView view = new TextView(context);
        // Padding of 12 dp on every side, converted to pixels.
        int padding = DisplayUtils.dp2px(12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        return view;
    }
}
