/*
 * Walks the app from its splash screen to the main screen under Robolectric, with a research
 * server child process on the port of AppContext.BASE_URL and a cloud service started once by
 * server/parse/start.sh. Each test gets a fresh server, a unique account property and a cleared
 * uploader provider in setUp, and loses the server and property in tearDown. Helpers wrap the
 * user's steps: next picks up the screen an activity started, dialog waits for a tagged dialog
 * fragment, click moves the clock past click throttles, and signIn and finishGuide feed activity
 * results back by hand. awaitUntil drives the main looper and the virtual clock until a condition
 * holds or 20 s pass.
 */
package com.study.vascular;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hms.support.hwid.service.HuaweiIdSignInActivity;
import com.study.common.http.ErrorMsg;
import com.study.common.http.HttpCallback;
import com.study.vascular.core.detect.RawData;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.hiresearch.HttpClient;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.persistence.bean.DetectOriginal;
import com.study.vascular.persistence.bean.PpgBean;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.dao.PpgDb;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.activity.InputInfoActivity;
import com.study.vascular.ui.activity.LoginRegistActivity;
import com.study.vascular.ui.activity.LoginTransparentActivity;
import com.study.vascular.ui.activity.MainActivity;
import com.study.vascular.ui.activity.PhoneStatementActivity;
import com.study.vascular.ui.activity.ProductIntroductionActivity;
import com.study.vascular.ui.activity.SplashActivity;
import com.study.vascular.ui.activity.UserGuideActivity;
import com.study.vascular.ui.fragment.DeviceFragment;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way from the app's start to the main screen, on a HUAWEI phone, against the research-platform
 * stand-in (stubs/research-server) at the app's address and the cloud (server/parse/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    static {
        // When no address is configured one is picked here: binding port 0 makes the system choose
        // a free port, and closing the socket releases it for the server.
        if (System.getProperty("vascular.base_url") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("vascular.base_url", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Process server;

    @BeforeClass
    public static void startCloud() throws Exception {
        // waitFor blocks until the script ends, so the script has to return once the cloud is up;
        // a non-zero exit fails the class, and its output goes to target/parse-start.log.
        assertEquals(0, new ProcessBuilder("bash", "server/parse/start.sh").redirectErrorStream(true)
                .redirectOutput(new File("target/parse-start.log")).start().waitFor());
    }

    @Before
    public void setUp() throws IOException {
        // Build.BRAND is a final field, so it is set by reflection to the brand the splash screen
        // checks for.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        // A random eight-character suffix gives each test a new account, so no test inherits
        // another's sign-in.
        System.setProperty("stub.hwid.account", "start-" + UUID.randomUUID().toString().substring(0, 8));
        // The uploader keeps the data provider it took first; each test's Application sets up a new one.
        ReflectionHelpers.setField(DataUploader.getInstance(), "bridgeDataProvider", null);
        startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        stopServer();
        System.clearProperty("stub.hwid.account");
    }

    private void startServer() throws IOException {
        // The port comes from the app's configured address, so the app reaches this server without
        // any change.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Dresearch.port=" + HttpUrl.get(AppContext.BASE_URL).port(), "stubs/research-server/ResearchServer.java")
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
        assertTrue(line, line != null && line.startsWith("research-server listening on "));
    }

    private void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }

    private static void awaitUntil(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Each pass moves the virtual clock 100 ms after running queued work, so delayed posts
            // such as screen timers fire; with 10 ms real sleeps the 20 s limit allows about 2000
            // passes, roughly 200 s of app time.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The screen that the activity starts next, created and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        // peek waits without taking the intent; get then removes it so a later call sees only
        // newer starts.
        awaitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static DialogFragment dialog(Activity activity, String tag) throws Exception {
        awaitUntil(() -> {
            // The dialog arrives through a fragment transaction, so pending ones are run before
            // the lookup; the wait ends only once its view exists, since callers use the view at
            // once.
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return d != null && d.getView() != null;
        });
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void click(Activity activity, int id) {
        // Two seconds of virtual time pass before each tap, so click throttles on the screens
        // never swallow it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker of a profile row and confirms what it shows. */
    private static void pick(Activity activity, int row, String tag) throws Exception {
        click(activity, row);
        View view = dialog(activity, tag).getView();
        // A radio button with id 1 marks a choice dialog; any other picker is confirmed with the
        // value it already shows.
        if (view.findViewById(1) instanceof RadioButton) {
            // a choice: the first one
            ((RadioButton) view.findViewById(1)).setChecked(true);
        }
        // The positive button accepts the value, and idling lets the screen update its row and
        // join button.
        view.findViewById(R.id.ww_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterName(Activity activity, String name) throws Exception {
        click(activity, R.id.ll_nickname);
        View view = dialog(activity, "nickname").getView();
        ((EditText) view.findViewById(R.id.ww_et_input)).setText(name);
        // Confirming the nickname dialog applies the typed text, empty or not.
        view.findViewById(R.id.ww_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The splash screen's guide, answered as the user finishing it. */
    private static void finishGuide(SplashActivity splash) throws Exception {
        ShadowActivity shadow = shadowOf(splash);
        // The splash starts the guide for a result, and Robolectric also records that start in its
        // plain started list, so it is drained next; otherwise next(splash, ...) would find the
        // guide instead of the following screen.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, request).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_guide_begin).getVisibility());
        click(guide, R.id.tv_guide_begin);
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // The guide's OK is delivered to the splash as its onActivityResult would receive it.
        shadow.receiveResult(request, Activity.RESULT_OK, null);
    }

    /** LoginRegistActivity's sign-in button, with the account stand-in answering. */
    private static void signIn(LoginRegistActivity login) throws Exception {
        click(login, R.id.btn_hms_login);
        ShadowActivity shadow = shadowOf(login);
        // As in finishGuide, the for-result start also sits in the plain started list and is
        // drained.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        assertEquals(LoginTransparentActivity.class.getName(), request.getComponent().getClassName());
        // The transparent activity is only created, which is when it starts the account request
        // answered on the next two lines.
        ShadowActivity transparent = shadowOf(Robolectric.buildActivity(LoginTransparentActivity.class, request).create().get());
        Intent hms = transparent.getNextStartedActivityForResult().intent;
        ShadowActivity hmsScreen = shadowOf(Robolectric.buildActivity(HuaweiIdSignInActivity.class, hms).create().get());
        transparent.receiveResult(hms, hmsScreen.getResultCode(), hmsScreen.getResultIntent());
        // Emptying the login screen's started list leaves next(login, ...) to see only what the
        // screen starts after the result below.
        while (shadow.getNextStartedActivity() != null) {
            // the account screens' own starts, all answered here
        }
        // The transparent activity's result code and intent go back to the login screen unchanged.
        shadow.receiveResult(request, transparent.getResultCode(), transparent.getResultIntent());
    }

    private static boolean shown(MainActivity main, String tab) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab);
        // Tabs are switched by showing and hiding fragments, so a tab counts as shown only when
        // added and not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void firstRunGoesThroughGuideConsentSignInAndProfileToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        finishGuide(splash);
        // Finishing the guide brings up the consent dialog, found by its tag.
        DialogFragment consent = dialog(splash, "PrivacyDialog");
        consent.getView().findViewById(R.id.ww_btn_positive).performClick();
        assertTrue(PrefsUtils.getBoolean("is_agree", false));

        LoginRegistActivity login = next(splash, LoginRegistActivity.class);
        signIn(login);
        ProductIntroductionActivity intro = next(login, ProductIntroductionActivity.class);
        click(intro, R.id.btn_join_study);
        InputInfoActivity input = next(intro, InputInfoActivity.class);

        View joinButton = input.findViewById(R.id.btn_next);
        pick(input, R.id.ll_sex, "SexPickerDialogFragment");
        pick(input, R.id.ll_birthday, "age");
        pick(input, R.id.ll_height, "Height");
        pick(input, R.id.ll_weight, "Weight");
        // Choosing the first radio option in the sex picker shows the first entry of the sex
        // array.
        assertEquals(input.getResources().getStringArray(R.array.sex)[0], ((TextView) input.findViewById(R.id.tv_sex)).getText().toString());
        // The four pickers alone already enable the join button.
        assertTrue(joinButton.isEnabled());
        // An empty name can't join; a name entered can.
        enterName(input, "");
        assertFalse(joinButton.isEnabled());
        enterName(input, "Ann");
        assertTrue(joinButton.isEnabled());
        // Joining stores the join flag and the profile, then starts MainActivity.
        click(input, R.id.btn_next);

        MainActivity main = next(input, MainActivity.class);
        assertTrue(PrefsUtils.getBoolean("join_study", false));
        UserInfoBean joined = UserInfoDb.getInstance().getCurrent();
        assertEquals("Ann", joined.getUsername());
        // the platform holds the profile as it was typed
        awaitUntil(() -> {
            try {
                // BooleanSupplier can't throw checked exceptions, so a failed query is rethrown
                // unchecked.
                return !platformRecords(AppContext.BASE_URL, "AccountInfo", 0L).isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Map<?, ?> account = (Map<?, ?>) platformRecords(AppContext.BASE_URL, "AccountInfo", 0L).get(0);
        // Gson reads JSON numbers into a Map as Double, so the stored int age is compared as a
        // double.
        assertEquals((double) joined.getAge(), account.get("age"));
        // Sex 1 is expected as male and any other value as female.
        assertEquals(joined.getSex() == 1 ? "male" : "female", account.get("gender"));
        // Height goes out nested with its unit; a height of 170 would read as
        // {bodyHeight={unit=cm, value=170.0}}.
        assertEquals("{bodyHeight={unit=cm, value=" + (double) joined.getHeight() + "}}", String.valueOf(account.get("height")));
        assertEquals("{bodyWeight={unit=kg, value=" + (double) joined.getBodyweight() + "}}", String.valueOf(account.get("weight")));
        // A new participant is shown where to start measuring.
        android.app.Dialog guide = ReflectionHelpers.getField(main, "fullScreenDialog");
        // The dialog is read from MainActivity's private fullScreenDialog field; it must exist, be
        // showing and hold the btn_i_know button.
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        assertNotNull(guide.findViewById(R.id.btn_i_know));
        assertTrue(shown(main, "HomeFragment"));
        assertTrue(main.findViewById(R.id.content_rb_home).isSelected());
    }

    @Test
    public void signedInUserGoesStraightToMainAndSwitchesTabs() throws Exception {
        // Signed in and joined before: the research session, the profile and the consents agreed to are stored.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first pass signs in through the real screens so a research session exists; the
        // profile and join flag are then written directly.
        finishGuide(first);
        dialog(first, "PrivacyDialog").getView().findViewById(R.id.ww_btn_positive).performClick();
        LoginRegistActivity login = next(first, LoginRegistActivity.class);
        signIn(login);
        next(login, ProductIntroductionActivity.class);
        UserInfoBean profile = new UserInfoBean();
        profile.setAccountId("account-1");
        profile.setUsername("Ann");
        profile.setFlag(0);
        profile.setEffective(1);
        UserInfoDb.getInstance().save(profile);
        PrefsUtils.putBoolean("join_study", true);
        // The listener registry is emptied before the second splash, so nothing registered during
        // the first pass reacts to it.
        ListenerRegistry.getInstance().release();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A joined user skips guide, consent and sign-in and lands on MainActivity.
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(shown(main, "HomeFragment"));

        // The two arrays are matched by index; ending on home returns to the tab shown at start.
        int[] tabs = {R.id.content_rb_discovery, R.id.content_rb_devices, R.id.content_rb_mine, R.id.content_rb_home};
        String[] names = {"DiscoveryFragment", "DeviceFragment", "MineFragment", "HomeFragment"};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertTrue(names[i], shown(main, names[i]));
            assertTrue(main.findViewById(tabs[i]).isSelected());
            for (int other : tabs) {
                assertEquals(other == tabs[i], main.findViewById(other).isSelected());
            }
        }

        // Back once only warns; twice in a row leaves the app.
        main.onBackPressed();
        // The two back presses come with no clock advance between them, so they count as in a row.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void consentStatementsJoinFormAndDevicesReadAsWords() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        finishGuide(splash);
        View consent = dialog(splash, "PrivacyDialog").getView();
        assertEquals("Welcome to the vascular study. Before you start, please read the User Agreement and the Privacy Statement.",
                ((TextView) consent.findViewById(R.id.ww_tv_content)).getText().toString());
        consent.findViewById(R.id.ww_btn_positive).performClick();

        // Me -> Statements: each link is a whole name and opens its agreement.
        PhoneStatementActivity statements = Robolectric.buildActivity(PhoneStatementActivity.class).setup().get();
        TextView jump = statements.findViewById(R.id.tv_jump);
        Spanned text = (Spanned) jump.getText();
        // The links are taken in the order getSpans returns them and matched to expected by index.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"Study Agreement", "User Agreement", "user-agreement.html"},
                {"Privacy Information", "Privacy Statement", "privacy-statement.html"}};
        for (int i = 0; i < expected.length; i++) {
            // Each link's span must cover exactly its name.
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Two seconds pass before each link, so a click guard can't drop the second one.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            links[i].onClick(jump);
            // The link starts a page whose title and url extras name the agreement.
            Intent page = shadowOf(statements).getNextStartedActivity();
            assertEquals(expected[i][1], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").endsWith(expected[i][2]));
        }

        // Opened with key_flag 1, the form labels its name field with a trailing star.
        InputInfoActivity join = Robolectric.buildActivity(InputInfoActivity.class,
                new Intent(splash, InputInfoActivity.class).putExtra("key_flag", 1)).setup().get();
        assertEquals("Name *", ((TextView) join.findViewById(R.id.tv_nickname_head)).getText().toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches DeviceFragment synchronously to a bare host, with nothing else of the
        // app around it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        RecyclerView types = host.findViewById(R.id.rcv_support_device);
        // A RecyclerView creates item views only in layout, so it is measured and laid out by
        // hand; without this getChildAt(0) would be null.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        assertEquals("Smart watch", ((TextView) types.getChildAt(0).findViewById(R.id.tv_support_device)).getText().toString());
    }

    @Test
    public void refusedConsentExitsAndUnreachablePlatformGoesToSignIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        finishGuide(splash);
        // Refusing the consent finishes the splash, stores no agreement and starts no screen.
        dialog(splash, "PrivacyDialog").getView().findViewById(R.id.ww_btn_negative).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrefsUtils.getBoolean("is_agree", false));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        // The guide was finished; without the platform the consents can't be checked, and the user goes to sign in.
        stopServer();
        // With the server stopped the same start leads to the sign-in screen, and the splash
        // finishes.
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(offline, LoginRegistActivity.class);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void measurementRawDataReachesThePlatformAsItsThreeRecords() throws Exception {
        // A direct sign-in gives DataUploader a session to upload with.
        signIn("openid-raw");
        long time = 1_601_510_400_000L; // 2020-10-01 08:00 in GMT+08:00, the platform's day
        RawData first = new RawData();
        // Two chunks: the first has acceleration, PPG and ECG samples, the second only PPG and
        // ECG.
        first.accData = Arrays.asList(1, 2, 3);
        first.ppgData = Arrays.asList(7);
        first.ecgData = Arrays.asList(4);
        RawData second = new RawData();
        second.ppgData = Arrays.asList(8);
        second.ecgData = Arrays.asList(5);
        DetectOriginal original = new DetectOriginal();
        original.setAccStartTime(time);
        original.setPpgStartTime(time + 1);
        original.setEcgStartTime(time + 2);
        original.setGroupId("g1");
        // The chunks go in as JSON in the acc data field, from which the three records are built.
        original.setAccData(new Gson().toJson(Arrays.asList(first, second)));
        DataUploader.getInstance().postDetectOriginal(original);
        awaitUntil(() -> original.getIsUpload() == 1);

        // Each type becomes one record: PPG carries its start time+1 and the chunks' samples
        // joined, [7] and [8] giving [7,8]; ECG likewise carries time+2 and [4,5].
        assertEquals("{\"time\":" + (time + 1) + ",\"data\":[7,8]}", originData("PPG_Origin", time).get("originData"));
        assertEquals("{\"time\":" + (time + 2) + ",\"data\":[4,5]}", originData("ECG_Origin", time).get("originData"));
        // Acceleration comes only from the first chunk, and Gson reads its numbers back as
        // doubles, hence [1.0, 2.0, 3.0].
        assertEquals("[1.0, 2.0, 3.0]", String.valueOf(((Map<?, ?>) originData("Acceleration", time).get("acceleration")).get("data")));
    }

    @Test
    public void filterDataUploadGoesOnPastARecordThatCannotBeSent() throws Exception {
        signIn("openid-filter");
        PpgBean unsendable = new PpgBean(); // no samples, so it makes no record
        unsendable.setTime(1_601_510_400_000L);
        unsendable.setAccountId("a1");
        // The key is built after time and account are set, as for the second bean below.
        unsendable.buildKey();
        PpgDb.getInstance().save(unsendable);
        // The first run meets only the record without samples; waiting on the private uploading
        // flag lets it finish before the next run.
        DataUploader.getInstance().uploadEcgFilterData();
        awaitUntil(() -> !uploading());

        PpgBean ppg = new PpgBean();
        // The second bean is 60,000 ms later and has samples, so it can be sent.
        ppg.setTime(1_601_510_460_000L);
        ppg.setAccountId("a1");
        ppg.buildKey();
        ppg.setPpgDataL(Arrays.asList(1.0, 2.0));
        PpgDb.getInstance().save(ppg);
        DataUploader.getInstance().uploadEcgFilterData();
        awaitUntil(() -> !uploading());
        AtomicReference<List<PpgBean>> left = new AtomicReference<>();
        PpgDb.getInstance().asyncQueryNotUploaded(10, new com.study.vascular.persistence.callback.ResultCallback<List<PpgBean>>() {
            @Override public void onSuccess(List<PpgBean> list) { left.set(list); }
            // An error leaves the reference null, so the wait below times out.
            @Override public void onError(Throwable err) { left.set(null); }
        });
        awaitUntil(() -> left.get() != null);
        // Only the unsendable bean remains, which shows the run sent the later one despite the
        // first.
        assertEquals(1, left.get().size());
        assertEquals(unsendable.getKey(), left.get().get(0).getKey());
    }

    /** Signs in to the research platform directly, as the sign-in screen does with its account. */
    private static void signIn(String openId) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The helper waits for the sign-in answer to arrive, whatever it reports.
        BridgeManager.getInstance(AppContext.PROJECT_CODE).getAuthenticationProvider()
                .signIn(new HWSignIn(AppContext.PROJECT_CODE, openId, "token", null)).subscribe(answer::set);
        awaitUntil(() -> answer.get() != null);
    }

    private static boolean uploading() {
        try {
            // The private uploading field of the singleton is read by reflection.
            java.lang.reflect.Field uploading = DataUploader.class.getDeclaredField("uploading");
            uploading.setAccessible(true);
            return uploading.getBoolean(DataUploader.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The one record of the type that the platform holds for the day. */
    private static Map<?, ?> originData(String type, long time) throws Exception {
        List<?> records = platformRecords(AppContext.BASE_URL, type, time);
        assertEquals(String.valueOf(records), 1, records.size());
        return (Map<?, ?>) records.get(0);
    }

    /** The records of the type that the platform at baseUrl holds for the signed-in user on the day of time (GMT+08:00). */
    public static List<?> platformRecords(String baseUrl, String type, long time) throws Exception {
        // The day is formatted in GMT+08:00, so a time is looked up on its calendar day in that
        // zone, not the machine's.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("date", day.format(new Date(time)));
        params.put("pageSize", 5);
        String token = BridgeManager.getInstance(AppContext.PROJECT_CODE).getAuthenticationProvider().getUserSessionInfo().getSessionToken();
        AtomicReference<String> body = new AtomicReference<>();
        HttpClient.getInstance().get(baseUrl + "/bridgeservice/v1/study/data", token, params, new HttpCallback<String>() {
            @Override public void onSuccess(String data) { body.set(data); }
            // A failure puts the error's text in the body; parsing then finds no data list and the
            // assertNotNull below fails with that text.
            @Override public void onFailure(ErrorMsg error) { body.set(String.valueOf(error)); }
        });
        awaitUntil(() -> body.get() != null);
        List<?> records = (List<?>) new Gson().fromJson(body.get(), Map.class).get("data");
        assertNotNull(body.get(), records);
        return records;
    }
}
