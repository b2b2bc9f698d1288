package com.huawei.wearengine.device;

/**
 * Stand-in for a wear engine device (the engine can't be had): a() name, b() identify, c() model,
 * d() product type, e() whether it is connected.
 */
public class Device {
    private String name;
    private String identify;
    private String model;
    private int productType;
    private boolean connected;

    public Device() {
    }

    public Device(String name, String identify, String model, int productType, boolean connected) {
        this.name = name;
        this.identify = identify;
        this.model = model;
        this.productType = productType;
        this.connected = connected;
    }

    public String a() {
        return name;
    }

    public void a(int productType) {
        this.productType = productType;
    }

    public String b() {
        return identify;
    }

    public void b(String identify) {
        this.identify = identify;
    }

    public String c() {
        return model;
    }

    public int d() {
        return productType;
    }

    public boolean e() {
        return connected;
    }

    @Override
    public String toString() {
        return "Device{name=" + name + ", identify=" + identify + ", model=" + model
                + ", productType=" + productType + ", connected=" + connected + "}";
    }
}
