/*
 * Pairs a view that is asked to request devices with a presenter base whose back press takes a
 * Context.
 */
package com.study.vascular.ui.contract;

import android.content.Context;

import com.study.vascular.base.BasePresenter;

public interface MainContract {

    interface MainView {
        void onRequestDevices();
    }

    abstract class MainPresenter extends BasePresenter<MainView> {
        public abstract void onBackPressed(Context context);
    }
}
