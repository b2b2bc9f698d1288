/*
 * Models a paged response of filtered PPG records, with a data list and a cursor string.
 * getPpgFilterDataHRs turns each record into a PpgFilterDataHR and reduces the ppg points to one
 * JSON array of doubles. PpgBean.createPpgBean can then store each result.
 */
package com.study.vascular.persistence.bean;

import com.study.common.log.LogUtils;
import com.study.vascular.utils.CollectionUtils;
import com.study.vascular.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PpgFilterDataHRReleaseResp {

    private static final String TAG = PpgFilterDataHRReleaseResp.class.getSimpleName();

    private List<PpgFilterDataHRBean> data;
    /**
     * Kept and returned as received; it plays no part in the conversion.
     */
    private String cursor;

    public List<PpgFilterDataHRBean> getData() {
        return data;
    }

    public void setData(List<PpgFilterDataHRBean> data) {
        this.data = data;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Returns a new list each time; null or empty data gives an empty list, never null.
     */
    public List<PpgFilterDataHR> getPpgFilterDataHRs() {
        List<PpgFilterDataHR> ppgFilterDataHRs = new ArrayList<>(0);
        if (CollectionUtils.isEmpty(data)) {
            return ppgFilterDataHRs;
        }

        for (PpgFilterDataHRBean ppgFilterDataHRBean : data) {
            PpgFilterDataHR ppgFilterDataHR = new PpgFilterDataHR();
            ppgFilterDataHR.setTime(ppgFilterDataHRBean.recordtime);
            ppgFilterDataHR.setAccountId(ppgFilterDataHRBean.externalid);
            ppgFilterDataHR.setGroupid(ppgFilterDataHRBean.groupid);
            // The object is added before the ppg check, so a record without points still appears,
            // with ppgFilterData left null.
            ppgFilterDataHRs.add(ppgFilterDataHR);


            List<PpgData> ppgList = ppgFilterDataHRBean.ppg;
            if (ppgList == null || ppgList.isEmpty()) {
                LogUtils.w(TAG, "PpgFilterData is empty");
                continue;
            }
            // 每个点只取第一路绿光数据
            List<Double> ppgData = new ArrayList<>(ppgList.size());
            for (PpgData pData : ppgList) {
                // Takes the first green-light value of each point; for points
                // [[1.5,2.0],[1.7,2.1]] the result is [1.5,1.7]. A point with an empty greenLight
                // list throws IndexOutOfBoundsException.
                ppgData.add(pData.greenLight.get(0));
            }

            ppgFilterDataHR.setPpgFilterData(JsonUtils.getGson().toJson(ppgData));
        }
        return ppgFilterDataHRs;
    }

    /**
     * Raw record shape: recordtime becomes the time, externalid becomes the account id, and
     * groupid is copied as-is.
     */
    private static class PpgFilterDataHRBean {
        private long recordtime;
        private String externalid;
        private String groupid;
        private List<PpgData> ppg;
    }

    /**
     * One sample point, with one value per green-light channel; only index 0 is used.
     */
    private static class PpgData{
        private final List<Double> greenLight;

        private PpgData(List<Double> greenLight) {
            this.greenLight = greenLight;
        }
    }
}
