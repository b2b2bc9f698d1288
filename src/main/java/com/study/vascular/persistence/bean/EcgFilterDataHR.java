/*
 * Builds the "ecg_filter_data" upload record, whose attachment field holds the path of a cache
 * file with the encoded ECG samples rather than the samples themselves. createEcgFilterDataHR
 * copies time, account, key and group id from an EcgBean, encodes the samples together with the
 * time through DataEncoder, writes them to a temp file and stores its canonical path. It returns
 * null when the bean has no samples or the file cannot be made or written.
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
@HiResearchMetadata(name = "ecg_filter_data", version = "1")
public class EcgFilterDataHR extends HiResearchBaseMetadata {

    private long time;

    private String key;

    private String accountId;

    /**
     * createEcgFilterDataHR sets this to a canonical file path.
     */
    @HiResearchAttachmentField(name = "ecgFilterData")
    private String ecgFilterData;

    /**
     * Every new instance starts with a fresh group id; createEcgFilterDataHR and the query
     * responses overwrite it.
     */
    public EcgFilterDataHR() {
        setGroupid(GroupIdUtils.createGroupId());
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        // Keeps the base record time equal to time, so both always match after any setTime call.
        setRecordtime(time);
        this.time = time;
    }

    public String getEcgFilterData() {
        return ecgFilterData;
    }

    public void setEcgFilterData(String ecgFilterData) {

        this.ecgFilterData = ecgFilterData;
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
        return "EcgFilterDataHR{" +
                "time=" + time +
                ", key='" + key + '\'' +
                ", accountId='" + accountId + '\'' +
                ", ecgFilterData='" + ecgFilterData + '\'' +
                '}';
    }

    public static EcgFilterDataHR createEcgFilterDataHR(EcgBean ecgBean) {
        if (ecgBean.getEcgData() == null) {
            return null;
        }
        EcgFilterDataHR ecgFilterDataHR = new EcgFilterDataHR();
        ecgFilterDataHR.setTime(ecgBean.getTime());
        ecgFilterDataHR.setAccountId(ecgBean.getAccountId());
        ecgFilterDataHR.setKey(ecgBean.getKey());
        // Replaces the group id the constructor generated with the one the measurement already
        // has.
        ecgFilterDataHR.setGroupid(ecgBean.getGroupId());

        //创建临时文件，上传时以文件路径代替数据
        String fileName = "upload_ecg_filter_data_" + ecgBean.getTime();
        try {
            // With a null suffix the file gets random digits and ".tmp", so time 1000 gives
            // something like "upload_ecg_filter_data_1000123.tmp", and two records with the same
            // time get different files.
            File file = File.createTempFile(fileName, null, Utils.getApp().getCacheDir());
            String ecgData = DataEncoder.encode(ecgBean.getEcgData(), ecgBean.getTime());
            // getBytes uses the platform default charset.
            boolean result = FileUtils.writeBytes(ecgData.getBytes(), file);
            if (!result) {
                return null;
            }
            ecgFilterDataHR.setEcgFilterData(file.getCanonicalPath());
            LogUtils.i(EcgFilterDataHR.class.getSimpleName(), "生成ecg滤波文件成功，time:" + ecgBean.getTime());
            return ecgFilterDataHR;
        } catch (IOException e) {
            LogUtils.w(EcgFilterDataHR.class.getSimpleName(), "生成ecg滤波文件失败");
            return null;
        }
    }

}
