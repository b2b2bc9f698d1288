/*
 * Turns one value into a list of clazz instances with fastjson. A string is taken as JSON text and
 * anything else is serialized first; a JSON array goes to ListConvertor, and any other JSON
 * becomes a one-item list.
 */
package com.huawei.hiresearch.sensor.convertor.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.hiresearch.sensor.convertor.DataConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个数据（JSON 文本或对象）：JSON 数组逐项转换，其余转为只有一项的列表
 */
public class ObjectConvertor implements DataConvertor {
    @Override
    public <T> List<T> convert(Object data, Class<T> clazz) {
        String json = data instanceof String ? (String) data : JSON.toJSONString(data);
        Object parsed = JSON.parse(json);
        if (parsed instanceof JSONArray) {
            return new ListConvertor().convert(parsed, clazz);
        }
        List<T> result = new ArrayList<>();
        // Parses the text with SupportNonPublicField, so private fields that have no setters are
        // filled as well.
        result.add(JSON.parseObject(json, clazz, Feature.SupportNonPublicField));
        return result;
    }
}
