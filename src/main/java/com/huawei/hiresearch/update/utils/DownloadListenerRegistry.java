package com.huawei.hiresearch.update.utils;

import com.huawei.hiresearch.update.listeners.ProgressListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The progress listeners of each download url; guarded by the class.
 */
public class DownloadListenerRegistry {
    public final Map<String, List<ProgressListener>> listeners = new HashMap<>();
}
