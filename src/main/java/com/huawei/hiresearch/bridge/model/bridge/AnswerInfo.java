/*
 * Answer to one questionnaire item: free text plus the chosen options. It is filled through
 * setters for sending.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/**
 * 问卷答案
 */
public class AnswerInfo {
    private String content;
    private List<ChoiceInfo> choices;

    public void setContent(String content) {
        this.content = content;
    }

    public void setChoices(List<ChoiceInfo> choices) {
        this.choices = choices;
    }
}
