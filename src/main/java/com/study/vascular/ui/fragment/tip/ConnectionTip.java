/*
 * Tip for connection errors, shown with the default error image.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;
import com.study.vascular.core.connect.GlobalErrorCenter;

public class ConnectionTip implements ErrorTip {

    @Override
    public int getTipRes() {
        // The string id is fetched from GlobalErrorCenter on every call rather than being fixed
        // here.
        return GlobalErrorCenter.getScopeErrorResourceId();
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_default;
    }
}
