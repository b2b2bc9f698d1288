/*
 * Pairs a list of DetectResult entries with one DetectSpecial summary. The setters store the given
 * references as they are, without copying, and toString delegates to each member's own toString,
 * printing "null" for unset members.
 */
package com.study.vascular.persistence.bean;

import java.util.List;

/**
 * The results shown in a chart and their summary.
 */
public class StatsDetect {

    private List<DetectResult> list;

    private DetectSpecial special;

    public List<DetectResult> getList() {
        return list;
    }

    public void setList(List<DetectResult> list) {
        this.list = list;
    }

    public DetectSpecial getSpecial() {
        return special;
    }

    public void setSpecial(DetectSpecial special) {
        this.special = special;
    }

    @Override
    public String toString() {
        return "StatsDetect{" +
                "list=" + list +
                ", special=" + special +
                '}';
    }
}
