/*
 * Join result. healthCode identifies the user within the joined project.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 加入项目的结果
 */
public class JoinInfo {
    private String healthCode;

    public String getHealthCode() {
        return healthCode;
    }
}
