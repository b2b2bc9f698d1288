/*
 * Static helpers for common dialogs: an exit confirmation that runs the given listener on its
 * positive button, a relogin dialog handed on to DialogFactory, and hiding the loading indicator
 * of a BaseActivity.
 */
package com.study.vascular.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.widgets.extra.dialog.CommonDialog;

/**
 * 常用对话框
 */
public class DialogUtils {

    /**
     * 设备未连接时提示退出，确认后回调
     */
    public static void showExitDialog(Context context, View.OnClickListener onExit) {
        // context must be an Activity, because it is cast to reach the FragmentManager.
        new CommonDialog.Builder(context).setTitle(R.string.ww_exit_title)
                .setContent(R.string.ww_exit_content)
                .setPositiveListener(onExit)
                .build()
                .show(((Activity) context).getFragmentManager(), "ExitDialog");
    }

    public static void showReLoginDialog(Activity activity) {
        DialogFactory.showReLoginDialog(activity);
    }

    public static void dismissLoading(Activity activity) {
        // Only a BaseActivity has hideLoading; any other Activity, or a null one, since instanceof
        // fails on null, is left untouched.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }
}
