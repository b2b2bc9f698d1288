package com.huawei.hiresearch.bridge.model.bridge;

/**
 * Body of a MobileBindInfo request or answer of the research platform; no member is read or set in the app yet.
 */
public class MobileBindInfo {
}
