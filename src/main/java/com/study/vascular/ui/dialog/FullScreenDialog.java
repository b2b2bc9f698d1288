/*
 * Dialog built on the platform theme that is translucent, full screen and without a title bar, for
 * whatever content is set on it.
 */
package com.study.vascular.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 全屏透明对话框，用于引导层
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
}
