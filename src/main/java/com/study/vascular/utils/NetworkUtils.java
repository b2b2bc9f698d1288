/*
 * Every check goes through the private isConnected(Context), which asks the system connectivity
 * service for the active network; the many public names are aliases. The isNetworkUnavailable
 * family also shows the no-network toast, so a caller can test and notify in one call. The
 * isConnected family only answers.
 */
package com.study.vascular.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.study.vascular.BaseApp;
import com.study.vascular.R;

/**
 * Whether the phone has a connected network, and the notice shown when it has none.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected() {
        return isConnected(BaseApp.getContext());
    }

    private static boolean isConnected(Context context) {
        // The service is taken from the application context, so a screen or any other context
        // given behaves alike.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected. A network that exists but
        // is still connecting also gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isAvailable() {
        return isConnected();
    }

    /**
     * Without a network the notice is shown as well.
     */
    public static boolean isNetworkUnavailable(Context context) {
        if (isConnected(context)) {
            return false;
        }
        showNetworkError(context);
        return true;
    }

    public static boolean isUnavailable(Context context) {
        return isNetworkUnavailable(context);
    }

    public static boolean isNoNetwork(Context context) {
        return isNetworkUnavailable(context);
    }

    public static void showNetworkError(Context context) {
        Toast.makeText(context.getApplicationContext(), R.string.utils_no_network, Toast.LENGTH_SHORT).show();
    }

    public static void showUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetwork(Context context) {
        showNetworkError(context);
    }
}
