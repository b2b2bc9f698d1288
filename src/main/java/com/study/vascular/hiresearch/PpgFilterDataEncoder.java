package com.study.vascular.hiresearch;

import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.codec.DataEncoder;
import com.study.vascular.core.detect.RawData;
import com.study.vascular.persistence.bean.AccDataForHiResearch;
import com.study.vascular.persistence.bean.DetectOriginal;
import com.study.vascular.persistence.bean.EcgDataForHiResearch;
import com.study.vascular.persistence.bean.PpgDataForHiResearch;
import com.study.vascular.utils.FileUtils;
import com.study.vascular.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Turns a measurement's raw device packets into the research platform's original-data records. The
 * samples of one channel, packet after packet, go to a temporary file (encoded with the channel's
 * start time); the record holds that file's path as its attachment. Null when there are no samples
 * or the file can't be written.
 */
final class PpgFilterDataEncoder {
    private static final String TAG = "PpgFilterDataEncoder";

    private PpgFilterDataEncoder() {
    }

    static AccDataForHiResearch createAccData(List<RawData> list, DetectOriginal original) {
        String path = writeFile("upload_acc_", samples(list, data -> data.accData), original.getAccStartTime());
        return path == null ? null : new AccDataForHiResearch(original.getAccStartTime(), original.getGroupId(), path);
    }

    static EcgDataForHiResearch createEcgData(List<RawData> list, DetectOriginal original) {
        String path = writeFile("upload_ecg_", samples(list, data -> data.ecgData), original.getEcgStartTime());
        return path == null ? null : new EcgDataForHiResearch(original.getEcgStartTime(), original.getGroupId(), path);
    }

    static PpgDataForHiResearch createPpgData(List<RawData> list, DetectOriginal original) {
        String path = writeFile("upload_ppg_", samples(list, data -> data.ppgData), original.getPpgStartTime());
        return path == null ? null : new PpgDataForHiResearch(original.getPpgStartTime(), original.getGroupId(), path);
    }

    /**
     * The samples of one channel, packet after packet.
     */
    private static List<Integer> samples(List<RawData> list, Function<RawData, List<Integer>> channel) {
        List<Integer> samples = new ArrayList<>();
        if (list != null) {
            for (RawData data : list) {
                List<Integer> values = channel.apply(data);
                if (values != null) {
                    samples.addAll(values);
                }
            }
        }
        return samples;
    }

    private static String writeFile(String prefix, List<Integer> samples, long time) {
        if (samples.isEmpty()) {
            return null;
        }
        try {
            File file = File.createTempFile(prefix + time, null, Utils.getApp().getCacheDir());
            String data = DataEncoder.encode(JsonUtils.getGson().toJson(samples), time);
            if (!FileUtils.writeBytes(data.getBytes(), file)) {
                return null;
            }
            return file.getCanonicalPath();
        } catch (IOException e) {
            LogUtils.w(TAG, "生成原始数据文件失败 " + prefix + time);
            return null;
        }
    }
}
