/*
 * Shortcuts that return a ConfirmDialog, optionally with an icon.
 */
package com.widgets.extra.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认对话框的快捷创建
 */
public class DialogFactory {

    public static ConfirmDialog createDialog(Context context, String title, String content, View.OnClickListener onConfirm) {
        return ConfirmDialog.newInstance(context, title, content, onConfirm);
    }

    public static ConfirmDialog createIconDialog(Context context, int title, int content, int icon, boolean cancelable, View.OnClickListener onConfirm) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(context, title, content, cancelable, onConfirm);
        // Set after construction; CommonDialog shows the icon only when this id is not 0.
        dialog.iconRes = icon;
        return dialog;
    }
}
