/*
 * Makes a two-button CommonDialog whose positive button runs the given listener.
 */
package com.widgets.extra.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认/取消对话框，确认时回调
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog() {
    }

    public static ConfirmDialog newInstance(Context context, String title, String content, View.OnClickListener onConfirm) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.positiveListener = onConfirm;
        return dialog;
    }

    /**
     * Resolves the title and content ids with getString, which drops any styling in those strings,
     * and then sets whether the dialog can be cancelled.
     */
    public static ConfirmDialog newInstance(Context context, int title, int content, boolean cancelable, View.OnClickListener onConfirm) {
        ConfirmDialog dialog = newInstance(context, context.getString(title), context.getString(content), onConfirm);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
