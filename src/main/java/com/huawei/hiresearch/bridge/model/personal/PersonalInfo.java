package com.huawei.hiresearch.bridge.model.personal;

/**
 * Body of a PersonalInfo request or answer of the research platform; no member is read or set in the app yet.
 */
public class PersonalInfo {
}
