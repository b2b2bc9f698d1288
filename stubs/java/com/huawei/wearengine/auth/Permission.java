package com.huawei.wearengine.auth;

/**
 * Stand-in for a wear engine permission (the engine can't be had): a() gives its name.
 */
public class Permission {
    public static final Permission a = new Permission("DEVICE_MANAGER");
    public static final Permission c = new Permission("SENSOR");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
