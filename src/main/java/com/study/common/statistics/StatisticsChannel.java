package com.study.common.statistics;

/**
 * Somewhere statistics events are sent, e.g. an analytics service.
 */
public interface StatisticsChannel {

    void post(String event);

    boolean enabled();
}
