/*
 * Pulls one account's detect results and per-day detect records from the Parse classes
 * DETECT_RESULT and DAY_DETECT, saves them to the local databases and reports back through the
 * view. Each public query method starts a background Parse query. Its callback handler sorts the
 * outcome into data, no data, session-token failure or other failure, and hands non-empty data to
 * a save method on ThreadUtils.executor. The goal value passed in decides which view callback
 * fires and with which code. For example, a latest-result query with goal 101 is reported as 103,
 * and a day-detect query with goal 101 as 104.
 */
package com.study.vascular.ui.presenter;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DayDetectDao;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectResultDao;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.ui.mvp.contract.DetectResultView;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class DetectResultSyncer extends DetectResultView {

    /**
     * Both time bounds are inclusive, so a query for 1000 to 2000 also returns records stamped
     * exactly 1000 or 2000; every result is limited to the given accountId.
     */
    public void queryDetectResults(int goal, long startQueryTime, long queryEndTime, String accountId) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DETECT_RESULT");
        query.whereEqualTo(DetectResultDao.Properties.AccountId.name, accountId);
        query.whereGreaterThanOrEqualTo(DetectResultDao.Properties.Time.name, startQueryTime);
        query.whereLessThanOrEqualTo(DetectResultDao.Properties.Time.name, queryEndTime);
        query.findInBackground((list, e) -> {
            handleDetectResults(goal, accountId, list, e);
        });
    }

    /**
     * An empty list counts as an error under the caller's goal, the same as a non-session query
     * failure. When the list is null, only the exception's code is checked.
     */
    private void handleDetectResults(int goal, String accountId, List list, ParseException e) {
        if (list != null) {
            LogUtils.i(TAG, " queryDetectResult  查询单次测量结果数据 查询成功 list.size() " + list.size());
            if (list.size() == 0) {
                notifyError(goal, "parse 查询无数据", accountId);
                return;
            }
            // The conversion and database writes run on the shared executor, not inside the Parse
            // callback itself.
            ThreadUtils.executor.execute(() -> {
                saveDetectResultsAsync(goal, list, accountId);
            });
        } else {
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                // parse session 失效
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                onSessionInvalid();
            } else {
                LogUtils.i(TAG, "parse 查询无数据");
                notifyError(goal, "parse 查询无数据", accountId);
            }
        }
    }

    private void saveDetectResultsAsync(int goal, List list, String accountId) {
        saveDetectResults(goal, list, accountId);
    }

    /**
     * Records are converted and saved one at a time. The prefs flag under accountId is set to true
     * once per record, so it ends true whenever at least one record was saved. Only goal 2
     * produces a success callback; any other goal saves silently and sends no error either.
     */
    private void saveDetectResults(int goal, List<ParseObject> queryData, String accountId) {
        for (ParseObject detect : queryData) {
            DetectResult detectResult = ParseConverter.getInstance().toDetectResult(detect);
            DetectResultDb.getInstance().save(detectResult);
            PrefsUtils.put(accountId, true);
        }
        if (goal == 2) {
            notifyState(goal, accountId);
        }
    }

    /**
     * Sorting newest-first by time with a limit of 1 makes getFirstInBackground return only the
     * most recent result for the account.
     */
    public void queryLatestDetectResult(int goal, String accountId) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DETECT_RESULT");
        query.whereEqualTo(DetectResultDao.Properties.AccountId.name, accountId);
        query.orderByDescending(DetectResultDao.Properties.Time.name);
        query.setLimit(1);
        query.getFirstInBackground((object, e) -> {
            handleLatestDetectResult(accountId, goal, object, e);
        });
    }

    /**
     * When no object is found and the session is still valid, only goal 101 produces a callback,
     * an error under code 103; other goals end with just the log line.
     */
    private void handleLatestDetectResult(String accountId, int goal, ParseObject object, ParseException e) {
        if (object != null) {
            ThreadUtils.executor.execute(() -> {
                saveLatestDetectResult(object, accountId, goal);
            });
        } else {
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                // parse session 失效
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                onSessionInvalid();
            } else {
                LogUtils.i(TAG, "parse 查询无数据" + " goal " + goal + " accountId " + accountId);
                if (goal == 101) {
                    notifyError(103, "parse 查询无数据", accountId);
                }
            }
        }
    }

    /**
     * After saving, goal 101 is reported as success under code 103, the same code its error path
     * uses.
     */
    private void saveLatestDetectResult(ParseObject object, String accountId, int goal) {
        DetectResult detectResult = ParseConverter.getInstance().toDetectResult(object);
        DetectResultDb.getInstance().save(detectResult);
        PrefsUtils.put(accountId, true);
        if (goal == 101) {
            LogUtils.i(TAG, "parse 最后一次测量" + " goal " + goal + " result " + detectResult);
            notifyState(103, accountId);
        }
    }

    /**
     * Fetches day records from the newest local one up to now. With no local record, or one whose
     * time is 0 or less, the lower bound stays 0 and the whole history is requested. For example,
     * a latest local time of 5000 gives the range 5000 to now, and because the bound is inclusive
     * the record at 5000 is fetched again.
     */
    public void queryDayDetects(int goal, String accountId) {
        DayDetect latest = DayDetectDb.getInstance().getLatest(accountId);
        long startTimeStamp = 0;
        if (latest != null) {
            if (latest.getTime() > 0) {
                startTimeStamp = latest.getTime();
            }
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DAY_DETECT");
        query.whereEqualTo(DayDetectDao.Properties.AccountId.name, accountId);
        query.whereGreaterThanOrEqualTo(DayDetectDao.Properties.Time.name, startTimeStamp);
        // The upper bound is taken when the query is built, so records stamped after this moment
        // are left for a later call.
        long currentTimeStamp = System.currentTimeMillis();
        query.whereLessThanOrEqualTo(DayDetectDao.Properties.Time.name, currentTimeStamp);
        query.findInBackground((list, e) -> {
            handleDayDetects(goal, accountId, list, e);
        });
    }

    /**
     * For day records, an empty result only reaches the view for goal 101, as error 104; other
     * goals return without any callback.
     */
    private void handleDayDetects(int goal, String accountId, List list, ParseException e) {
        if (list != null) {
            if (list.size() == 0) {
                if (goal == 101) {
                    notifyError(104, "parse 查询无数据", accountId);
                }
                return;
            }
            ThreadUtils.executor.execute(() -> {
                saveDayDetectsAsync(goal, accountId, list);
            });
        } else {
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                // parse session 失效
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                onSessionInvalid();
            } else {
                LogUtils.i(TAG, "parse 查询无数据" + " goal " + goal + " accountId " + accountId);
                if (goal == 101) {
                    notifyError(104, "parse 查询无数据", accountId);
                }
            }
        }
    }

    private void saveDayDetectsAsync(int goal, String accountId, List list) {
        saveDayDetects(goal, accountId, list);
    }

    /**
     * All records are converted first and written with a single saveAll call; unlike detect
     * results, no prefs flag is set here.
     */
    private void saveDayDetects(int goal, String accountId, List<ParseObject> queryData) {
        final List<DayDetect> dayDetectList = new ArrayList<>(queryData.size());
        for (ParseObject detect : queryData) {
            DayDetect dayDetect = ParseConverter.getInstance().toDayDetect(detect);
            dayDetectList.add(dayDetect);
        }
        DayDetectDb.getInstance().saveAll(dayDetectList);
        if (goal == 101) {
            notifyState(104, accountId);
        }
    }

    /**
     * Each notify helper drops its result without notice when view is null.
     */
    private void notifyState(int goal, String accountId) {
        if (view != null) {
            view.onSuccess(goal, accountId);
        }
    }

    private void notifyError(int goal, String errMsg, String accountId) {
        if (view != null) {
            view.onError(goal, errMsg, accountId);
        }
    }

    private void onSessionInvalid() {
        if (view != null) {
            view.onSessionInvalid();
        }
    }

}
