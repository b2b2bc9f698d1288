/*
 * Carries filtered PPG data as HiResearch metadata named ppg_filter_data. It keeps the recording
 * time, key and account id beside the inherited recordtime and groupid, and setTime keeps the two
 * times equal. createPpgFilterDataHR turns a stored PpgBean into an upload object: it encodes the
 * samples into a temp cache file and puts the file path into the attachment field.
 * PpgBean.createPpgBean converts one back into a bean.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.codec.DataEncoder;
import com.study.vascular.utils.FileUtils;
import com.study.vascular.utils.GroupIdUtils;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * 文件上传华为 实体类
 * </p >
 *
 */
@HiResearchMetadata(name = "ppg_filter_data", version = "1")
public class PpgFilterDataHR extends HiResearchBaseMetadata {

    /**
     * Mirrors the inherited recordtime, because setTime writes both fields.
     */
    private long time;

    private String key;

    private String accountId;

    /**
     * Attachment field; depending on the source it holds the JSON samples or a cache file path set
     * by createPpgFilterDataHR.
     */
    @HiResearchAttachmentField(name = "ppgFilterData")
    private String ppgFilterData;

    /**
     * Every new instance gets a fresh group id, which callers overwrite with setGroupid when
     * copying existing data.
     */
    public PpgFilterDataHR() {
        setGroupid(GroupIdUtils.createGroupId());
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        // Writes recordtime first so the metadata time and this field always get the same value
        // through this setter.
        setRecordtime(time);
        this.time = time;
    }

    public String getPpgFilterData() {
        return ppgFilterData;
    }

    public void setPpgFilterData(String ppgFilterData) {

        this.ppgFilterData = ppgFilterData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        return "PpgFilterDataHR{" +
                "time=" + time +
                ", key='" + key + '\'' +
                ", accountId='" + accountId + '\'' +
                ", ppgFilterData='" + ppgFilterData + '\'' +
                '}';
    }

    /**
     * Returns null when the bean has no data, when the file write fails, or on IOException;
     * callers must check for null.
     */
    public static PpgFilterDataHR createPpgFilterDataHR(PpgBean ppgBean) {
        if (ppgBean.getPpgData() == null) {
            return null;
        }
        PpgFilterDataHR ppgFilterDataHR = new PpgFilterDataHR();
        ppgFilterDataHR.setTime(ppgBean.getTime());
        ppgFilterDataHR.setAccountId(ppgBean.getAccountId());
        ppgFilterDataHR.setKey(ppgBean.getKey());
        ppgFilterDataHR.setPpgFilterData(ppgBean.getPpgData());
        // Replaces the group id generated in the constructor with the bean's own, which may be
        // null.
        ppgFilterDataHR.setGroupid(ppgBean.getGroupId());

        //创建临时文件，上传时以文件路径代替数据
        String fileName = "upload_ppg_filter_data_" + ppgBean.getTime();
        File file = null;
        try {
            file = File.createTempFile(fileName, null, Utils.getApp().getCacheDir());
            // The samples are encoded together with the recording time before they are written.
            String ppgData = DataEncoder.encode(ppgBean.getPpgData(), ppgBean.getTime());
            // getBytes uses the platform default charset for the encoded text.
            boolean result = FileUtils.writeBytes(ppgData.getBytes(), file);
            if (!result) {
                return null;
            }
            // Swaps the JSON copied above for the canonical path of the file, so the upload sends
            // the file contents.
            ppgFilterDataHR.setPpgFilterData(file.getCanonicalPath());
            LogUtils.i(PpgFilterDataHR.class.getSimpleName(), "生成ecg滤波文件成功，time:" + ppgBean.getTime());
            return ppgFilterDataHR;
        } catch (IOException e) {
            LogUtils.w(PpgFilterDataHR.class.getSimpleName(), "生成ecg滤波文件失败");
            return null;
        }
    }

}
