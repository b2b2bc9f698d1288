/*
 * Base presenter that uploads one DayDetect and reports success, failure or an expired session to
 * an UploadView.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.ui.contract.UploadView;

public abstract class BaseDayDetectPresenter extends BasePresenter<UploadView> {
    public abstract void uploadDayDetect(DayDetect dayData);
}
