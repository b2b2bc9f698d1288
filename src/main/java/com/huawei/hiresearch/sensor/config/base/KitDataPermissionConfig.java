/*
 * Collects Kit types for read permission in first-added order, dropping repeats, and exposes them
 * as int arrays, while write permission is always an empty array.
 */
package com.huawei.hiresearch.sensor.config.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请读授权的 Kit 数据类型，重复的类型只申请一次；不申请写授权
 */
public class KitDataPermissionConfig {
    private final List<Integer> read = new ArrayList<>();

    public KitDataPermissionConfig addRead(int... types) {
        add(read, types);
        return this;
    }

    /**
     * 当前类型的副本，之后再添加的类型不影响它
     */
    public KitDataPermissionConfig build() {
        // Returns a new object with its own list, so later addRead calls on either object do not
        // affect the other.
        KitDataPermissionConfig config = new KitDataPermissionConfig();
        config.read.addAll(read);
        return config;
    }

    public int[] getRead() {
        return toArray(read);
    }

    public int[] getWrite() {
        return new int[0];
    }

    /**
     * Does a linear contains check per type, so addRead(103, 103, 201) leaves read as [103, 201].
     */
    private static void add(List<Integer> list, int[] types) {
        for (int type : types) {
            if (!list.contains(type)) {
                list.add(type);
            }
        }
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
