/*
 * Runs the sign-in, join, data-query and update flows against a research server started as a child
 * process from stubs/research-server. start launches it, waits for its listening line and
 * re-points the bridge SDK at the printed address; stopServer tears it down after every test.
 * Callbacks from the app code are collected in the shared calls list, and awaitUntil drives the
 * main looper until the expected entry appears. The update test binds the server to the port of
 * AppContext.BASE_URL, so that port has to be free.
 */
package com.study.vascular;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.update.UpdateManager;
import com.huawei.hiresearch.update.service.DownloadService;
import com.huawei.hms.support.hwid.service.HuaweiIdSignInActivity;
import com.study.common.http.ErrorMsg;
import com.study.common.http.HttpCallback;
import com.study.vascular.hiresearch.HttpClient;
import com.study.vascular.persistence.bean.EcgFilterDataHR;
import com.study.vascular.persistence.bean.EcgFilterDataHRReleaseResp;
import com.study.vascular.persistence.bean.EcgFilterDataReleaseHR;
import com.study.vascular.ui.activity.LoginRegistActivity;
import com.study.vascular.ui.activity.LoginTransparentActivity;
import com.study.vascular.ui.mvp.contract.SaveUserInfoView;
import com.study.vascular.ui.mvp.presenter.JoinStudyPresenter;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.JsonUtils;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.UpdateChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in on the login screen through the account stand-in, joining, the cloud data query and the update
 * check, each against the stand-in research server (stubs/research-server), started here; the update
 * check goes to the app's address (AppContext.BASE_URL, setting vascular.base_url), whose port must be free.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    private Process server;
    /**
     * Every callback under test appends here while the test thread polls it, so a list made for
     * concurrent use is taken; tests clear it before each wait.
     */
    private final List<Object> calls = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() throws InterruptedException {
        // Stopping frees the port for the next test, and clearing the account property keeps one
        // test's sign-in choice from reaching the next.
        stop();
        System.clearProperty("stub.hwid.account");
    }

    /** Starts the server on the port (0: any free one) and points the bridge SDK at it. */
    private String start(int port, String... settings) throws IOException {
        // The server runs on the same JDK as the tests, launched straight from its source file,
        // with the port passed as a system property.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Dresearch.port=" + port));
        // Extra -D settings go before the source file, since anything after it would reach the
        // server's main method as arguments.
        command.addAll(Arrays.asList(settings));
        command.add("stubs/research-server/ResearchServer.java");
        server = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reading the first line blocks until the server prints it; error output is merged in, so
        // a startup failure shows up as this line instead.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // A null line means the process ended before it was ready; the line itself serves as the
        // failure message.
        assertTrue(line, line != null && line.startsWith("research-server listening on "));
        // The address is whatever follows the fixed prefix, so asking for port 0 still yields the
        // real port the server chose.
        String baseUrl = line.substring("research-server listening on ".length());
        // Each start re-initializes the SDK for the project code, so a server restarted on another
        // address is picked up.
        BridgeManager.init(RuntimeEnvironment.getApplication(), baseUrl, AppContext.PROJECT_CODE);
        return baseUrl;
    }

    private void stop() throws InterruptedException {
        if (server != null) {
            // waitFor after destroy makes sure the port is released before a restart on the same
            // port, as the update test does.
            server.destroy();
            server.waitFor();
            server = null;
        }
    }

    /** Lets the main looper deliver answers until done, for at most 20 s. */
    private static void awaitUntil(BooleanSupplier done) throws Exception {
        // Each pass runs whatever is queued on the main looper, where answers are delivered, then
        // sleeps 10 ms; the 20 s deadline is wall-clock time.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The one answer of the provider's call. */
    private static <T> T await(Observable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // RxJava 2 never emits null, so a non-null reference means the answer has arrived; an
        // error is turned into an AssertionError.
        call.subscribe(result::set, e -> { throw new AssertionError(e); });
        awaitUntil(() -> result.get() != null);
        return result.get();
    }

    /** LoginTransparentActivity's answer, with the stand-in's sign-in screen answering its request. */
    private static Intent hmsSignIn(String account) {
        // The sign-in activity reads this property to pick the account it answers with; stopServer
        // clears it after the test.
        System.setProperty("stub.hwid.account", account);
        ActivityController<LoginTransparentActivity> login = Robolectric.buildActivity(LoginTransparentActivity.class).create();
        ShadowActivity shadow = shadowOf(login.get());
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(HuaweiIdSignInActivity.class.getName(), request.getComponent().getClassName());
        // The sign-in activity is built from the very intent that was requested, and its result is
        // handed to LoginTransparentActivity as onActivityResult would receive it.
        ShadowActivity signIn = shadowOf(Robolectric.buildActivity(HuaweiIdSignInActivity.class, request).create().get());
        shadow.receiveResult(request, signIn.getResultCode(), signIn.getResultIntent());
        // 8888 is the code LoginTransparentActivity is expected to finish with; tapSignIn hands
        // the same code to the login screen.
        assertEquals(8888, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    /** Taps the screen's sign-in button and answers its sign-in as LoginTransparentActivity does. */
    private static void tapSignIn(LoginRegistActivity screen, String account) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the screen's fast-click window
        screen.findViewById(R.id.btn_hms_login).performClick();
        // The click must have started LoginTransparentActivity for a result; the helper runs that
        // activity on its own and passes its answer back.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginTransparentActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(request.intent, 8888, hmsSignIn(account));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginScreenSignsInPostsTheConsentsAndTheAccountJoins() throws Exception {
        start(0);
        LoginRegistActivity screen = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        // With an empty account the sign-in fails and the screen shows the failure toast.
        tapSignIn(screen, "");
        assertEquals(screen.getString(R.string.fail_hms_auth), ShadowToast.getTextOfLatestToast());

        // Consents stored locally before the second sign-in are what the screen is expected to
        // post once signed in.
        PrefsUtils.putString("LocalInformedConsents",
                "[{\"type\":\"user_agreement\",\"version\":1},{\"type\":\"privacy_statement\",\"version\":1}]");
        tapSignIn(screen, "flow");
        // The signed-in list is written only once the sign-in chain completes, so waiting on it
        // waits for the whole flow; for account flow it holds openid-flow.
        awaitUntil(() -> !PrefsUtils.getString("SignedHwids", "").isEmpty());
        assertEquals("[\"openid-flow\"]", PrefsUtils.getString("SignedHwids", ""));
        BridgeManager manager = BridgeManager.getInstance(AppContext.PROJECT_CODE);
        for (InformedConsent consent : await(manager.getStudyProjectProvider().getLatestInformedConsents()).getData()) {
            assertTrue(consent.toString(), consent.isSigned());
        }

        // Joining takes the account the stand-in signed in last, with the session the screen got.
        JoinStudyPresenter join = new JoinStudyPresenter();
        // Each callback records its own name, so the list's text shows which ones ran and in what
        // order.
        join.attachView(new SaveUserInfoView() {
            @Override public void uploadUserInfo() { calls.add("uploadUserInfo"); }
            @Override public void onSaveFailed() { calls.add("onSaveFailed"); }
            @Override public void onSessionInvalid() { calls.add("onSessionInvalid"); }
            @Override public void onJoinProjectSuccess() { calls.add("joined"); }
            @Override public void onJoinProjectFail(String errMsg) { calls.add("failed:" + errMsg); }
        });
        join.joinStudy(AppContext.JOIN_STUDY_TYPE);
        awaitUntil(() -> !calls.isEmpty());
        assertEquals("[joined]", calls.toString());
        // Quitting with the same session checks that it is still accepted after joining.
        HttpMessageResponse quit = await(manager.getStudyProjectProvider().quit());
        assertTrue(quit.toString(), quit.getSuccess());
    }

    @Test
    public void uploadedRecordsAreQueriedBackByTypeAndDay() throws Exception {
        String dataUrl = start(0) + "/bridgeservice/v1/study/data";
        BridgeManager manager = BridgeManager.getInstance(AppContext.PROJECT_CODE);
        // A direct sign-in under its own open id gives the session used for the upload and the
        // queries.
        assertTrue(await(manager.getAuthenticationProvider().signIn(new HWSignIn(AppContext.PROJECT_CODE, "openid-data", "token", null))).getSuccess());
        long time = 1_601_510_400_000L; // 2020-10-01 08:00 in GMT+08:00
        // The samples live in a temp file whose path is set as the ECG field, and the upload sends
        // that file as an attachment.
        File samples = File.createTempFile("ecg", ".json");
        Files.write(samples.toPath(), "[1.5,2.5]".getBytes(StandardCharsets.UTF_8));
        EcgFilterDataReleaseHR ecg = new EcgFilterDataReleaseHR();
        ecg.setRecordtime(time);
        ecg.setExternalid("account-1");
        ecg.setGroupid("g1");
        ecg.setEcg(samples.getPath());
        assertTrue(await(manager.getBridgeDataProvider().uploadWithAttachment(ecg, null, true)).getSuccess());

        String token = manager.getAuthenticationProvider().getUserSessionInfo().getSessionToken();
        Map<String, Object> params = new HashMap<>();
        params.put("type", "ECG");
        params.put("date", "2020-10-01");
        params.put("pageSize", 5);
        List<EcgFilterDataHR> found = JsonUtils.getGson().fromJson(query(dataUrl, token, params), EcgFilterDataHRReleaseResp.class)
                .getEcgFilterDataHRs();
        // One record comes back: recordtime becomes its time, externalid its account id and the
        // attachment's text its filter data.
        assertEquals(1, found.size());
        assertEquals(time, found.get(0).getTime());
        assertEquals("account-1", found.get(0).getAccountId());
        assertEquals("[1.5,2.5]", found.get(0).getEcgFilterData());

        // The same query for the next day must find nothing, which shows the date parameter
        // filters by day.
        params.put("date", "2020-10-02");
        assertTrue(query(dataUrl, token, params).contains("\"data\":[]"));
        calls.clear();
        // An unknown token makes the server refuse the call, and the failure reaches onFailure as
        // a token error with code 401.
        HttpClient.getInstance().get(dataUrl, "expired", params, callback());
        awaitUntil(() -> !calls.isEmpty());
        ErrorMsg error = (ErrorMsg) calls.get(0);
        assertTrue(error.isTokenError());
        assertEquals(401, error.getCode());
    }

    private String query(String dataUrl, String token, Map<String, Object> params) throws Exception {
        // Clearing first makes the first entry after the wait this call's answer; a failure answer
        // would make the String cast throw ClassCastException.
        calls.clear();
        HttpClient.getInstance().get(dataUrl, token, params, callback());
        awaitUntil(() -> !calls.isEmpty());
        return (String) calls.get(0);
    }

    private HttpCallback<String> callback() {
        // Success and failure both land in calls, so a waiting test wakes on either outcome.
        return new HttpCallback<String>() {
            @Override public void onSuccess(String data) { calls.add(data); }
            @Override public void onFailure(ErrorMsg error) { calls.add(error); }
        };
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServerHasAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Binding to DownloadService returns this in-process instance's binder, so the download
        // runs inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.new DownloadBinder());

        // The version check goes to the app's address.
        int port = HttpUrl.get(AppContext.BASE_URL).port();
        // The checker asks the app's own address, so the server has to listen on that port.
        start(port);
        checkUpdate(activity);
        awaitUntil(() -> !calls.isEmpty());
        assertEquals("[false]", calls.toString());
        stop();

        File apk = File.createTempFile("vascular-", ".apk");
        byte[] content = new byte[100 * 1024];
        Arrays.fill(content, (byte) 7);
        Files.write(apk.toPath(), content);
        start(port, "-Dupdate.file=" + apk.getPath(), "-Dupdate.version=1.1");
        calls.clear();
        checkUpdate(activity);
        awaitUntil(() -> !calls.isEmpty());
        assertEquals("[true]", calls.toString());
        // Confirming the offer dialog starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitUntil(() -> !DownloadService.isRunning());
        // The file lands under the cache directory's update folder with the temp file's name and
        // must match byte for byte.
        assertArrayEquals(content, Files.readAllBytes(new File(app.getCacheDir(), "update/" + apk.getName()).toPath()));
    }

    private void checkUpdate(Activity activity) {
        // The listener puts the check's true or false, or the failure message, into calls.
        UpdateChecker.UpdateListener listener = new UpdateChecker.UpdateListener() {
            @Override public void onChecked(boolean newVersion) { calls.add(newVersion); }
            @Override public void onFailure(String message) { calls.add(message); }
        };
        String appId = activity.getPackageName();
        // autoInstall(false) keeps the downloaded package from being installed, and the
        // UpdateChecker stands in place of the manager's own version check.
        new UpdateManager.Builder(activity, appId, AppContext.PROJECT_CODE).autoInstall(false).themeColor(R.color.colorAccent)
                .updateVersionCheck(new UpdateChecker(activity, false, appId, listener)).build().checkUpdate();
    }
}
