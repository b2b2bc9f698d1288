package com.study.vascular.manager.state;

import android.content.Context;
import android.view.ViewStub;

/**
 * Builds a StateViewController over the ViewStub that holds a screen's network error view.
 */
public class StateViewBuilder {
    private final Context context;
    private ViewStub viewStub;

    private StateViewBuilder(Context context) {
        this.context = context;
    }

    public static StateViewBuilder with(Context context) {
        return new StateViewBuilder(context);
    }

    public StateViewBuilder setViewStub(ViewStub viewStub) {
        this.viewStub = viewStub;
        return this;
    }

    /**
     * @param onRetry run when the error view is tapped
     */
    public StateViewController build(Runnable onRetry) {
        return new StateViewController(context, viewStub, onRetry);
    }
}
