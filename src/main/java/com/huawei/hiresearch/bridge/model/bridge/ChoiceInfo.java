/*
 * One chosen questionnaire option as a key and value pair, sent inside AnswerInfo.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 问卷选项
 */
public class ChoiceInfo {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
