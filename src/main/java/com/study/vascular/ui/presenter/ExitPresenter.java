package com.study.vascular.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.study.vascular.R;
import com.study.vascular.manager.ActivityStack;
import com.study.vascular.ui.contract.MainContract;

import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ExitPresenter extends MainContract.MainPresenter {
    /**
     * Storage permissions that getPermission checks and requests before the watch connection.
     */
    private static String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private boolean exitPending;

    // A second back press within two seconds exits the app
    @Override
    public void onBackPressed(Context context) {
        // The first press only sets exitPending and shows a toast. A timer clears the flag after
        // 2000 ms, so only a second press inside that window calls exitApp.
        if (!this.exitPending) {
            this.exitPending = true;
            Toast.makeText(context, context.getString(R.string.exit_back), 0).show();
            // Each press that arms the flag starts a new Timer, whose task runs on that timer's
            // own thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ExitPresenter.this.exitPending = false;
                    timer.cancel();
                }
            }, 2000L);
            return;
        }
        ActivityStack.getInstance().exitApp();
    }

    /**
     * The request code must match the one passed to requestPermissions, so EasyPermissions calls
     * this method again once both permissions are granted, which then reaches onRequestDevices.
     */
    @AfterPermissionGranted(10001)
    public void getPermission(Activity activity) {
        if (EasyPermissions.hasPermissions(activity, PERMISSIONS)) {
            this.view.onRequestDevices();
        } else {
            EasyPermissions.requestPermissions(activity, "连接手表需要读写权限", 10001, PERMISSIONS);
        }
    }
}
