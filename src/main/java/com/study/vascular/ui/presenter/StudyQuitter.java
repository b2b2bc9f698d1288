/*
 * Withdraws the user from a research project and reports the outcome to a quit view; it also
 * clears the locally known Bluetooth devices. quitProject checks the project code and its
 * StudyProjectProvider, then subscribes to quit() and registers the subscription with
 * addDisposable. A response whose getSuccess is true shows success; otherwise the response goes to
 * showQuitFailure. A thrown error shows its message.
 */
package com.study.vascular.ui.presenter;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.study.vascular.base.BasePresenter;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.ui.mvp.contract.ProjectQuitContract;

import java.util.List;

public class StudyQuitter extends BasePresenter<ProjectQuitContract.QuitView> {

    public void quitProject(String projectCode) {
        // An empty or null code is rejected before any provider lookup.
        if (TextUtils.isEmpty(projectCode)) {
            view.showError("projectCode == null");
            return;
        }

        StudyProjectProvider studyProjectProvider = BridgeManager.getInstance(projectCode).getStudyProjectProvider();

        if (studyProjectProvider == null) {
            view.showError("studyProjectProvider == null, projectCode:" + projectCode);
            return;
        }

        addDisposable(studyProjectProvider.quit().subscribe(
                response -> handleQuitResponse(response),
                throwable -> handleQuitError(throwable)
        ));
    }

    private void handleQuitResponse(HttpMessageResponse response) throws Exception {
        if (response.getSuccess()) {
            view.showQuitSuccess();
        } else {
            view.showQuitFailure(response);
        }
    }

    private void handleQuitError(Throwable throwable) throws Exception {
        view.showError(throwable.getMessage());
    }

    public void clearLocalDevices() {
        List<BltDevice> blts = GlobalDataCenter.getInstance().getDevices();
        if (blts != null) {
            for (BltDevice blt : blts) {
                GlobalDataCenter.getInstance().removeFromLocal(blt);
                DevicesManager.getInstance().removeDevice(blt);
            }
        }
        // The list is cleared only after each device has been removed from local storage and from
        // DevicesManager.
        GlobalDataCenter.getInstance().clearDevices();
    }
}
