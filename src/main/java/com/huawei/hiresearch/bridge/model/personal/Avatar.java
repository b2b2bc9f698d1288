package com.huawei.hiresearch.bridge.model.personal;

/**
 * Body of a Avatar request or answer of the research platform; no member is read or set in the app yet.
 */
public class Avatar {
}
