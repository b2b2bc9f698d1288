/*
 * Robolectric tests of the app's utility classes: day, week, month and year bounds and date
 * formats, age from a birth date, rounding and number highlighting, typed preferences and group
 * ids, throttling of repeated taps, zipping a folder, and buffered saving of readings. Robolectric
 * supplies the Android classes they touch, such as SpannableString, View, SystemClock and the
 * app's files folder.
 */
package com.study.vascular.utils;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import com.study.vascular.BaseApp;
import com.study.vascular.model.statistics.AnalyticsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VascularUtilsTest {

    /**
     * Builds local time in milliseconds from a one-based month, which Calendar wants zero-based.
     * clear() first zeroes seconds and milliseconds so results compare exactly; at(2024, 3, 6, 15,
     * 30) is 6 March 2024 15:30:00.000.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void dateBoundsAndFormats() {
        // 6 March 2024 is a Wednesday, so its week runs from Monday the 4th to Sunday the 10th.
        long wed = at(2024, 3, 6, 15, 30);
        assertEquals(at(2024, 3, 6, 0, 0), DateUtils.getDayStart(wed));
        // Ends of ranges are inclusive: the next midnight minus one millisecond.
        assertEquals(at(2024, 3, 7, 0, 0) - 1, DateUtils.getDayEnd(wed));
        // weeks run Monday to Sunday; a Sunday belongs to the week before it
        long[] week = DateUtils.getWeekRange(wed);
        assertEquals(at(2024, 3, 4, 0, 0), week[0]);
        assertEquals(at(2024, 3, 11, 0, 0) - 1, week[1]);
        // Sunday the 10th at 23:00 still maps to the week that starts Monday the 4th.
        assertEquals(at(2024, 3, 4, 0, 0), DateUtils.getWeekRange(at(2024, 3, 10, 23, 0))[0]);
        assertEquals(at(2024, 3, 1, 0, 0), DateUtils.getMonthStart(wed));
        assertEquals(at(2024, 1, 1, 0, 0), DateUtils.getYearStart(wed));
        assertEquals(at(2025, 1, 1, 0, 0) - 1, DateUtils.getYearEnd(wed));

        assertEquals("2024/03/06", DateUtils.formatDay(wed));
        assertEquals("2024/03", DateUtils.formatMonth(wed));
        assertEquals("15:30", DateUtils.formatTime(wed));
        assertEquals("2024-03-06_15-30-00", DateUtils.format(wed, "yyyy-MM-dd_HH-mm-ss"));
        assertEquals(at(2024, 3, 6, 0, 0), DateUtils.parseDate("2024-03-06", "yyyy-MM-dd"));
        // Unparseable text yields 0 rather than throwing.
        assertEquals(0L, DateUtils.parseDate("not a day", "yyyy-MM-dd"));
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        Calendar today = Calendar.getInstance();
        // Builds today's date 30 years back as zero-padded yyyy-MM-dd, so that birthday falls
        // today.
        String bornToday = String.format("%d-%02d-%02d", today.get(Calendar.YEAR) - 30,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // Calendar.add rolls over the month and year, so the shifted date stays valid at a month's
        // end. A birthday that is still a day away leaves the age at 29.
        today.add(Calendar.DAY_OF_MONTH, 1);
        String bornTomorrow = String.format("%d-%02d-%02d", today.get(Calendar.YEAR) - 30,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        assertEquals(30, DateUtils.getAge(bornToday));
        assertEquals(29, DateUtils.calculateAge(bornTomorrow));
    }

    @Test
    public void valuesRoundHalfUpToOneDecimalAndNumbersAreHighlighted() {
        // A delta of 0 demands exact floats: 7.25 rounds up to 7.3, while 7.24 drops to 7.2.
        assertEquals(7.3f, NumberUtils.roundValue(7.25f), 0f);
        assertEquals(7.2f, NumberUtils.roundValue(7.24f), 0f);
        // a day without measurements averages 0/0 and must not throw
        assertTrue(Float.isNaN(NumberUtils.roundValue(0f / 0f)));
        // StatsFragment shows a zero reading as "--" by matching "0.0"
        assertEquals("0.0", String.valueOf(FormatUtils.round(0f)));

        // Only the number "7.4" gets a style span, from index 6 to the exclusive end 9.
        SpannableString text = FormatUtils.formatHighlight("Speed 7.4 m/s");
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(9, text.getSpanEnd(spans[0]));
        // Text without digits carries no span of any kind.
        assertEquals(0, FormatUtils.formatHighlight("no value").getSpans(0, 8, Object.class).length);
    }

    @Test
    public void prefsKeepEachTypeAndGroupIdsFollowTheLastGroup() {
        RuntimeEnvironment.getApplication();
        PrefsUtils.put("devcie_state", 2);
        PrefsUtils.put("QUERY_ACCOUNT", true);
        PrefsUtils.put("request_banner", "{}");
        assertEquals(2, PrefsUtils.getInt("devcie_state", 3));
        assertTrue(PrefsUtils.getBoolean("QUERY_ACCOUNT", false));
        assertEquals("{}", PrefsUtils.get("request_banner", ""));
        // An unknown key reads as an empty string. Once PrefsUtils writes it, SharedPrefUtils
        // reads the same value, so both use one store.
        assertEquals("", SharedPrefUtils.get("account"));
        PrefsUtils.putString("account", "a1");
        assertEquals("a1", SharedPrefUtils.get("account"));

        // getGroupId keeps giving the same id until createGroupId makes a new one, which then
        // becomes the current id.
        String group = GroupIdUtils.getGroupId();
        assertEquals(group, GroupIdUtils.getGroupId());
        String next = GroupIdUtils.createGroupId();
        assertNotEquals(group, next);
        assertEquals(next, GroupIdUtils.getGroupId());

        // without an event prefix, analytics names pass unchanged
        assertEquals("ENTER_HOME_PAGE", AnalyticsType.map(AnalyticsType.ENTER_HOME));
    }

    @Test
    public void repeatedTapsOnOneViewWithinTheWindowAreDropped() {
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        ClickUtils clicks = ClickUtils.getInstance();
        // SystemClock here is Robolectric's fake clock, and sleep moves it forward, so the first
        // tap falls outside any window.
        SystemClock.sleep(1000);
        assertFalse(clicks.isFastClick(a));
        // An immediate second tap on the same view is caught, while view b's first tap is not. The
        // window is therefore kept per view.
        assertTrue(clicks.isFastDoubleClick(a));
        assertFalse(clicks.isFastClick(b));
        SystemClock.sleep(600);
        // After 600 ms a tap on b counts again, so the window is shorter than that.
        assertFalse(clicks.isFastClick(b));
    }

    @Test
    public void zipPacksFoldersAndReportsMissingFiles() throws Exception {
        File base = RuntimeEnvironment.getApplication().getFilesDir();
        File logs = new File(base, "xlogs");
        logs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logs, "a.log"))) {
            out.write("log".getBytes(StandardCharsets.UTF_8));
        }
        String zip = new File(base, "logs.zip").getPath();
        // An array lets the anonymous callback record results: index 0 for success, index 1 for
        // failure. Checking right after zip() assumes the callback has already run.
        boolean[] result = new boolean[2];
        ZipUtils.ZipCallback callback = new ZipUtils.ZipCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onFailure() {
                result[1] = true;
            }
        };
        ZipUtils.zip(Arrays.asList(logs.getPath()), zip, callback);
        assertTrue(result[0]);
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        // The folder is stored under its own name, as a directory entry with a trailing slash
        // followed by its files.
        assertEquals(Arrays.asList("xlogs/", "xlogs/a.log"), names);

        ZipUtils.zip(Arrays.asList(new File(base, "missing").getPath()), zip, callback);
        assertTrue(result[1]);
        // A missing source reports failure, and the archive from the first call no longer exists.
        assertFalse(new File(zip).exists());
    }

    @Test
    public void dataSaverKeepsEachTypeUntilFlush() throws Exception {
        RuntimeEnvironment.getApplication();
        DataSaver saver = DataSaver.getInstance();
        saver.setFileName("m1");
        saver.start();
        // Both saveData and save buffer lines for type 2. These go to files/detect_data/m1_2.txt,
        // and nothing reaches disk before flush.
        saver.saveData("[1,2]", 2);
        saver.save("[3]", 2);
        File dir = new File(BaseApp.getContext().getFilesDir(), "detect_data");
        File ecg = new File(dir, "m1_2.txt");
        assertFalse(ecg.exists());
        saver.flush();
        assertEquals("[1,2]\n[3]\n", new String(Files.readAllBytes(ecg.toPath()), StandardCharsets.UTF_8));
        saver.flush();
        // A second flush with an empty buffer appends nothing: "[1,2]\n" plus "[3]\n" is 6 + 4 =
        // 10 bytes.
        assertEquals(10, ecg.length());
    }
}
