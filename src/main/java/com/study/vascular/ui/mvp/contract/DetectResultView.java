package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.ui.callback.StatsCallback;

/**
 * Base of the presenters that copy detect results of an account from the cloud.
 */
public abstract class DetectResultView extends BasePresenter<StatsCallback> {
}
