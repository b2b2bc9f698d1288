package com.study.common.statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each reported event to every channel added here that is enabled at that moment.
 */
public final class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final List<StatisticsChannel> channels = new CopyOnWriteArrayList<>();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void addChannel(StatisticsChannel channel) {
        channels.add(channel);
    }

    public void report(String event) {
        for (StatisticsChannel channel : channels) {
            if (channel.enabled()) {
                channel.post(event);
            }
        }
    }
}
