/*
 * Translates SDK data classes into Kit read-permission types. A static table maps each supported
 * class to one or more KitDataSample ids, addRead looks each class up and forwards its ids to an
 * inner KitDataPermissionConfig, and build returns a snapshot of that inner config. The inner
 * config drops duplicate ids, so asking for the same class twice adds nothing.
 */
package com.huawei.hiresearch.sensor.config;

import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 按本SDK的数据类申请读取授权，构建时换成这些数据查询用到的 Kit 数据类型
 */
public class HiResearchDataPermissionConfig {
    /**
     * Filled once in the static block and only read afterwards. Keys are exact classes, so a
     * subclass of a listed class is not found.
     */
    private static final Map<Class<?>, int[]> KIT_TYPES = new HashMap<>();

    static {
        KIT_TYPES.put(SleepData.class, new int[] {KitDataSample.SLEEP});
        KIT_TYPES.put(BodyCompositionData.class, new int[] {KitDataSample.BODY_COMPOSITION});
        KIT_TYPES.put(HeartRateData.class, new int[] {KitDataSample.HEART_RATE});
        KIT_TYPES.put(BloodPressureData.class, new int[] {KitDataSample.BLOOD_PRESSURE});
        KIT_TYPES.put(BloodSugarData.class, new int[] {KitDataSample.BLOOD_SUGAR});
        // One class can need several Kit types, so requesting Spo2Data adds 106, 107, 108 and 109
        // in that order.
        KIT_TYPES.put(Spo2Data.class, new int[] {KitDataSample.SPO2_MAX, KitDataSample.SPO2_MIN,
            KitDataSample.SPO2_MEAN, KitDataSample.SPO2_LAST});
        KIT_TYPES.put(SportSumData.class, new int[] {KitDataSample.STEP, KitDataSample.DISTANCE,
            KitDataSample.CALORIE, KitDataSample.INTENSITY});
        KIT_TYPES.put(SingleSportData.class, new int[] {KitDataSample.WALK, KitDataSample.RIDE, KitDataSample.RUN});
    }

    private final KitDataPermissionConfig config = new KitDataPermissionConfig();

    /**
     * @param dataClasses 要读取的数据类，如 HeartRateData.class
     */
    public HiResearchDataPermissionConfig addRead(Class<?>... dataClasses) {
        for (Class<?> dataClass : dataClasses) {
            int[] types = KIT_TYPES.get(dataClass);
            // Classes handled earlier in the same call stay added, because the exception is thrown
            // mid-loop.
            if (types == null) {
                throw new IllegalArgumentException("No kit data for " + dataClass.getName());
            }
            config.addRead(types);
        }
        return this;
    }

    public KitDataPermissionConfig build() {
        return config.build();
    }
}
