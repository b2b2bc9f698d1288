package com.study.vascular.persistence.bean;

import com.study.common.log.LogUtils;
import com.study.vascular.utils.CollectionUtils;
import com.study.vascular.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Query response for the type "ECG" (release builds), the records EcgFilterDataReleaseHR uploads.
 */
public class EcgFilterDataHRReleaseResp {

    private static final String TAG = EcgFilterDataHRReleaseResp.class.getSimpleName();

    private List<EcgFilterDataHRBean> data;

    /**
     * Never returns null: a null or empty data list gives an empty list. Entries without ecg
     * samples are still added, with ecgFilterData left null.
     */
    public List<EcgFilterDataHR> getEcgFilterDataHRs() {
        List<EcgFilterDataHR> ecgFilterDataHRs = new ArrayList<>(0);
        if (CollectionUtils.isEmpty(data)) {
            return ecgFilterDataHRs;
        }
        for (EcgFilterDataHRBean bean : data) {
            EcgFilterDataHR ecgFilterDataHR = new EcgFilterDataHR();
            ecgFilterDataHR.setTime(bean.recordtime);
            ecgFilterDataHR.setAccountId(bean.externalid);
            ecgFilterDataHR.setGroupid(bean.groupid);
            ecgFilterDataHRs.add(ecgFilterDataHR);
            if (bean.ecg == null || bean.ecg.isEmpty()) {
                LogUtils.w(TAG, "EcgFilterData is empty");
                continue;
            }
            // Stored as the same JSON array text that EcgBean.getEcgDataL parses.
            ecgFilterDataHR.setEcgFilterData(JsonUtils.getGson().toJson(bean.ecg));
        }
        return ecgFilterDataHRs;
    }

    /**
     * Field names must match the JSON keys, since Gson fills them by name.
     */
    private static class EcgFilterDataHRBean {
        private long recordtime;
        private String externalid;
        private String groupid;
        private List<Double> ecg;
    }
}
