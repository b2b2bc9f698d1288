/*
 * Converts local DetectResult and DayDetect records to and from Parse objects, using the DAO
 * property names as field keys. Uploads are tagged with a per-user ACL and a health code. It also
 * keeps two running lists in preferences, one of saved detection times and one of daily keys. The
 * load methods read those lists on a ThreadUtils worker, look the records up in the local
 * databases and pass them to a DataCallback. The save methods only ever append to these lists.
 */
package com.study.vascular.manager;

import android.text.TextUtils;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.study.common.log.LogUtils;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DayDetectDao;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectResultDao;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.ui.callback.DataCallback;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 连接Parse数据库的转换类
 */

public class ParseConverter {

    private static final String TAG = "ParseConverter";

    private ParseConverter() {
    }

    /**
     * Kept in memory only. Nothing in these conversions reads it.
     */
    private String userId;

    private static final class ParseConverterHolder {
        /**
         * 单例
         */
        private static final ParseConverter INSTANCE = new ParseConverter();
    }

    public static ParseConverter getInstance() {
        return ParseConverterHolder.INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads the same field names that fillDetectResult writes, narrowing velocity from double to
     * float. The ACL and healthCode are not copied back.
     */
    public DetectResult toDetectResult(ParseObject object) {
        DetectResult detectResult = new DetectResult();
        detectResult.setTime(object.getLong(DetectResultDao.Properties.Time.name));
        detectResult.setAccountId(object.getString(DetectResultDao.Properties.AccountId.name));
        detectResult.setVelocity((float) object.getDouble(DetectResultDao.Properties.Velocity.name));
        detectResult.setType(object.getInt(DetectResultDao.Properties.Type.name));
        detectResult.setAdvise(object.getInt(DetectResultDao.Properties.Advise.name));
        detectResult.setPulse(object.getInt(DetectResultDao.Properties.Pulse.name));
        detectResult.setUserInfo(object.getString(DetectResultDao.Properties.UserInfo.name));
        detectResult.setSymptomsReporteds(object.getString(DetectResultDao.Properties.SymptomsReporteds.name));
        return detectResult;
    }

    /**
     * Mirrors fillDayDetect field for field, narrowing max, min and avg to float.
     */
    public DayDetect toDayDetect(ParseObject obj) {
        DayDetect detectResult = new DayDetect();
        detectResult.setKey(obj.getString(DayDetectDao.Properties.Key.name));
        detectResult.setTime(obj.getLong(DayDetectDao.Properties.Time.name));
        detectResult.setAccountId(obj.getString(DayDetectDao.Properties.AccountId.name));
        detectResult.setMax((float) obj.getDouble(DayDetectDao.Properties.Max.name));
        detectResult.setMin((float) obj.getDouble(DayDetectDao.Properties.Min.name));
        detectResult.setAvg((float) obj.getDouble(DayDetectDao.Properties.Avg.name));
        detectResult.setUserInfo(obj.getString(DayDetectDao.Properties.UserInfo.name));
        detectResult.setType(obj.getInt(DayDetectDao.Properties.Type.name));
        detectResult.setNumber(obj.getInt(DayDetectDao.Properties.Number.name));
        return detectResult;
    }

    public ParseObject toParseObject(DetectResult result) {
        // Objects are created in the Parse class "DETECT_RESULT".
        final ParseObject object = new ParseObject("DETECT_RESULT");
        fillDetectResult(result, object);
        return object;
    }

    public void fillDetectResult(DetectResult result, ParseObject obj) {
        // Each fill replaces the object's ACL with one built for the Parse user who is current at
        // call time.
        setDefaultAcl(obj);

        obj.put(DetectResultDao.Properties.Time.name, result.getTime());
        obj.put(DetectResultDao.Properties.AccountId.name, result.getAccountId());
        obj.put(DetectResultDao.Properties.Velocity.name, result.getVelocity());
        obj.put(DetectResultDao.Properties.Type.name, result.getType());
        obj.put(DetectResultDao.Properties.Advise.name, result.getAdvise());
        obj.put(DetectResultDao.Properties.Pulse.name, result.getPulse());
        obj.put(DetectResultDao.Properties.UserInfo.name, result.getUserInfo());

        String reporteds = result.getSymptomsReporteds();
        // Blank symptoms and the literal string "null" are not written, so the stored object may
        // lack this field.
        if (!TextUtils.isEmpty(reporteds) && !"null".equals(reporteds)) {
            obj.put(DetectResultDao.Properties.SymptomsReporteds.name, reporteds);
        }

        // Every upload is stamped with the health code held by DataUploader at fill time.
        obj.put("healthCode", DataUploader.getInstance().getHealthCode());
    }

    public void fillDayDetect(DayDetect dayDetect, ParseObject obj) {
        setDefaultAcl(obj);

        obj.put(DayDetectDao.Properties.Key.name, dayDetect.getKey());
        obj.put(DayDetectDao.Properties.Time.name, dayDetect.getTime());
        obj.put(DayDetectDao.Properties.AccountId.name, dayDetect.getAccountId());
        obj.put(DayDetectDao.Properties.Max.name, dayDetect.getMax());
        obj.put(DayDetectDao.Properties.Min.name, dayDetect.getMin());
        obj.put(DayDetectDao.Properties.Avg.name, dayDetect.getAvg());
        obj.put(DayDetectDao.Properties.UserInfo.name, dayDetect.getUserInfo());
        obj.put(DayDetectDao.Properties.Type.name, dayDetect.getType());
        obj.put(DayDetectDao.Properties.Number.name, dayDetect.getNumber());
        obj.put("healthCode", DataUploader.getInstance().getHealthCode());
    }


    private void setDefaultAcl(ParseObject object) {
        ParseACL detectAcl = new ParseACL();  // 仅当前用户可读写
        detectAcl.setReadAccess(ParseUser.getCurrentUser(), true);
        detectAcl.setWriteAccess(ParseUser.getCurrentUser(), true);
        object.setACL(detectAcl);
    }

    public void loadLegacyResults(final DataCallback<List<DetectResult>> listener) {
        // The lookup runs on a worker thread, and the listener is called on that thread rather
        // than the main thread.
        ThreadUtils.INSTANCE.execute(() -> loadLegacyResultsSync(listener));
    }

    /**
     * Reads the "_"-joined times written by saveDetectResult. String.split drops trailing empty
     * strings, so "1000_2000_" gives ["1000","2000"]. An empty preference gives [""], which
     * reports onError.
     */
    private static void loadLegacyResultsSync(final DataCallback<List<DetectResult>> listener) {
        String resultsValue = PrefsUtils.getString("DETECT_RESULT", "");
        String[] times = resultsValue.split("_");

        LogUtils.i(TAG, " saveLegacyData times " + Arrays.toString(times));

        // Only the last element is checked here. Blank entries in other positions are skipped
        // inside the loop.
        if (times == null || TextUtils.isEmpty(times[times.length - 1])) {
            LogUtils.i(TAG, " times[times.length - 1] is null ");
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        List<DetectResult> results = new ArrayList<>(0);

        for (String obj : times) {
            if (TextUtils.isEmpty(obj)) {
                continue;
            }
            // A non-numeric entry makes parseLong throw, which ends the task without calling the
            // listener.
            long key = Long.parseLong(obj);
            // Times with no local record are dropped, yet onSuccess is still called. Example:
            // "1000_2000_" where only time 2000 is stored yields a one-element list.
            if (DetectResultDb.getInstance().getByTime(key) != null) {
                results.add(DetectResultDb.getInstance().getByTime(key));
            }
        }

        LogUtils.i(TAG, " saveLegacyData results " + results);

        if (listener != null) {
            listener.onSuccess(results);
        }
    }

    public void loadLatestDayDetect(final DataCallback<DayDetect> listener) {
        ThreadUtils.INSTANCE.execute(() -> loadLatestDayDetectSync(listener));
    }

    private static void loadLatestDayDetectSync(final DataCallback<DayDetect> listener) {
        String hasValue = PrefsUtils.getString("DAY_DETECT", "");
        // "__" matches the separator that saveDayDetect appends. Only the last key, the one saved
        // most recently, is looked up.
        String[] keys = hasValue.split("__");
        if (keys == null || TextUtils.isEmpty(keys[keys.length - 1])) {
            LogUtils.i(TAG, " keys[keys.length - 1] is null ");
            // An empty list or a missing record returns without calling the listener at all,
            // unlike loadLegacyResults, which calls onError.
            return;
        }

        DayDetect dayDetect = DayDetectDb.getInstance().getByKey(keys[keys.length - 1]);
        LogUtils.i(TAG, " key " + keys[keys.length - 1] + " " + dayDetect + " " + dayDetect);

        if (dayDetect == null) {
            return;
        }
        if (listener != null) {
            listener.onSuccess(dayDetect);
        }
    }

    public void saveDetectResult(DetectResult result) {
        if (result == null) {
            return;
        }
        // A time of 0 is never recorded. Duplicate times are not filtered, so saving the same
        // result twice makes loadLegacyResults return it twice.
        if (result.getTime() == 0) {
            return;
        }

        String resultsValue = PrefsUtils.getString("DETECT_RESULT", "");
        // Example: "1000_" plus a time of 2000 becomes "1000_2000_". The trailing separator is
        // what split later drops.
        String results = resultsValue + result.getTime() + "_";
        LogUtils.i(TAG, " saveResultToSp results " + results);

        PrefsUtils.putString("DETECT_RESULT", results);
    }

    public void saveDayDetect(DayDetect result) {
        if (result == null) {
            return;
        }
        if (TextUtils.isEmpty(result.getKey())) {
            return;
        }

        String resultsValue = PrefsUtils.getString("DAY_DETECT", "");
        // Example: "k1__" plus key k2 becomes "k1__k2__", and loadLatestDayDetect then picks k2.
        String results = resultsValue + result.getKey() + "__";
        LogUtils.i(TAG, " saveResultToSp results " + results);

        PrefsUtils.putString("DAY_DETECT", results);
    }
}
