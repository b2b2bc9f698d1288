package com.huawei.hiresearch.bridge.model.device;

/**
 * Body of a DeviceTokenInfoReq request or answer of the research platform; no member is read or set in the app yet.
 */
public class DeviceTokenInfoReq {
}
