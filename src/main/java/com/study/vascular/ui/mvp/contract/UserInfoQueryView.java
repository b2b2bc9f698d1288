package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.ui.callback.StatsCallback;

/**
 * Base of the presenters that read user info records of a study from the cloud.
 */
public abstract class UserInfoQueryView extends BasePresenter<StatsCallback> {
}
