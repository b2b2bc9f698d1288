/*
 * Plain Dialog showing the loading layout on a transparent window, with colour 0 as the
 * background. Back press and outside touch cannot cancel it, so it must be dismissed from code.
 */
package com.study.vascular.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.study.vascular.R;

/**
 * 加载loading动画
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.loading_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
