package com.huawei.hiresearch.sensor.convertor;

import java.util.List;

/**
 * 把Kit返回的数据转为内部数据类的列表
 */
public interface DataConvertor {
    <T> List<T> convert(Object data, Class<T> clazz);
}
