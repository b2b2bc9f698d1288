/*
 * Base presenter that uploads one DetectResult, with success, failure or an expired session
 * reported to an UploadView.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.ui.contract.UploadView;

public abstract class BaseDetectResultPresenter extends BasePresenter<UploadView> {
    public abstract void uploadDetectResult(DetectResult result);
}
