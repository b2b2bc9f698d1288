package com.study.vascular.persistence.bean;

import com.study.vascular.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Query response for the type "ppg_filter_data": each record carries the fields PpgFilterDataHR
 * uploads.
 */
public class PpgFilterDataHRResp {

    private List<PpgFilterDataHRBean> data;

    /**
     * Never returns null: a null or empty data list gives an empty list.
     */
    public List<PpgFilterDataHR> getPpgFilterDataHRs() {
        List<PpgFilterDataHR> ppgFilterDataHRs = new ArrayList<>(0);
        if (CollectionUtils.isEmpty(data)) {
            return ppgFilterDataHRs;
        }
        for (PpgFilterDataHRBean bean : data) {
            PpgFilterDataHR ppgFilterDataHR = new PpgFilterDataHR();
            ppgFilterDataHR.setTime(bean.recordtime);
            ppgFilterDataHR.setAccountId(bean.accountId);
            ppgFilterDataHR.setGroupid(bean.groupid);
            ppgFilterDataHR.setPpgFilterData(bean.ppgFilterData);
            ppgFilterDataHRs.add(ppgFilterDataHR);
        }
        return ppgFilterDataHRs;
    }

    /**
     * Field names must match the JSON keys, since Gson fills them by name.
     */
    private static class PpgFilterDataHRBean {
        private long recordtime;
        private String accountId;
        private String groupid;
        private String ppgFilterData;
    }
}
