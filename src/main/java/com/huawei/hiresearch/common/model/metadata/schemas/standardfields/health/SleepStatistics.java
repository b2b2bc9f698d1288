/*
 * Collects a sleep summary as a Measure: three time points, seven durations, two optional counts
 * and an integer score. The nested Builder requires the fall-asleep and wake-up times in its
 * constructor. Every other value is optional and set through setters that each return the builder
 * for chaining. build hands the builder to the private constructor, which lets Measure read its
 * fields and then copies all thirteen values. Values are stored as supplied, without being derived
 * from or cross-checked against one another.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;

/**
 * 睡眠统计数据
 *
 */
public class SleepStatistics extends Measure {
    /**
     * 获取对象标识
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sleepdata", "SleepStatistics");

    /**
     * 入睡时间
     */
    private TimeFrame fallAsleepTime;

    /**
     * 起床时间
     */
    private TimeFrame wakeupTime;

    /**
     * 上床时间
     */
    private TimeFrame goBedTime;

    /**
     * 入睡耗时
     */
    private DurationUnitValue latencyTime;

    /**
     * 浅睡时长
     */
    private DurationUnitValue lightSleepTime;

    /**
     * 深睡时长
     */
    private DurationUnitValue deepSleepTime;

    /**
     * 快眼期时长
     */
    private DurationUnitValue dreamTime;

    /**
     * 清醒时长
     */
    private DurationUnitValue awakeTime;

    /**
     * 总睡眠（睡眠）时长
     */
    private DurationUnitValue allSleepTime;

    /**
     * 小憩时长（日间睡眠时长）
     */
    private DurationUnitValue daySleepTime;

    /**
     * 起夜次数
     */
    private Integer numberOfAwakenings;

    /**
     * 打鼾频率
     */
    private Integer snoreFreq;

    /**
     * 睡眠得分
     */
    private int sleepScore;

    /**
     * Runs only from Builder.build. Measure reads the builder first through super. Each field is
     * then copied once, and with no setters on this class the instance keeps these references even
     * if the builder is changed afterwards.
     */
    private SleepStatistics(Builder builder){
        super(builder);
        this.fallAsleepTime = builder.fallAsleepTime;
        this.wakeupTime = builder.wakeupTime;
        this.goBedTime = builder.goBedTime;
        this.latencyTime = builder.latencyTime;
        this.lightSleepTime = builder.lightSleepTime;
        this.deepSleepTime = builder.deepSleepTime;
        this.dreamTime = builder.dreamTime;
        this.awakeTime = builder.awakeTime;
        this.allSleepTime = builder.allSleepTime;
        this.daySleepTime = builder.daySleepTime;
        // The two counts are boxed Integer, so an unset count stays null here. sleepScore below is
        // a primitive int, so it is 0 when setSleepScore was never called.
        this.numberOfAwakenings = builder.numberOfAwakenings;
        this.snoreFreq = builder.snoreFreq;
        this.sleepScore = builder.sleepScore;
    }

    public TimeFrame getFallAsleepTime() {
        return fallAsleepTime;
    }

    public TimeFrame getWakeupTime() {
        return wakeupTime;
    }

    public TimeFrame getGoBedTime() {
        return goBedTime;
    }

    public DurationUnitValue getLatencyTime() {
        return latencyTime;
    }

    public DurationUnitValue getLightSleepTime() {
        return lightSleepTime;
    }

    public DurationUnitValue getDeepSleepTime() {
        return deepSleepTime;
    }

    public DurationUnitValue getAwakeTime() {
        return awakeTime;
    }

    public DurationUnitValue getDreamTime() {
        return dreamTime;
    }

    public DurationUnitValue getAllSleepTime() {
        return allSleepTime;
    }

    public DurationUnitValue getDaySleepTime() {
        return daySleepTime;
    }

    /**
     * Returns null when no count was set. Unboxing that result to int would throw a
     * NullPointerException.
     */
    public Integer getNumberOfAwakenings() {
        return numberOfAwakenings;
    }

    public Integer getSnoreFreq() {
        return snoreFreq;
    }

    /**
     * An unset score and a real score of 0 look the same here, because the int field defaults to
     * 0.
     */
    public int getSleepScore() {
        return sleepScore;
    }

    /**
     * The annotation makes fastjson leave the schema identifier out when it serializes this
     * object.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Extends Measure.Builder with SleepStatistics and this builder as type arguments. Values
     * gathered by the setters are copied into the product only when build runs.
     */
    public static class Builder extends Measure.Builder<SleepStatistics,Builder>{
        /**
         * 入睡时间
         */
        private TimeFrame fallAsleepTime;
        /**
         * 起床时间
         */
        private TimeFrame wakeupTime;
        /**
         * 上床时间
         */
        private TimeFrame goBedTime;
        /**
         * 入睡耗时
         */
        private DurationUnitValue latencyTime;
        /**
         * 浅睡时长
         */
        private DurationUnitValue lightSleepTime;
        /**
         * 深睡时长
         */
        private DurationUnitValue deepSleepTime;
        /**
         * 快眼期时长
         */
        private DurationUnitValue dreamTime;
        /**
         * 清醒时长
         */
        private DurationUnitValue awakeTime;
        /**
         * 总睡眠（睡眠）时长
         */
        private DurationUnitValue allSleepTime;
        /**
         * 小憩时长（日间睡眠时长）
         */
        private DurationUnitValue daySleepTime;
        /**
         * 起夜次数
         */
        private Integer numberOfAwakenings;
        /**
         * 打鼾频率
         */
        private Integer snoreFreq;
        /**
         * 睡眠得分
         */
        private int sleepScore;

        /**
         * 构造函数
         *
         * @param fallAsleepTime  入睡时间实例
         * @param wakeupTime  起床时间实例
         */
        public Builder(@NonNull TimeFrame fallAsleepTime, @NonNull TimeFrame wakeupTime){
            // Only these two times are required at construction. @NonNull is an annotation hint,
            // and the setters below can still replace either time with null.
            this.fallAsleepTime = fallAsleepTime;
            this.wakeupTime = wakeupTime;
        }

        /**
         * 设置入睡时间
         * @param fallAsleepTime  入睡时间实例
         * @return Builder
         */
        public Builder setFallAsleepTime(TimeFrame fallAsleepTime){
            // Overwrites the value given to the constructor, and the last call before build wins.
            this.fallAsleepTime = fallAsleepTime;
            return this;
        }

        /**
         * 设置起床时间
         * @param wakeupTime  起床时间实例
         * @return Builder
         */
        public Builder setWakeupTime(TimeFrame wakeupTime){
            this.wakeupTime = wakeupTime;
            return this;
        }

        /**
         * 设置上床时间
         * @param goBedTime  上床时间实例
         * @return Builder
         */
        public Builder setGoBedTime(TimeFrame goBedTime){
            // goBedTime stays null unless set here. Its order relative to fallAsleepTime and
            // wakeupTime is not checked.
            this.goBedTime = goBedTime;
            return this;
        }

        /**
         * 设置入睡耗时
         * @param latencyTime  入睡耗时实例
         * @return Builder
         */
        public Builder setLatencyTime(DurationUnitValue latencyTime){
            // Stored as given, and never computed from goBedTime and fallAsleepTime.
            this.latencyTime = latencyTime;
            return this;
        }

        /**
         * 设置浅睡时长
         * @param lightSleepTime  浅睡时长实例
         * @return Builder
         */
        public Builder setLightSleepTime(DurationUnitValue lightSleepTime){
            this.lightSleepTime = lightSleepTime;
            return this;
        }

        /**
         * 设置深睡时长
         * @param deepSleepTime  深睡时长实例
         * @return Builder
         */
        public Builder setDeepSleepTime(DurationUnitValue deepSleepTime){
            this.deepSleepTime = deepSleepTime;
            return this;
        }

        /** 设置快眼期时长
         * @param dreamTime  快眼期时长实例
         * @return Builder
         */
        public Builder setDreamTime(DurationUnitValue dreamTime){
            this.dreamTime = dreamTime;
            return this;
        }

        /** 设置清醒时长
         * @param awakeTime  清醒时长实例
         * @return Builder
         */
        public Builder setAwakeTime(DurationUnitValue awakeTime){
            this.awakeTime = awakeTime;
            return this;
        }

        /** 设置总睡眠（睡眠）时长
         * @param allSleepTime  总睡眠（睡眠）时长实例
         * @return Builder
         */
        public Builder setAllSleepTime(DurationUnitValue allSleepTime){
            // Stored as supplied, not summed from the light, deep, dream or awake durations, so
            // callers must keep these values consistent themselves.
            this.allSleepTime = allSleepTime;
            return this;
        }

        /** 设置小憩时长（日间睡眠时长）
         * @param daySleepTime  小憩时长（日间睡眠时长）实例
         * @return Builder
         */
        public Builder setDaySleepTime(DurationUnitValue daySleepTime){
            // Kept in a separate field from allSleepTime and not added into it.
            this.daySleepTime = daySleepTime;
            return this;
        }

        /** 设置起夜次数
         * @param numberOfAwakenings  起夜次数
         * @return Builder
         */
        public Builder setNumberOfAwakenings(Integer numberOfAwakenings){
            // Boxed, so passing null is allowed and leaves the count absent in the built object.
            this.numberOfAwakenings = numberOfAwakenings;
            return this;
        }

        /**
         * 设置打鼾频率
         * @param snoreFreq  打鼾频率
         * @return Builder
         */
        public Builder setSnoreFreq(Integer snoreFreq){
            // Also boxed Integer, so null marks the frequency as absent. Any other value is stored
            // without a range check.
            this.snoreFreq = snoreFreq;
            return this;
        }

        /**
         * 设置睡眠得分
         * @param sleepScore  睡眠得分
         * @return Builder
         */
        public Builder setSleepScore(int sleepScore){
            // Any int, including a negative one, is stored unchecked. If this call is skipped, the
            // built score is 0.
            this.sleepScore = sleepScore;
            return this;
        }

        /**
         * 睡眠统计
         *
         * @return 睡眠统计
         */
        @Override
        public SleepStatistics build(){ return new SleepStatistics(this); }
    }
}
