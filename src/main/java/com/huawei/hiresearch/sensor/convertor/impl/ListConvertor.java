/*
 * Converts a List returned by the Kit into objects of clazz by parsing each item as JSON with
 * fastjson, letting fastjson fill non-public fields.
 */
package com.huawei.hiresearch.sensor.convertor.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.hiresearch.sensor.convertor.DataConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据：每一项（JSON 文本或对象）转为一个数据类
 */
public class ListConvertor implements DataConvertor {
    @Override
    public <T> List<T> convert(Object data, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (Object item : (List<?>) data) {
            // Strings are taken as JSON text. Any other item is serialized first and parsed back,
            // a round trip that maps its properties onto clazz.
            String json = item instanceof String ? (String) item : JSON.toJSONString(item);
            result.add(JSON.parseObject(json, clazz, Feature.SupportNonPublicField));
        }
        return result;
    }
}
