/*
 * Builds a PPG upload record from a PpgBean by writing its samples to a JSON file in the app cache
 * directory and keeping that file's canonical path in the attachment field. createPpgFilterDataHR
 * wraps each sample in its own single-entry map, serializes the whole list with the shared Gson
 * instance and writes the bytes to a fresh temp file. It then copies the bean's time, account id
 * and group id into recordtime, externalid and groupid. Callers get null when the samples are
 * missing, the write reports failure or an IOException occurs, so they must check the result
 * before uploading.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.utils.FileUtils;
import com.study.vascular.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * PPG 滤波数据上传华为（release 版本，类型 PPG）
 * </p >
 */
@HiResearchMetadata(name = "PPG", version = "1", isSystemMeta = true)
public class PpgFilterDataReleaseHR extends HiResearchBaseMetadata {

    /**
     * Path of the attachment file. Each sample is written as one point {"greenLight":[value]}, the
     * form PpgFilterDataHRReleaseResp reads back.
     */
    @HiResearchAttachmentField(name = "ppg")
    private String ppg;

    public String getPpg() {
        return ppg;
    }

    public void setPpg(String ppg) {
        this.ppg = ppg;
    }

    /**
     * Returns null when the bean has no data or the temporary file cannot be written.
     */
    public static PpgFilterDataReleaseHR createPpgFilterDataHR(PpgBean ppgBean) {
        // Only a null list is rejected. An empty list still produces a record whose file holds
        // "[]".
        List<Double> samples = ppgBean.getPpgDataL();
        if (samples == null) {
            return null;
        }
        // Sized to the sample count. For example, samples [1.5, 2.0] become
        // [{"greenLight":[1.5]},{"greenLight":[2.0]}], one point per sample in the original order.
        List<Map<String, List<Double>>> points = new ArrayList<>(samples.size());
        for (Double sample : samples) {
            points.add(Collections.singletonMap("greenLight", Collections.singletonList(sample)));
        }
        PpgFilterDataReleaseHR dataHR = new PpgFilterDataReleaseHR();
        dataHR.setRecordtime(ppgBean.getTime());
        dataHR.setExternalid(ppgBean.getAccountId());
        dataHR.setGroupid(ppgBean.getGroupId());
        try {
            // createTempFile inserts a random part after the prefix, and the null suffix gives
            // ".tmp", so two records with the same time still get distinct files. The file is not
            // deleted here; it stays in the cache directory for the upload to read.
            File file = File.createTempFile("upload_ppg_" + ppgBean.getTime(), null, Utils.getApp().getCacheDir());
            // getBytes uses the platform default charset. A false result from writeBytes ends the
            // method with null, just as missing samples do.
            if (!FileUtils.writeBytes(JsonUtils.getGson().toJson(points).getBytes(), file)) {
                return null;
            }
            // The canonical path can itself throw IOException, which the catch below also handles.
            dataHR.setPpg(file.getCanonicalPath());
            return dataHR;
        } catch (IOException e) {
            LogUtils.w(PpgFilterDataReleaseHR.class.getSimpleName(), "生成ppg文件失败");
            return null;
        }
    }
}
