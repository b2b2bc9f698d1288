/*
 * A key and value pair exposed through getters only.
 */
package com.study.vascular.model.question;

public class ChoiceInfo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
