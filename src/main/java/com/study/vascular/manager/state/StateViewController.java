package com.study.vascular.manager.state;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.study.vascular.R;

/**
 * Shows and hides the network error view. The stub is inflated the first time the error is shown;
 * a stub without a layout of its own gets the app's error layout.
 */
public class StateViewController {
    private final Context context;
    private final ViewStub viewStub;
    private final Runnable onRetry;
    private View errorView;

    StateViewController(Context context, ViewStub viewStub, Runnable onRetry) {
        this.context = context;
        this.viewStub = viewStub;
        this.onRetry = onRetry;
    }

    public void showErrorView() {
        if (errorView == null) {
            if (viewStub.getLayoutResource() == 0) {
                viewStub.setLayoutResource(R.layout.base_state_error);
            }
            errorView = viewStub.inflate();
            errorView.setOnClickListener(v -> onRetry.run());
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
