/*
 * Generic number-with-unit pair. The bounds make V a Number and U a Unit; both are set once in the
 * constructor.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * 带单位的数值，写出为 {"unit":"...","value":...}
 *
 * @param <V> 数值类型
 * @param <U> 单位类型
 */
public class UnitValue<V extends Number, U extends Unit> {
    private V value;

    private U unit;

    /**
     * A null value or unit is stored as given.
     */
    public UnitValue(V value, U unit) {
        this.value = value;
        this.unit = unit;
    }

    public V getValue() {
        return value;
    }

    public U getUnit() {
        return unit;
    }
}
