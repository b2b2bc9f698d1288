package com.study.vascular.utils;

import android.app.Activity;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.parse.ParseUser;
import com.study.vascular.manager.UserManager;
import com.study.vascular.ui.activity.LoginRegistActivity;

/**
 * Ends the signed-in session on this phone.
 */
public final class LogoutHelper {
    private LogoutHelper() {
    }

    /**
     * Leaves the research platform's session and the cloud account, forgets the current user and
     * marks the study as not joined, so the next start asks for sign-in and joining again.
     */
    public static void clearSession() {
        BridgeManager manager = BridgeManager.getInstance(AppContext.PROJECT_CODE);
        if (manager != null) {
            manager.getAuthenticationProvider().signOut();
        }
        ParseUser.logOut();
        UserManager.getInstance().setUserInfo(null);
        UserManager.getInstance().setUnionId("");
        PrefsUtils.putBoolean("join_study", false);
    }

    public static void logout() {
        clearSession();
    }

    /**
     * Logs out, opens the login screen and closes the given screen.
     */
    public static void logout(Activity activity) {
        logout();
        ActivityUtils.startActivity(activity, LoginRegistActivity.class);
        activity.finish();
    }
}
