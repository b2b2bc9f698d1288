/*
 * Contract for statistics over a time range: loadStats takes start and end times, and the view
 * receives a StatsDetect or a bare error.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.persistence.bean.StatsDetect;

public interface QuarterContract {

    interface QuarterView2 {
        void onDataPrepared(StatsDetect detect);

        void onGetDataError();
    }

    abstract class QuarterPresenter extends BasePresenter<QuarterView2> {
        public abstract void loadStats(long startTime, long endTime);
    }
}
