/*
 * Runs the bridge SDK and the app's presenters against a research server that is started as a
 * separate Java process and reached over its real URL. startServer launches the server from its
 * source file and reads the base URL from its first output line. Each test then inits
 * BridgeManager with that URL and its own project name. Calls answer through RxJava Observables
 * and presenter views, and the tests wait for them by idling Robolectric's main looper in
 * awaitUntil.
 */
package com.huawei.hiresearch.bridge;

import android.os.Looper;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.study.vascular.model.AuthInfo;
import com.study.vascular.persistence.bean.AccDataForHiResearch;
import com.study.vascular.persistence.bean.NetErrorMsg;
import com.study.vascular.ui.contract.SignInContract2;
import com.study.vascular.ui.mvp.contract.ArticleContract;
import com.study.vascular.ui.presenter.ArticlePresenter;
import com.study.vascular.ui.presenter.SignInPresenter;
import com.study.vascular.utils.ProjectConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bridge SDK against the stand-in research server (stubs/research-server), started here.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeSdkTest {
    /**
     * Set once in startServer, shared by every test, and destroyed after the class.
     */
    private static Process server;
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server's single source file directly with this JVM's java launcher. Stderr is
        // merged into stdout, so a startup error becomes the line checked below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dresearch.port=0",
                "stubs/research-server/ResearchServer.java").redirectErrorStream(true).start();
        // Blocks until the server prints its first line; only that line is read.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // The line itself is the failure message, so a crash or unexpected output shows in the
        // report.
        assertTrue(line, line != null && line.startsWith("research-server listening on "));
        // The rest of the line after the fixed prefix is the base URL, so the test fixes no port
        // of its own.
        baseUrl = line.substring("research-server listening on ".length());
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** Lets the main looper deliver answers until done, for at most 20 s. */
    private static void awaitUntil(BooleanSupplier done) throws Exception {
        // Each pass checks done, then the 20 000 ms deadline, then runs posted main-thread work
        // and sleeps 10 ms. On timeout it returns quietly, and the caller's assertions fail
        // instead.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Answers posted to the main looper from other threads run only when the test thread
            // idles it, so this call lets them through.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the one answer of the call. */
    private static <T> T await(Observable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Only the first answer matters, because waiting stops as soon as either reference is set.
        call.subscribe(result::set, error::set);
        awaitUntil(() -> result.get() != null || error.get() != null);
        // An error answer fails the test with its cause attached.
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        // A missing value here means the 20 s wait ran out.
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /** A sign-in view that records each call: the result it gets, or a message as "method:message". */
    private static final class SignInRecorder implements SignInContract2.SignInView {
        /**
         * Tests take calls with remove(0), so the list is empty again before the next wait, and
         * each wait sees only the new call.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public void onSignInSuccess(AuthInfo authInfo) { calls.add(authInfo); }
        @Override public void logError(String message) { calls.add("logError:" + message); }
        @Override public void onSignInFailed(UserSessionResp resp) { calls.add(resp); }
        @Override public void logException(String message) { calls.add("logException:" + message); }
        @Override public void logSuccess(String participant) { calls.add("logSuccess:" + participant); }
        @Override public void logFailure(String message) { calls.add("logFailure:" + message); }
    }

    /**
     * Inits the project and signs in through the provider. It then checks that the provider holds
     * the same session token as the answer.
     */
    private static BridgeManager signedIn(String project, String openId) throws Exception {
        BridgeManager.init(RuntimeEnvironment.getApplication(), baseUrl, project);
        BridgeManager manager = BridgeManager.getInstance(project);
        UserSessionResp resp = await(manager.getAuthenticationProvider().signIn(new HWSignIn(project, openId, "token", null)));
        assertTrue(resp.toString(), resp.getSuccess());
        assertEquals(resp.getData().getSessionToken(), manager.getAuthenticationProvider().getUserSessionInfo().getSessionToken());
        return manager;
    }

    @Test
    public void presenterSignInGivesTheSessionThatTheConsentUploadCarries() throws Exception {
        BridgeManager.init(RuntimeEnvironment.getApplication(), baseUrl, "consents");
        SignInPresenter presenter = new SignInPresenter();
        SignInRecorder view = new SignInRecorder();
        presenter.attachView(view);

        // With null as the id's third argument, the presenter reports onSignInFailed, and the
        // answer carries status 400.
        presenter.signIn("consents", new AuthHuaweiId("openid-a", "unionid-a", null));
        awaitUntil(() -> !view.calls.isEmpty());
        UserSessionResp refused = (UserSessionResp) view.calls.remove(0);
        assertEquals(400, refused.getStatusCode());

        // The same ids with "token" in that place succeed and yield an AuthInfo that holds the
        // session.
        presenter.signIn("consents", new AuthHuaweiId("openid-a", "unionid-a", "token"));
        awaitUntil(() -> !view.calls.isEmpty());
        AuthInfo authInfo = (AuthInfo) view.calls.remove(0);
        String token = authInfo.getHiResearchUserSessionInfo().getSessionToken();
        assertNotNull(token);

        BridgeManager manager = BridgeManager.getInstance("consents");
        // Both consents start unsigned for this project; signing them must turn every one to
        // signed.
        HttpMessageDataResponse<List<InformedConsent>> latest = await(manager.getStudyProjectProvider().getLatestInformedConsents());
        assertEquals(2, latest.getData().size());
        assertFalse(latest.getData().get(0).isSigned());

        // The view's logSuccess receives the third argument unchanged.
        presenter.signInformedConsents("consents", latest.getData(), "[\"openid-a\"]");
        awaitUntil(() -> !view.calls.isEmpty());
        assertEquals("logSuccess:[\"openid-a\"]", view.calls.get(0));
        for (InformedConsent consent : await(manager.getStudyProjectProvider().getLatestInformedConsents()).getData()) {
            assertTrue(consent.toString(), consent.isSigned());
        }
    }

    @Test
    public void articlePresenterShowsOnePageOfTheTabsArticles() throws Exception {
        // Uses the app's own project code rather than a test project name.
        BridgeManager.init(RuntimeEnvironment.getApplication(), baseUrl, ProjectConfig.PROJECT_CODE);
        List<Object> shown = new ArrayList<>();
        ArticlePresenter presenter = new ArticlePresenter();
        presenter.attachView(new ArticleContract.View() {
            @Override public void showArticles(List<ArticleInfo> articles, boolean hasMore) { shown.add(articles.size() + " more:" + hasMore); }
            @Override public void showError(NetErrorMsg errorMsg) { shown.add(errorMsg); }
            @Override public void showEmpty() { shown.add("empty"); }
        });
        presenter.loadArticles(2, 1);
        awaitUntil(() -> !shown.isEmpty());
        // The label holds the article count and hasMore: two articles and no further page.
        assertEquals("2 more:false", shown.get(0));
    }

    @Test
    public void joinThenQuitAndASecondQuitIsAnErrorAnswer() throws Exception {
        BridgeManager manager = signedIn("join", "openid-b");
        // Joins with the signed-in session; the health code in the answer must match the
        // session's.
        HttpMessageDataResponse<JoinInfo> joined = await(manager.getStudyProjectProvider().joinByHwAccountWithoutCode(new HWJoinInfo("openid-b", "token", "1")));
        assertTrue(joined.toString(), joined.getSuccess());
        assertEquals(manager.getAuthenticationProvider().getUserSessionInfo().getHealthCode(), joined.getData().getHealthCode());

        assertTrue(await(manager.getStudyProjectProvider().quit()).getSuccess());
        // A second quit comes back as an answer, not an error: success false, status 409 and
        // message "not joined".
        HttpMessageResponse again = await(manager.getStudyProjectProvider().quit());
        assertFalse(again.getSuccess());
        assertEquals(409, again.getStatusCode());
        assertEquals("not joined", again.getMessage());

        // After sign-out, the same quit call gets status 401.
        manager.getAuthenticationProvider().signOut();
        assertEquals(401, await(manager.getStudyProjectProvider().quit()).getStatusCode());
    }

    @Test
    public void uploadWithAttachmentCompletes() throws Exception {
        BridgeManager manager = signedIn("upload", "openid-c");
        File file = File.createTempFile("acc", ".bin");
        // Two short lines of content give the upload a non-empty attachment.
        Files.write(file.toPath(), "0.1,0.2,9.8\n0.1,0.3,9.7\n".getBytes(StandardCharsets.UTF_8));

        // Uploads the record with the temp file as its attachment; only the success flag is
        // checked.
        HttpMessageResponse resp = await(manager.getBridgeDataProvider()
                .uploadWithAttachment(new AccDataForHiResearch(1_700_000_000_000L, "g1", file.getPath()), null, true));
        assertTrue(resp.toString(), resp.getSuccess());
    }
}
