package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.ui.callback.StatsCallback;

/**
 * Base of the presenters that download the user info records of a study.
 */
public abstract class UserInfoDownloadView extends BasePresenter<StatsCallback> {
}
