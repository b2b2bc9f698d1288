/*
 * An answer's content text and its list of choices, exposed through getters only.
 */
package com.study.vascular.model.question;

import java.util.List;

public class AnswerInfo {
    private String content;
    private List<ChoiceInfo> choices;

    public String getContent() {
        return content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }
}
