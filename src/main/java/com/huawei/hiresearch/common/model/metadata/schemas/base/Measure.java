/*
 * Abstract base for schema measures that share a time frame and a descriptive statistic. The
 * protected constructor copies both from a generic, self-typed Builder. A subclass builder
 * therefore collects all values and passes itself up, and the shared setters return the subclass
 * builder type B so chains can continue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;

/**
 * 测量值的公共部分：时间范围与统计方法。子类的 Builder 继承 {@link Builder}，公共的 set 方法返回子类的 Builder，
 * 可以接着调用子类自己的 set 方法。
 */
public abstract class Measure implements SchemaSupport {
    /**
     * 测量的时间点或时间范围
     */
    private TimeFrame timeFrame;

    /**
     * 统计方法，例如最大值、最小值
     */
    private DescriptiveStatistic descriptiveStatistic;

    /**
     * Copies only the two shared fields; subclasses copy their own after calling super. A field
     * the builder never set stays null.
     */
    protected Measure(Builder<?, ?> builder) {
        this.timeFrame = builder.timeFrame;
        this.descriptiveStatistic = builder.descriptiveStatistic;
    }

    public TimeFrame getTimeFrame() {
        return timeFrame;
    }

    public DescriptiveStatistic getDescriptiveStatistic() {
        return descriptiveStatistic;
    }

    /**
     * @param <T> 构建的测量类型
     * @param <B> 子类 Builder 自身
     */
    public abstract static class Builder<T extends Measure, B extends Builder<T, B>> {
        private TimeFrame timeFrame;

        private DescriptiveStatistic descriptiveStatistic;

        /**
         * 时间点
         */
        public B setTimeFrame(long timestamp) {
            // A single instant; calling either setTimeFrame overload again replaces the earlier
            // frame.
            this.timeFrame = new TimeFrame(timestamp);
            return self();
        }

        /**
         * 时间范围
         */
        public B setTimeFrame(long startTime, long endTime) {
            // Start and end are stored as given, with no ordering check.
            this.timeFrame = new TimeFrame(startTime, endTime);
            return self();
        }

        public B setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) {
            this.descriptiveStatistic = descriptiveStatistic;
            return self();
        }

        /**
         * Each subclass returns its own measure type, as BloodGlucose.Builder does by passing
         * itself to a private constructor.
         */
        public abstract T build();

        /**
         * The unchecked cast holds as long as each subclass names itself as B, as in
         * BloodGlucose.Builder extends Builder<BloodGlucose, Builder>.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
