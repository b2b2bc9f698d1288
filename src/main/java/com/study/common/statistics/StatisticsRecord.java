/*
 * Holds one statistics event's name and its string, long and double parameters in three separate
 * maps. The maps are stored and returned as passed, not copied, so later changes the caller makes
 * to them show through the getters.
 */
package com.study.common.statistics;

import java.util.Map;

/**
 * One event with its parameters, kept by type; a map is null when the event has no such
 * parameters.
 */
public class StatisticsRecord {

    private final String eventName;
    private final Map<String, String> stringParams;
    private final Map<String, Long> longParams;
    private final Map<String, Double> doubleParams;

    public StatisticsRecord(String eventName, Map<String, String> stringParams,
                            Map<String, Long> longParams, Map<String, Double> doubleParams) {
        this.eventName = eventName;
        this.stringParams = stringParams;
        this.longParams = longParams;
        this.doubleParams = doubleParams;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, Long> getLongParams() {
        return longParams;
    }

    public Map<String, Double> getDoubleParams() {
        return doubleParams;
    }
}
