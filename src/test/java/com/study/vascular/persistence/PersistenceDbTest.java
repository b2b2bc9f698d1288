/*
 * Exercises the local DAO singletons for measurements, day records, profiles, the PWV reference
 * table and signal rows, with no server involved. Synchronous methods are asserted directly. The
 * async methods answer through a `ResultCallback` on the main looper, and the generic `await`
 * helper pumps that looper until the callback fires, then returns the value. Several tests clear
 * the DAO session before reading back, so the values come from storage rather than from cached
 * entity objects.
 */
package com.study.vascular.persistence;

import android.os.Looper;

import com.study.vascular.PwvDefaults;
import com.study.vascular.core.detect.DetectResultHelper;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.DbManager;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.persistence.dao.EcgDb;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersistenceDbTest {

    /** Runs an async Db call and waits for its callback, which arrives on the main looper. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<ResultCallback<T>> call) throws InterruptedException {
        // Slot 0 holds the value or the Throwable; slot 1 is TRUE on success, FALSE on error and
        // null while pending. An array is used because the anonymous callback can only capture
        // effectively final locals.
        final Object[] result = new Object[2];
        call.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T r) {
                result[0] = r;
                result[1] = Boolean.TRUE;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
                result[1] = Boolean.FALSE;
            }
        });
        // Up to 500 passes of idle plus 10 ms, about 5 s in all.
        for (int i = 0; i < 500 && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Both an error and a timeout fail here; only a success reaches the unchecked cast below.
        assertEquals(Boolean.TRUE, result[1]);
        return (T) result[0];
    }

    private static DetectResult result(long time, String accountId, float velocity) {
        // A soft result for account and time as given, with advise 1, pulse 70 and a fixed
        // user-info string.
        return new DetectResult(time, accountId, velocity, DetectResult.RESULT_SOFT, 1, 70, "1_40_175_70", "");
    }

    @Test
    public void resultScreenSavesMeasurementsAndTheyReadBack() throws Exception {
        UserInfoBean user = new UserInfoBean("a1", "study1", "Me", 1, 40, "1985-01-01", 175, 70, null, "", 1L, 0, 1);
        // The user of age 40 becomes the current user, and each measurement below is given that
        // user.
        UserManager.getInstance().setUserInfo(user);
        long now = System.currentTimeMillis();
        // DetectResultFragment with a fresh measurement: the day record first, then the result.
        for (float velocity : new float[]{7.5f, 6.5f}) {
            DetectResult measured = new DetectResult(now, "a1", velocity, DetectResult.RESULT_HARD, 3, 66, null, "");
            measured.setUserInfo(user);
            // `updateDayDetect` folds the measurement into its day record, which is saved before
            // the result itself.
            DayDetectDb.getInstance().save(DetectResultHelper.getInstance().updateDayDetect(measured));
            DetectResultDb.getInstance().save(measured);
            // Adding one gives the two measurements distinct times; after the loop, `now - 1` is
            // the second one, with velocity 6.5.
            now++;
        }

        DbManager.getDaoSession().clear();
        DetectResult loaded = DetectResultDb.getInstance().getByTime(now - 1);
        assertEquals("a1", loaded.getAccountId());
        assertEquals(6.5f, loaded.getVelocity(), 0f);
        assertEquals(DetectResult.RESULT_HARD, loaded.getType());
        assertEquals(3, loaded.getAdvise());
        assertEquals(66, loaded.getPulse());
        // The age 40 comes from the `setUserInfo(user)` call above, not from the constructor.
        assertEquals(40, loaded.getAge());
        assertEquals(2, DetectResultDb.getInstance().queryByTimeRange(0, now).size());
        DayDetect day = DayDetectDb.getInstance().getByTime(DateUtils.getDayStartTime(now));
        // The day record aggregates both measurements: number 2, max 7.5, min 6.5 and avg (7.5 +
        // 6.5) / 2 = 7.0.
        assertEquals(2, day.getNumber());
        assertEquals(7.5f, day.getMax(), 0f);
        assertEquals(6.5f, day.getMin(), 0f);
        assertEquals(7.0f, day.getAvg(), 1e-4f);
        assertEquals(40, day.getAge());
        // The newest row comes first in `asyncQueryLatest`.
        assertEquals(now - 1, await(DetectResultDb.getInstance()::asyncQueryLatest).get(0).getTime());
    }

    @Test
    public void pwvReferenceTableIsSeededAndReadByAge() {
        // SplashActivity.initData
        List<PWVData> list = new ArrayList<>(PwvDefaults.ages.length);
        // The four default arrays are parallel and read by the same index.
        for (int i = 0; i < PwvDefaults.ages.length; i++) {
            list.add(new PWVData(PwvDefaults.ages[i], PwvDefaults.pwv[i], PwvDefaults.systolic[i], PwvDefaults.diastolic[i]));
        }
        PwvDataDb.getInstance().saveAll(list);

        int i = PwvDefaults.ages.length / 2;
        PWVData data = PwvDataDb.getInstance().getByAge(PwvDefaults.ages[i]);
        assertEquals(PwvDefaults.ages[i], data.getAge());
        // These asserts fix the mapping: pwv goes to the lower limit, systolic to the standard
        // limit and diastolic to the height limit.
        assertEquals(PwvDefaults.pwv[i], data.getLowerLimit(), 0f);
        assertEquals(PwvDefaults.systolic[i], data.getStandardLimit(), 0f);
        assertEquals(PwvDefaults.diastolic[i], data.getHeightLimit(), 0f);
        // An age with no row returns null.
        assertNull(PwvDataDb.getInstance().getByAge(-1));
    }

    @Test
    public void userProfilesAreSavedLoadedAndRelativesCleared() throws Exception {
        UserInfoBean self = new UserInfoBean("self", "study1", "Me", 0, 35, "1990-03-07", 160, 52, "/p.png", "", 1L, 0, 1);
        // Only the second-to-last and last arguments differ in the pattern the asserts below
        // depend on.
        UserInfoBean relative = new UserInfoBean("rel", "study1", "Mum", 0, 60, "1965-01-01", 158, 55, null, "", 2L, 1, 1);
        UserInfoBean removed = new UserInfoBean("gone", "study1", "Ex", 1, 50, "1975-01-01", 170, 70, null, "", 3L, 1, 2);
        UserInfoDb.getInstance().save(self);
        UserInfoDb.getInstance().save(relative);
        UserInfoDb.getInstance().save(removed);
        self.setBodyweight(53);
        // The bodyweight changed after the first save reaches storage through `asyncSave`, as the
        // read after clearing the session shows (53).
        await((ResultCallback<UserInfoBean> c) -> UserInfoDb.getInstance().asyncSave(self, c));

        DbManager.getDaoSession().clear();
        UserInfoBean current = UserInfoDb.getInstance().getCurrent();
        assertEquals("self", current.getAccountId());
        assertEquals("1990-03-07", current.getBirthDate());
        assertEquals(53, current.getBodyweight());
        assertEquals(3, UserInfoDb.getInstance().getAllByUser().size());
        // All three rows come back, with the self row first.
        assertEquals("self", UserInfoDb.getInstance().getAllByUser().get(0).getAccountId());
        // Only "rel" is returned; "gone" is left out even though both are removed by
        // `deleteFlagged` below.
        List<UserInfoBean> relatives = await(UserInfoDb.getInstance()::asyncQueryUnflagged);
        assertEquals(1, relatives.size());
        assertEquals("rel", relatives.get(0).getAccountId());

        // Both rows whose second-to-last argument is 1 are deleted, and only "self" remains.
        UserInfoDb.getInstance().deleteFlagged();
        assertEquals(1, UserInfoDb.getInstance().getAllByUser().size());
        UserInfoDb.getInstance().delete(current);
        assertNull(UserInfoDb.getInstance().getCurrent());
    }

    @Test
    public void resultQueriesFollowTimeRangeAccountAndRecency() throws Exception {
        DetectResultDb db = DetectResultDb.getInstance();
        // Rows are saved out of time order and across two accounts, so the asserts check sorting
        // and filtering rather than insertion order.
        db.save(result(3000, "a", 9f));
        db.save(result(1000, "a", 7f));
        db.save(result(2000, "b", 8f));
        db.save(result(4000, "b", 10f));

        // The range includes both ends and comes back ascending: 1000, 2000, 3000.
        List<DetectResult> range = await((ResultCallback<List<DetectResult>> c) -> db.asyncQueryByTimeRange(1000, 3000, c));
        assertEquals(Arrays.asList(1000L, 2000L, 3000L), times(range));
        // A lower bound of 1500 drops 1000.
        assertEquals(Arrays.asList(2000L, 3000L), times(db.queryByTimeRange(1500, 3000)));
        // `getLatest` is per account: "a" gives 3000 although "b" has 4000.
        assertEquals(3000, db.getLatest("a").getTime());
        // `asyncQueryLatest` spans all accounts, so 4000 from "b" comes first.
        assertEquals(4000, await(db::asyncQueryLatest).get(0).getTime());

        db.deleteByAccountId("b");
        assertEquals(Arrays.asList(1000L, 3000L), times(db.queryByTimeRange(0, Long.MAX_VALUE)));
        db.deleteAll();
        assertNull(db.getLatest("a"));
    }

    @Test
    public void dayRecordsAreKeyedPerAccountAndDay() throws Exception {
        DayDetectDb db = DayDetectDb.getInstance();
        List<DayDetect> days = new ArrayList<>();
        for (String account : new String[]{"a", "b"}) {
            for (long time : new long[]{100, 200}) {
                DayDetect day = new DayDetect();
                day.setTime(time);
                day.setAccountId(account);
                // The averages are time / 10, so 10 for time 100 and 20 for time 200.
                day.setAvg(time / 10f);
                day.buildKey();
                days.add(day);
            }
        }
        db.saveAll(days);
        // It has the same key as the "a" row at time 200; its avg is 25.
        DayDetect again = new DayDetect("200_a", 200, "a", 0f, 0f, 25f, "", 0, 2);
        db.save(again);

        // The read gives 25 instead of 20, so saving an existing key replaced the row.
        assertEquals(25f, db.getByKeyAndTime("a", 200).getAvg(), 0f);
        assertEquals(10f, db.getByKeyAndTime("b", 100).getAvg(), 0f);
        assertEquals(200, db.getLatest("b").getTime());
        List<DayDetect> range = await((ResultCallback<List<DayDetect>> c) -> db.asyncQueryByTimeRange(100, 200, c));
        List<Long> rangeTimes = new ArrayList<>();
        for (DayDetect day : range) {
            rangeTimes.add(day.getTime());
        }
        // Four rows, not five, confirm the replacement; they are sorted by time across both
        // accounts.
        assertEquals(Arrays.asList(100L, 100L, 200L, 200L), rangeTimes);
        db.deleteByAccountId("a");
        assertNull(db.getLatest("a"));
        // Once account "a" is deleted, time 200 finds only "b"'s row.
        assertEquals("200_b", db.getByTime(200).getKey());
        db.deleteAll();
        assertNull(db.getByTime(200));
    }

    @Test
    public void signalRowsAreFoundByTimeAndPendingUploadsAreLimited() throws Exception {
        EcgDb db = EcgDb.getInstance();
        for (long time = 1; time <= 4; time++) {
            EcgBean bean = new EcgBean();
            bean.setAccountId("a");
            bean.setTime(time);
            bean.buildKey();
            // Of times 1 to 4, only time 4 counts as uploaded, so three rows are pending.
            bean.setIsupload(time == 4);
            // The first value equals the time, so the row read back can be told apart.
            bean.setEcgDataL(Arrays.asList((double) time, 0.5));
            db.save(bean);
        }
        EcgBean found = await((ResultCallback<EcgBean> c) -> db.asyncQueryByTime(3, c));
        assertEquals(Arrays.asList(3.0, 0.5), found.getEcgDataL());
        // A time with no row succeeds with null rather than calling `onError`, since `await`
        // requires success.
        assertNull(await((ResultCallback<EcgBean> c) -> db.asyncQueryByTime(9, c)));

        // The limit caps the result at 2 of the 3 pending rows.
        List<EcgBean> pending = await((ResultCallback<List<EcgBean>> c) -> db.asyncQueryNotUploaded(2, c));
        assertEquals(2, pending.size());
        // A limit above the pending count returns all three, none of them uploaded.
        List<EcgBean> all = await((ResultCallback<List<EcgBean>> c) -> db.asyncQueryNotUploaded(10, c));
        assertEquals(3, all.size());
        for (EcgBean bean : all) {
            assertTrue(!bean.getIsupload());
        }
    }

    private static List<Long> times(List<DetectResult> results) {
        List<Long> times = new ArrayList<>(results.size());
        for (DetectResult r : results) {
            times.add(r.getTime());
        }
        return times;
    }
}
