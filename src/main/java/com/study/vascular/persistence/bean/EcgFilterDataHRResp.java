package com.study.vascular.persistence.bean;

import com.study.vascular.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Query response for the type "ecg_filter_data": each record carries the fields EcgFilterDataHR
 * uploads.
 */
public class EcgFilterDataHRResp {

    private List<EcgFilterDataHRBean> data;

    /**
     * Never returns null: a null or empty data list gives an empty list.
     */
    public List<EcgFilterDataHR> getEcgFilterDataHRs() {
        List<EcgFilterDataHR> ecgFilterDataHRs = new ArrayList<>(0);
        if (CollectionUtils.isEmpty(data)) {
            return ecgFilterDataHRs;
        }
        for (EcgFilterDataHRBean bean : data) {
            EcgFilterDataHR ecgFilterDataHR = new EcgFilterDataHR();
            ecgFilterDataHR.setTime(bean.recordtime);
            ecgFilterDataHR.setAccountId(bean.accountId);
            ecgFilterDataHR.setGroupid(bean.groupid);
            ecgFilterDataHR.setEcgFilterData(bean.ecgFilterData);
            ecgFilterDataHRs.add(ecgFilterDataHR);
        }
        return ecgFilterDataHRs;
    }

    /**
     * Field names must match the JSON keys, since Gson fills them by name.
     */
    private static class EcgFilterDataHRBean {
        private long recordtime;
        private String accountId;
        private String groupid;
        private String ecgFilterData;
    }
}
