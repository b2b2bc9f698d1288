package com.huawei.wearengine.monitor;

/**
 * Stand-in for a wear engine monitor item (the engine can't be had): a is the connection state,
 * b the wear state; a() gives the item's name.
 */
public class MonitorItem {
    public static final MonitorItem a = new MonitorItem("connectionStatus");
    public static final MonitorItem b = new MonitorItem("wearStatus");
    public static final MonitorItem c = new MonitorItem("powerStatus");
    public static final MonitorItem d = new MonitorItem("chargeStatus");

    private final String name;

    private MonitorItem(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
