package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * ECG 滤波数据上传华为（release 版本，类型 ECG）
 * </p >
 */
@HiResearchMetadata(name = "ECG", version = "1", isSystemMeta = true)
public class EcgFilterDataReleaseHR extends HiResearchBaseMetadata {

    /**
     * Path of the attachment file, which holds the samples as a JSON array. EcgFilterDataHRReleaseResp
     * reads the same array back.
     */
    @HiResearchAttachmentField(name = "ecg")
    private String ecg;

    public String getEcg() {
        return ecg;
    }

    public void setEcg(String ecg) {
        this.ecg = ecg;
    }

    /**
     * Returns null when the bean has no data or the temporary file cannot be written.
     */
    public static EcgFilterDataReleaseHR createEcgFilterDataHR(EcgBean ecgBean) {
        if (ecgBean.getEcgData() == null) {
            return null;
        }
        EcgFilterDataReleaseHR dataHR = new EcgFilterDataReleaseHR();
        dataHR.setRecordtime(ecgBean.getTime());
        dataHR.setExternalid(ecgBean.getAccountId());
        dataHR.setGroupid(ecgBean.getGroupId());
        try {
            File file = File.createTempFile("upload_ecg_" + ecgBean.getTime(), null, Utils.getApp().getCacheDir());
            if (!FileUtils.writeBytes(ecgBean.getEcgData().getBytes(), file)) {
                return null;
            }
            dataHR.setEcg(file.getCanonicalPath());
            return dataHR;
        } catch (IOException e) {
            LogUtils.w(EcgFilterDataReleaseHR.class.getSimpleName(), "生成ecg文件失败");
            return null;
        }
    }
}
