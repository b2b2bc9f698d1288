package com.study.vascular.persistence.bean;

/**
 * Common part of a paged data query response: the cursor of the next page.
 */
public class SpecificDataBase {

    private String cursor;

    public String getCursor() {
        return cursor;
    }
}
