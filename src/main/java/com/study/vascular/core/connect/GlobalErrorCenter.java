/*
 * Chooses a string resource for a failed scope authorization, checking
 * AppVersionUtils.isHmsVersionSupported first and network connectivity second, and logs which
 * reason applied.
 */
package com.study.vascular.core.connect;

import com.study.common.log.LogUtils;
import com.study.common.utils.AppVersionUtils;
import com.study.common.utils.NetworkUtils;
import com.study.vascular.R;

public class GlobalErrorCenter {
    /**
     * 获取引导用户对scope权限进行纠错的字符映射
     */
    public static int getScopeErrorResId() {
        // An unsupported version takes precedence over a missing network; with both fine, the
        // generic kit_scope_error is kept.
        int result = R.string.kit_scope_error;
        if (!AppVersionUtils.isHmsVersionSupported()) {
            result = R.string.kit_scope_error_2;
            LogUtils.i("GlobalErrorCenter", "scope鉴权失败：HMS 版本过低");
        } else if (!NetworkUtils.isNetworkConnected()) {
            result = R.string.kit_scope_error_3;
            LogUtils.i("GlobalErrorCenter", "scope鉴权失败：网络异常");
        } else {
            LogUtils.i("GlobalErrorCenter", "scope鉴权失败：其它原因");
        }
        return result;
    }

    /**
     * Same checks in the same order as getScopeErrorResId, so both return the same ID under the
     * same conditions.
     */
    public static int getScopeErrorResourceId() {
        int resourceId = R.string.kit_scope_error;
        if (!AppVersionUtils.isHmsVersionSupported()) {
            resourceId = R.string.kit_scope_error_2;
            LogUtils.i("GlobalErrorCenter", "scope鉴权失败：HMS 版本过低");
        } else if (!NetworkUtils.isNetworkConnected()) {
            resourceId = R.string.kit_scope_error_3;
            LogUtils.i("GlobalErrorCenter", "scope鉴权失败：网络异常");
        } else {
            LogUtils.i("GlobalErrorCenter", "scope鉴权失败：其它原因");
        }
        return resourceId;
    }
}
