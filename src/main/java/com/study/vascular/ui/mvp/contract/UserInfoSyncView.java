package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.ui.callback.ActivityCallbacks;

/**
 * Base of the presenters that save a user info record to the cloud.
 */
public abstract class UserInfoSyncView extends BasePresenter<ActivityCallbacks> {
}
