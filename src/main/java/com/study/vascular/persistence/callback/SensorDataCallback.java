/*
 * Reports ECG and PPG loading separately, each through a bean-list success method and an ErrorMsg
 * failure method.
 */
package com.study.vascular.persistence.callback;

import com.study.common.http.ErrorMsg;
import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.PpgBean;

import java.util.List;

public interface SensorDataCallback {
    void onEcgLoaded(List<EcgBean> ecgDataList);

    void onEcgFailed(ErrorMsg msg);

    void onPpgLoaded(List<PpgBean> ppgDataList);

    void onPpgFailed(ErrorMsg msg);
}
