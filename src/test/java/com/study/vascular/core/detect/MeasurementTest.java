/*
 * Covers measuring from raw sensor samples to saved results, plus the tables that map stiffness
 * types and error codes to resources. wearWith writes one watch and its samples to a JSON config
 * named by the e_2.CONFIG_PROPERTY system property and registers that watch as connected; the
 * activity tests then start DetectActivity, directly or from MainActivity, and use await to run
 * the main looper in step with real time until shown returns a result or error fragment, then read
 * what DetectResultDb saved. measure and second instead feed AlgHelper synthetic one-second PPG
 * packets. tearDown clears the property and device list so the next test starts without a watch.
 */
package com.study.vascular.core.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.createaar.alg.CardiovascularAlg;
import com.example.createaar.bean.EcgRawData;
import com.example.createaar.bean.InputDataOneSec;
import com.google.gson.Gson;
import com.huawei.wearengine.e_2;
import com.study.vascular.R;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.manager.AlgHelper;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.dao.DbManager;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.ui.activity.DetectActivity;
import com.study.vascular.ui.activity.DetectResultActivity;
import com.study.vascular.ui.activity.MainActivity;
import com.study.vascular.ui.fragment.DetectErrorFragment;
import com.study.vascular.ui.fragment.DetectResultFragment;
import com.study.vascular.ui.fragment.DetectingFragment;
import com.study.vascular.ui.fragment.result.ResultStyle;
import com.study.vascular.ui.fragment.result.ResultStyleFactory;
import com.study.vascular.ui.fragment.tip.ErrorTip;
import com.study.vascular.ui.fragment.tip.ErrorTipFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Measuring: the native algorithm stand-in through AlgHelper, the result style and error tip
 * choices, and whole measurements of a wear stand-in sample file.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sets up the wear stand-in with one worn watch whose sensors give 320 packets, 1 ms apart, of
     * 50 ECG samples (500 Hz, an R spike per beat), 10 PPG samples (100 Hz, channel 3) and 10 ACC
     * triples, and makes it the connected device.
     */
    private void wearWith(boolean flatPpg) throws Exception {
        List<Map<String, Object>> samples = new ArrayList<>();
        // Packet timestamps start at t0 ms and rise by 1 ms per packet, although each packet's
        // samples span 0.1 s.
        long t0 = 1600000000000L;
        // 320 packets of 0.1 s give 32 s of signal.
        for (int k = 0; k < 320; k++) {
            float[] ecg = new float[50];
            for (int i = 0; i < 50; i++) {
                // Index k*50+i over 500 Hz gives seconds, and modulo the beat length 60/72 ≈ 0.833
                // s gives the phase; samples within 0.01 s of phase 0.1 are 1000 and all others 0,
                // a spike about 10 samples wide (0.02 s at 500 Hz) once per beat.
                double phase = ((k * 50 + i) / 500.0) % (60.0 / 72);
                ecg[i] = Math.abs(phase - 0.1) < 0.01 ? 1000 : 0;
            }
            float[] ppg = new float[10];
            for (int i = 0; i < 10; i++) {
                // Index k*10+i over 100 Hz keeps PPG in time with ECG: packet k covers the same
                // 0.1 s for both.
                ppg[i] = ppg((k * 10 + i) / 100.0, flatPpg);
            }
            float[] acc = new float[30];
            // A constant 100 on every axis of all ten triples.
            Arrays.fill(acc, 100);
            // ECG goes on channel 0 and PPG on channel 3, each as a single channel entry.
            samples.add(sample("ECG", t0 + k, null, 0, ecg));
            samples.add(sample("PPG", t0 + k, null, 3, ppg));
            // Channel -1 and null channel values make sample() write only a flat values array for
            // ACC.
            samples.add(sample("ACC", t0 + k, acc, -1, null));
        }
        Map<String, Object> watch = new HashMap<>();
        watch.put("identify", "AA:01");
        watch.put("name", "Watch A");
        watch.put("connected", true);
        watch.put("worn", true);
        Map<String, Object> config = new HashMap<>();
        config.put("devices", Collections.singletonList(watch));
        config.put("samples", samples);
        File file = folder.newFile();
        Files.write(file.toPath(), new Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
        System.setProperty(e_2.CONFIG_PROPERTY, file.getPath());

        BltDevice device = new BltDevice();
        device.setDeviceIdentify("AA:01");
        device.setDeviceName("Watch A");
        // Registers the watch as already connected, so DetectActivity finds a device without the
        // pairing screens.
        device.setDeviceConnectState(2);
        AppStateManager.setConnectState(3);
        GlobalDataCenter.getInstance().onConnected(device);
    }

    @After
    public void tearDown() {
        // Clears the property so no later test reads a path inside a folder JUnit has deleted.
        System.clearProperty(e_2.CONFIG_PROPERTY);
        GlobalDataCenter.getInstance().clearDevices();
    }

    private static Map<String, Object> sample(String sensor, long time, float[] values, int channel, float[] channelValues) {
        Map<String, Object> sample = new HashMap<>();
        sample.put("sensor", sensor);
        sample.put("time", time);
        // Flat readings go under values and per-channel data under channels; a null argument
        // leaves its key out.
        if (values != null) {
            sample.put("values", values);
        }
        if (channelValues != null) {
            Map<String, Object> ch = new HashMap<>();
            ch.put("channel", channel);
            ch.put("values", channelValues);
            sample.put("channels", Collections.singletonList(ch));
        }
        return sample;
    }

    /**
     * Runs the main looper with its clock following the wall clock, as the measurement's threads run,
     * until done holds (2000 steps of at least 10 ms).
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each step advances the looper by exactly the real time elapsed since the previous one,
        // so delayed messages fall due at about the pace the background threads run.
        long last = System.nanoTime();
        // 2000 rounds of at least 10 ms allow at least 20 s before the final assertion fails.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void measurementThroughDetectActivity() throws Exception {
        wearWith(false);
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class).setup().get();
        // Waits until the detecting fragment has been replaced by the result fragment.
        await(() -> shown(activity) instanceof DetectResultFragment);
        // The range 0 to Long.MAX_VALUE reads every saved result.
        List<DetectResult> saved = DetectResultDb.getInstance().queryByTimeRange(0, Long.MAX_VALUE);
        assertEquals(1, saved.size());
        // 72 matches the 60/72 s beat used for both the ECG spikes and the PPG pulses.
        assertEquals(72, saved.get(0).getPulse());
        assertEquals(1, saved.get(0).getType());
        // the ECG is kept in the unit that the wave views draw, uV: the 1 mV beats rise about 1000
        List<Double> ecg = DbManager.getDaoSession().getEcgBeanDao().loadAll().get(0).getEcgDataL();
        assertEquals(1000, Collections.max(ecg) - Collections.min(ecg), 100);

        // a flat PPG ends on the error screen with the tip of its code (4006: touch the electrode)
        wearWith(true);
        // wearWith(true) rewrote the config with base-only PPG and registered the watch again
        // before this second run.
        DetectActivity flat = Robolectric.buildActivity(DetectActivity.class).setup().get();
        await(() -> shown(flat) instanceof DetectErrorFragment);
        assertEquals(flat.getString(R.string.tip_detecting_error4),
                ((TextView) flat.findViewById(R.id.tv_error_tip)).getText().toString());
    }

    /**
     * The algorithm measures for the current user: the pulse wave velocity follows the height of the
     * user made current, and of the profile edited.
     */
    @Test
    public void velocityFollowsTheCurrentUsersHeight() throws Exception {
        wearWith(false);
        UserInfoBean short160 = user("u-160", 160);
        UserInfoBean tall190 = user("u-190", 190);
        // Velocity is expected to scale with height: 190/160 ≈ 1.19 times the first value, within
        // 0.02.
        UserManager.getInstance().setCurrentUser(short160);
        float first = measureFromHome();
        UserManager.getInstance().setUserInfo(tall190);
        assertEquals(190f / 160f, measureFromHome() / first, 0.02f);
        // Editing the same profile to 176 cm through updateUserInfo must also reach the next
        // measurement: 176/160 = 1.1.
        tall190.setHeight(176);
        UserManager.getInstance().updateUserInfo(tall190);
        assertEquals(176f / 160f, measureFromHome() / first, 0.02f);
    }

    private static UserInfoBean user(String accountId, int height) {
        UserInfoBean user = new UserInfoBean();
        user.setAccountId(accountId);
        user.setHeight(height);
        // Weight and birth date are fixed, so height is the only difference between the two users.
        user.setBodyweight(70);
        user.setBirthDate("1980-01-01");
        return user;
    }

    /** The Home tab's measure button, then the measurement it starts: the velocity of the result saved. */
    private static float measureFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.begin_detect).performClick();
        // Robolectric records but does not launch the started activity, so the test waits for the
        // intent and builds DetectActivity from it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> shown(activity) instanceof DetectResultFragment);
        List<DetectResult> saved = DetectResultDb.getInstance().queryByTimeRange(0, Long.MAX_VALUE);
        // The last row is read as this measurement's; earlier calls in the same test left their
        // own rows.
        return saved.get(saved.size() - 1).getVelocity();
    }

    private static Fragment shown(DetectActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // DetectingFragment is skipped, so this returns null while measuring and only a result
            // or error fragment counts.
            if (f.isVisible() && !(f instanceof DetectingFragment)) {
                return f;
            }
        }
        return null;
    }

    /**
     * PPG at t seconds: 72 bpm, systolic peak 0.15 s into the beat, diastolic peak 0.25 s after it.
     */
    private static int ppg(double t, boolean flat) {
        double phase = t % (60.0 / 72);
        // Two Gaussian pulses per 60/72 s beat: height 1000 with sigma 0.04 s at phase 0.15 s, and
        // height 500 with sigma 0.05 s at 0.40 s.
        double v = 1000 * Math.exp(-Math.pow((phase - 0.15) / 0.04, 2) / 2)
                + 500 * Math.exp(-Math.pow((phase - 0.40) / 0.05, 2) / 2);
        // Both pulses sit on a base of 20000; flat returns the base alone.
        return 20000 + (flat ? 0 : (int) v);
    }

    /**
     * One second of 100 Hz PPG as the app sends it: ten packets of ten samples.
     */
    private static String second(int index, boolean flat) {
        List<EcgRawData> packets = new ArrayList<>();
        for (int p = 0; p < 10; p++) {
            List<Integer> ppg = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                ppg.add(ppg(index + (p * 10 + i) / 100.0, flat));
            }
            // Second 3, packet 4 gives ts = 3000 + 400 = 3400 ms, so packets fall 100 ms apart.
            long ts = 1000L * index + 100L * p;
            // Only the PPG list is filled; the other two lists are empty.
            packets.add(new EcgRawData(ts, ts, ts, new ArrayList<>(), ppg, new ArrayList<>(), 0));
        }
        return new Gson().toJson(new InputDataOneSec(packets, Collections.nCopies(10, 0)));
    }

    private static OutPutRstBean measure(boolean flat) {
        // The algorithm is initialised at the start of each run, before any second is fed.
        CardiovascularAlg.getInstance().AlgInitPara(1, "{}");
        for (int s = 0; s < 30; s++) {
            // Feeds 30 seconds; the real-time status must be 1 for every flat second and 0 for
            // every pulsed one.
            assertEquals(flat ? 1 : 0, AlgHelper.getInstance().getRealTimeStatus(second(s, flat), 0));
        }
        return AlgHelper.getInstance().measure("{}");
    }

    @Test
    public void algorithmGivesHeartRateOfThePulsesAndAnErrorForAFlatSignal() {
        OutPutRstBean result = measure(false);
        assertEquals(0, result.getErrorCode());
        assertEquals(72, result.getAlgRstData().getAverHeartRate());
        // height 170 cm over 0.25 s from the systolic to the diastolic peak
        assertEquals(6.8f, result.getAlgRstData().getPwvData(), 0.1f);
        assertEquals(1, result.getAlgRstData().getStiffnessType());

        OutPutRstBean flat = measure(true);
        // The flat signal gives error code 2 and no result data.
        assertEquals(2, flat.getErrorCode());
        assertNull(flat.getAlgRstData());
    }

    @Test
    public void resultStyleFollowsStiffnessType() {
        // Each row is stiffness type, text, background and button; type 0 must map to no resources
        // at all (0 in every column).
        int[][] styles = {
                {1, R.string.result_soft, R.drawable.shape_result_soft_bg, R.drawable.bg_button_standard_green},
                {2, R.string.result_little_hard, R.drawable.shape_result_little_bg, R.drawable.bg_button_standard_yellow},
                {3, R.string.result_hard, R.drawable.shape_result_hard_bg, R.drawable.bg_button_standard_red},
                {0, 0, 0, 0}};
        for (int[] s : styles) {
            ResultStyle style = ResultStyleFactory.create(s[0]);
            assertEquals(s[1], style.getTextRes());
            assertEquals(s[2], style.getBackgroundRes());
            assertEquals(s[3], style.getButtonRes());
        }
    }

    /**
     * The result's gauge is drawn on a backing of its own, so its needle and value don't vanish into
     * the header of the result's colour (red for a hard result).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gaugeStandsOutOfTheResultsHeader() {
        DetectResult hard = new DetectResult(System.currentTimeMillis(), "a1", 11.3f, 3, 4, 90, "1_45_175_70", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectResultActivity.class).putExtra("result", hard);
        View header = Robolectric.buildActivity(DetectResultActivity.class, intent).setup().get().findViewById(R.id.result_head_layout);
        View gauge = header.findViewById(R.id.result_title);
        // NATIVE graphics mode makes the draw below produce real pixels, sized to the header's
        // laid-out bounds.
        Bitmap picture = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888);
        header.draw(new Canvas(picture));
        int inside = picture.getPixel(gauge.getLeft() + gauge.getWidth() / 2, gauge.getTop() + gauge.getHeight() / 2);
        // The pixel at the gauge's centre must differ from one near the header's top-left corner;
        // equal colours would mean the gauge has no backing of its own.
        assertNotEquals(picture.getPixel(1, 1), inside);
    }

    @Test
    public void tipFollowsErrorCode() {
        // Each row is error code, tip text and drawable; codes 4 and 5 share a row's resources,
        // and codes 0 and 10 must give no resources.
        int[][] tips = {
                {1, R.string.tip_detecting_error1, R.drawable.error_detect_touch_electrode},
                {2, R.string.tip_detecting_error2, R.drawable.error_detect_shake},
                {3, R.string.tip_detecting_error3, R.drawable.error_detect_wear_correctly},
                {4, R.string.tip_detecting_error4, R.drawable.error_detect_touch_electrode},
                {5, R.string.tip_detecting_error4, R.drawable.error_detect_touch_electrode},
                {6, R.string.tip_detecting_error6, R.drawable.error_device_disconnected},
                {7, R.string.tip_detecting_error8, R.drawable.error_detect_default},
                {8, R.string.tip_detecting_error9, R.drawable.error_detect_default},
                {9, R.string.tip_detecting_error10, R.drawable.error_detect_touch_electrode},
                {11, R.string.tip_detecting_error0, R.drawable.error_detect_default},
                {12, R.string.tip_detecting_error14, R.drawable.error_detect_default},
                {13, R.string.tip_detecting_error12, R.drawable.error_detect_default},
                {14, R.string.tip_detecting_error13, R.drawable.error_detect_default},
                {16, R.string.generating_result, R.drawable.error_detect_default},
                {0, 0, 0},
                {10, 0, 0}};
        for (int[] t : tips) {
            ErrorTip tip = ErrorTipFactory.create(t[0]);
            // The message names the code of a failing row.
            assertEquals("code " + t[0], t[1], tip.getTipRes());
            assertEquals("code " + t[0], t[2], tip.getDrawableRes());
        }
        // For code 15 only the drawable is checked, and it is the default one.
        assertEquals(R.drawable.error_detect_default, ErrorTipFactory.create(15).getDrawableRes());
    }
}
