package com.study.vascular.manager;

import com.study.vascular.persistence.bean.DayDetect;

import java.util.ArrayList;
import java.util.List;

/**
 * Data the app starts with for a fresh database.
 */
public class ServerConfig {

    /**
     * The day detects a fresh day-detect table starts with: none come with the app.
     */
    public static List<DayDetect> getDetects() {
        return new ArrayList<>();
    }
}
