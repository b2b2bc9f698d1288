/*
 * Checks the statistics screens and the home screen against rows written straight into the local
 * database. DbManager is opened before each test. A bare Host activity implements the date and
 * reminder callbacks that the fragments call on their activity. show sets the fragment's time
 * before attaching it to a new Host, and awaitText pumps the main looper until a label shows the
 * expected text. Each test then compares the max, average, min and selected-value labels with
 * figures worked out from the seeded rows. Day, week, month and year ranges are built from
 * local-time calendar days.
 */
package com.study.vascular.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.study.vascular.R;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.DbManager;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.ui.activity.DayAllDataActivity;
import com.study.vascular.ui.callback.ReminderController;
import com.study.vascular.ui.fragment.DayStatsFragment;
import com.study.vascular.ui.fragment.HomeFragment;
import com.study.vascular.ui.fragment.MonthStatsFragment;
import com.study.vascular.ui.fragment.StatsFragment;
import com.study.vascular.ui.fragment.WeekStatsFragment;
import com.study.vascular.ui.fragment.YearStatsFragment;
import com.study.vascular.ui.listener.DateSelectListener;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics screens on results saved in the database: the range each tab queries, the
 * points and max/average/min the presenters compute for it, the value of the selected point, and
 * the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsScreensTest {

    /** Stands in for the screens that hold the fragments: statistics (dates) and main (reminders). */
    public static class Host extends FragmentActivity implements DateSelectListener, ReminderController {
        /**
         * All callbacks are empty; the tests check only labels and started intents.
         */
        @Override
        public void onDateChanged(long time, int type) {
        }

        @Override
        public void showDetectTip() {
        }

        @Override
        public void showDetectTipWithLevel(int level) {
        }

        @Override
        public void dismissDetectTip() {
        }

        @Override
        public void resetPendingAction() {
        }
    }

    @Before
    public void openDatabase() {
        // Runs before every test so that the DAO singletons used below have a database to write
        // to.
        DbManager.init(RuntimeEnvironment.getApplication());
    }

    private static long day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, including the time of day, so the result is local midnight of
        // the given date.
        calendar.clear();
        // Calendar months start at 0, so March is passed as 3 and stored as 2.
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    private static DayDetect dayDetect(long time, float avg, int number) {
        // max and min are set equal to avg, so a single day's summary is just its average unless a
        // test overrides them.
        DayDetect detect = new DayDetect();
        detect.setTime(time);
        detect.setAccountId("a1");
        detect.setAvg(avg);
        detect.setMax(avg);
        detect.setMin(avg);
        detect.setNumber(number);
        detect.setType(1);
        detect.buildKey();
        return detect;
    }

    private static DetectResult result(long time, float velocity, int age) {
        // The age argument is spliced into the string after "1_". Every result uses account "a1",
        // pulse 70 and the RESULT_LITTLE_HARD type.
        return new DetectResult(time, "a1", velocity, DetectResult.RESULT_LITTLE_HARD, 4, 70, "1_" + age + "_175_70", "");
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the async query has reached the labels (the chart posts its selection). */
    private static void awaitText(FragmentActivity activity, int id, String expected) throws InterruptedException {
        // Gives up silently after about 20 s; the assertions that follow report any mismatch.
        for (int i = 0; i < 2000 && !expected.equals(text(activity, id)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after a match runs the selection the chart posted, so the selected-value
        // label is current.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentActivity show(StatsFragment fragment, long time) {
        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        // The time is set before commitNow, so it is already in place when the fragment's views
        // are created.
        fragment.updateTime(time);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static void assertStats(FragmentActivity host, String max, String avg, String min, String selected) {
        assertEquals(max, text(host, R.id.tv_max_pwv));
        assertEquals(avg, text(host, R.id.tv_avg_pwv));
        assertEquals(min, text(host, R.id.tv_min_pwv));
        assertEquals(selected, text(host, R.id.tv_pluse_velocity));
    }

    /**
     * Week and month show one point per saved day of their range, and the max, min and average
     * of those days; the selected day shows its own value. A week without records shows "--".
     */
    @Test
    public void weekAndMonthGroupTheDaysOfTheirRange() throws Exception {
        // Five days across February, March and April. Each tab has to pick out only the days
        // inside its own range.
        DayDetectDb.getInstance().saveAll(Arrays.asList(
                dayDetect(day(2024, 2, 20), 4.0f, 1),
                dayDetect(day(2024, 3, 4), 7.0f, 2),
                dayDetect(day(2024, 3, 6), 8.0f, 3),
                dayDetect(day(2024, 3, 11), 12.0f, 1),
                dayDetect(day(2024, 4, 1), 5.0f, 1)));

        // 10 hours past midnight of 6 March falls in the week of 4 to 10 March, which holds 4
        // March (7.0) and 6 March (8.0). The average 7.5 is the plain mean (7.0 + 8.0) / 2;
        // weighting by the counts 2 and 3 would give 7.6.
        FragmentActivity week = show(new WeekStatsFragment(), day(2024, 3, 6) + 36000000L);
        awaitText(week, R.id.tv_avg_pwv, "7.5m/s");
        assertEquals("2024/03/04 - 2024/03/10", text(week, R.id.tv_center_date));
        // The selected point is the day of the given time, 6 March, showing 8.0.
        assertStats(week, "8.0m/s", "7.5m/s", "7.0m/s", "Average PWV 8.0 m/s");

        // The week before holds no record.
        week.findViewById(R.id.iv_left).performClick();
        awaitText(week, R.id.tv_avg_pwv, "--m/s");
        assertEquals("2024/02/26 - 2024/03/03", text(week, R.id.tv_center_date));
        assertStats(week, "--m/s", "--m/s", "--m/s", "Average PWV -- m/s");

        // March holds 7.0, 8.0 and 12.0, a mean of 9.0. 4 April and 20 February fall outside the
        // month, and the selected day, 11 March, shows 12.0.
        FragmentActivity month = show(new MonthStatsFragment(), day(2024, 3, 11) + 36000000L);
        awaitText(month, R.id.tv_avg_pwv, "9.0m/s");
        assertEquals("2024/03/01 - 2024/03/31", text(month, R.id.tv_center_date));
        assertStats(month, "12.0m/s", "9.0m/s", "7.0m/s", "Average PWV 12.0 m/s");
    }

    /**
     * The year merges the days of a month into that month's average; its highest and lowest are
     * the days' own max and min. The selected month shows its average.
     */
    @Test
    public void yearMergesEachMonthAndSummarisesEveryRecord() throws Exception {
        // Two December days with a spread of their own: their max and min are set apart from the
        // average.
        DayDetect twoOfDecember = dayDetect(day(2023, 12, 3), 8.1f, 2);
        twoOfDecember.setMax(9.0f);
        twoOfDecember.setMin(7.2f);
        DayDetect twoMoreOfDecember = dayDetect(day(2023, 12, 12), 7.65f, 2);
        twoMoreOfDecember.setMax(8.5f);
        twoMoreOfDecember.setMin(6.8f);
        DayDetectDb.getInstance().saveAll(Arrays.asList(dayDetect(day(2023, 11, 20), 5.5f, 1),
                twoOfDecember, twoMoreOfDecember, dayDetect(day(2024, 1, 1), 3.0f, 1)));

        // The year 2023 holds 20 November (5.5) and two December days (8.1 and 7.65); 1 January
        // 2024 falls outside. The average 7.1 is (5.5 + 8.1 + 7.65) / 3 = 7.08, rounded.
        FragmentActivity year = show(new YearStatsFragment(), day(2023, 12, 15));
        awaitText(year, R.id.tv_avg_pwv, "7.1m/s");
        assertEquals("2023/01/01 - 2023/12/31", text(year, R.id.tv_center_date));
        // The max 9.0 and min 5.5 are the largest day max and the smallest day min. The selected
        // December shows (8.1 + 7.65) / 2 = 7.875, which rounds to 7.9.
        assertStats(year, "9.0m/s", "7.1m/s", "5.5m/s", "Average PWV 7.9 m/s");
        assertEquals("2023/12", text(year, R.id.tv_center_time));

        // Same year, with November selected. The year figures stay 7.1, and the selected month
        // shows its single day, 5.5.
        FragmentActivity november = show(new YearStatsFragment(), day(2023, 11, 15));
        awaitText(november, R.id.tv_avg_pwv, "7.1m/s");
        assertEquals("Average PWV 5.5 m/s", text(november, R.id.tv_pluse_velocity));
    }

    /**
     * The day lists every measurement of the day with their max, average and min, selects the
     * latest, and hands all of them to the day details; a day without any shows the no-data state.
     */
    @Test
    public void dayListsItsMeasurementsAndShowsTheEmptyState() throws Exception {
        long march6 = day(2024, 3, 6);
        // Three results on 6 March at 08:00, 12:00 and 20:00, plus one on 7 March that the day
        // view must leave out.
        DetectResultDb.getInstance().save(result(march6 + 8 * 3600000L, 7.0f, 45));
        DetectResultDb.getInstance().save(result(march6 + 12 * 3600000L, 9.0f, 45));
        DetectResultDb.getInstance().save(result(march6 + 20 * 3600000L, 8.0f, 45));
        DetectResultDb.getInstance().save(result(day(2024, 3, 7) + 8 * 3600000L, 5.0f, 45));

        FragmentActivity host = show(new DayStatsFragment(), march6 + 36000000L);
        awaitText(host, R.id.tv_avg_pwv, "8.0m/s");
        // Max 9.0, min 7.0 and average (7 + 9 + 8) / 3 = 8.0. The latest result, at 20:00, is the
        // one selected, and it also shows 8.0.
        assertStats(host, "9.0m/s", "8.0m/s", "7.0m/s", "PWV 8.0 m/s");
        assertEquals("20:00", text(host, R.id.tv_center_time));
        assertEquals(3, ((RecyclerView) host.findViewById(R.id.rlv_day_result)).getAdapter().getItemCount());

        host.findViewById(R.id.tv_view_more).performClick();
        // The started intent is replayed into DayAllDataActivity, so the details screen gets what
        // the day view handed over.
        Intent intent = shadowOf(host).getNextStartedActivity();
        DayAllDataActivity all = Robolectric.buildActivity(DayAllDataActivity.class, intent).setup().get();
        assertEquals("2024-03-06", all.getSupportActionBar().getTitle().toString());
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.rlv_all_data)).getAdapter().getItemCount());

        // Moves one day back, to 5 March, which has no result.
        host.findViewById(R.id.iv_left).performClick();
        awaitText(host, R.id.tv_center_time, "--");
        assertEquals("--", text(host, R.id.tv_center_time));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_current_data).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rlv_day_result).getVisibility());
        assertStats(host, "--m/s", "--m/s", "--m/s", "PWV -- m/s");
    }

    /**
     * Home shows the no-record state on an empty database; once results are saved it compares
     * the latest with the reference row of its age and sums up the last three months of days.
     */
    @Test
    public void homeComparesTheLatestResultWithTheReferenceForItsAge() throws Exception {
        // Stored before the fragment is created.
        PrefsUtils.putBoolean("QUERY_ACCOUNT", true);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(true)).commitNow();
        // Before any save, the home screen has to show the no-record state.
        awaitText(host, R.id.tv_result_type, host.getString(R.string.no_detect_record));
        assertEquals(host.getString(R.string.no_detect_record), text(host, R.id.tv_result_type));
        assertEquals(host.getString(R.string.three_month_default), text(host, R.id.tv_recently_total));
        assertEquals(View.GONE, host.findViewById(R.id.temp).getVisibility());

        // Reference rows for ages 30 and 45. The saved result uses 45, so the second row is the
        // one compared with.
        PwvDataDb.getInstance().saveAll(Arrays.asList(new PWVData(30, 5.0f, 6.5f, 7.5f), new PWVData(45, 6.0f, 8.0f, 10.0f)));
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        DetectResultDb.getInstance().save(result(today + 60000L, 8.0f, 45));
        // Day rows for today (8.0, count 2), 10 days ago (6.0, count 1) and 100 days ago (3.0,
        // count 1); only the first two fall in the last three months.
        DayDetectDb.getInstance().saveAll(Arrays.asList(dayDetect(today, 8.0f, 2),
                dayDetect(today - 10 * 86400000L, 6.0f, 1), dayDetect(today - 100 * 86400000L, 3.0f, 1)));
        // The home fragment is already showing, and the texts below change only after this event
        // is posted.
        EventBus.getDefault().post(new EventBusBean(7));

        // 2 + 1 = 3 measurements. The average is the plain mean (8.0 + 6.0) / 2 = 7.0; weighting
        // by count would give 7.3.
        String quarter = "Last 3 months: 3 measurements, average 7.0 m/s, highest 8.0 m/s, lowest 6.0 m/s";
        String advice = String.format(host.getString(R.string.advice_soft_3), host.getString(R.string.result_scope_standard_1));
        awaitText(host, R.id.tv_recently_total, quarter);
        awaitText(host, R.id.temp, advice);
        assertEquals(quarter, text(host, R.id.tv_recently_total));
        assertEquals(advice, text(host, R.id.temp));
        assertEquals("PWV is 8.0 m/s", text(host, R.id.tv_home_rate));
        assertEquals("PR 70 bpm", text(host, R.id.tv_home_pulse));
    }
}
