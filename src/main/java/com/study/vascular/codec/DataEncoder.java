package com.study.vascular.codec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Packs sensor samples with their record time for an upload file.
 */
public final class DataEncoder {

    private DataEncoder() {
    }

    /**
     * samples is JSON array text such as "[1.0,2.5]". With time 1000 the result is
     * {"time":1000,"data":[1.0,2.5]}.
     */
    public static String encode(String samples, long time) {
        JsonObject object = new JsonObject();
        object.addProperty("time", time);
        object.add("data", JsonParser.parseString(samples));
        return object.toString();
    }
}
