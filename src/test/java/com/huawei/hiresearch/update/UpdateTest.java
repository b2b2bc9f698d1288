/*
 * Runs the app's update check and APK download end to end against a local HttpServer. The static
 * block picks the base URL before AppContext reads it. setUp starts the server on that URL's port,
 * binds DownloadService and registers the update FileProvider. Each test calls check() to offer a
 * version and choose() to press a prompt button. The listener's callbacks are collected in results
 * as "checked:..." or "failure:..." strings, and runUntil idles the main looper until a condition
 * holds. Server answers are steered through the volatile status fields and the offered JSON.
 */
package com.huawei.hiresearch.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.service.DownloadService;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.UpdateChecker;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check and download against a stand-in of the update server (the app's version is 1.0).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    static {
        // The server's address is the app's setting; a free port unless AppContext was read already.
        if (System.getProperty("vascular.base_url") == null) {
            // Binding port 0 lets the system choose a free port; try-with-resources closes the
            // socket at once so that the HttpServer in setUp can bind the same port.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("vascular.base_url", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 300 KiB, which the prompt shows as 300.0KB; setUp fills it with i cast to byte, a pattern
     * that repeats every 256 bytes, so a truncated or reordered download fails assertArrayEquals.
     */
    private static final byte[] APK = new byte[300 * 1024];
    private HttpServer server;
    /**
     * Volatile because the server's handler threads read these while the test thread changes them
     * between checks.
     */
    private volatile int versionStatus = 200;
    private volatile int fileStatus = 200;
    /**
     * The version JSON that check() writes and the version handler returns.
     */
    private volatile String offered;
    /**
     * Counts the APK requests, so the tests can show that no download was attempted.
     */
    private final AtomicInteger fileRequests = new AtomicInteger();
    /**
     * Collects listener callbacks in order; the tests compare its toString(), such as
     * "[checked:true, failure:...]".
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        // The port comes from AppContext.BASE_URL, which the static block has pointed at a free
        // port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", HttpUrl.get(AppContext.BASE_URL).port()), 0);
        // offered is read at request time, so each check() can change the answer without
        // restarting the server.
        server.createContext("/updateservice/v1/app/version", ex -> answer(ex, versionStatus, offered.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/files/app.apk", ex -> {
            fileRequests.incrementAndGet();
            answer(ex, fileStatus, APK);
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // setupService creates the service, and its binder is registered so that binding to
        // DownloadService yields this instance.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.new DownloadBinder());
        // The FileProvider is registered by hand, with the package name plus
        // ".update.fileprovider" as its authority and its paths resource in the metadata, so the
        // provider resolves under that authority.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = app.getPackageName() + ".update.fileprovider";
        provider.name = UpdateFileProvider.class.getName();
        provider.packageName = app.getPackageName();
        provider.applicationInfo = app.getApplicationInfo();
        provider.metaData = new Bundle();
        provider.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.update_file_paths);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, so the next test's server can bind the same port.
        server.stop(0);
    }

    @Test
    public void newerVersionIsPromptedThenDownloadedWholeAndInstalled() throws Exception {
        // The offered version is newer, so the check reports true and a prompt appears before
        // anything is downloaded.
        check("2.0", AppContext.BASE_URL + "/files/app.apk", () -> !results.isEmpty());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_new_version, "2.0"), shadowOf(prompt).getTitle().toString());
        // The size of 307200 bytes is shown as 300.0KB (307200 / 1024), followed by the
        // description on a new line.
        assertEquals(app.getString(R.string.update_lab_new_version_size) + "300.0KB\nfixes", shadowOf(prompt).getMessage().toString());
        // The prompt alone requests no file.
        assertEquals(0, fileRequests.get());
        // Pressing the positive button starts the download; the wait ends when an activity start
        // appears, since autoInstall is on.
        choose(DialogInterface.BUTTON_POSITIVE, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK lands in the update folder of the cache directory, byte for byte the served
        // content.
        File apk = new File(app.getCacheDir(), "update/app.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        Notification notification = notification();
        // The notification with id 1001 ends at 100 % progress with the completion text.
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(app.getString(R.string.update_download_complete, "2.0"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("checked:true", results.get(0));
        // The service is no longer running once the download is done.
        assertFalse(DownloadService.isRunning());
    }

    @Test
    public void sameVersionIsNotDownloaded() throws Exception {
        check("1.0", AppContext.BASE_URL + "/files/app.apk", () -> !results.isEmpty());
        assertEquals("[checked:false]", results.toString());
        // No prompt was made: getLatestAlertDialog is null because this test showed no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, fileRequests.get());
        assertFalse(DownloadService.isRunning());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void ignoredVersionIsNotOfferedAgainButANewerOneIs() throws Exception {
        check("2.0", AppContext.BASE_URL + "/files/app.apk", () -> !results.isEmpty());
        AlertDialog ignored = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button ignores 2.0; the wait ends once the dialog is no longer showing.
        choose(DialogInterface.BUTTON_NEGATIVE, () -> !ignored.isShowing());

        results.clear();
        // Offering 2.0 again reports no new version.
        check("2.0", AppContext.BASE_URL + "/files/app.apk", () -> !results.isEmpty());
        assertEquals("[checked:false]", results.toString());
        // The latest dialog is still the ignored one, so no new prompt was made.
        assertSame(ignored, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, fileRequests.get());
        assertFalse(DownloadService.isRunning());

        results.clear();
        // 2.1 is newer than the ignored 2.0, so the ignore does not apply and it is offered.
        check("2.1", AppContext.BASE_URL + "/files/app.apk", () -> !results.isEmpty());
        assertEquals("[checked:true]", results.toString());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.update_new_version, "2.1"), shadowOf(prompt).getTitle().toString());
    }

    @Test
    public void emptyDownloadUrlStopsWithItsMessage() throws Exception {
        // An empty download URL passes the check; the failure comes only when the download is
        // started, with the message ResManager holds under 6102.
        check("2.0", "", () -> !results.isEmpty());
        choose(DialogInterface.BUTTON_POSITIVE, () -> results.size() == 2);
        String msg = ResManager.getString(6102);
        assertEquals("[checked:true, failure:" + msg + "]", results.toString());
        assertEquals(msg, notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // No request reaches the server for the file.
        assertEquals(0, fileRequests.get());
        assertFalse(DownloadService.isRunning());
    }

    @Test
    public void serverErrorsReachTheListener() throws Exception {
        // A 500 on the version URL fails the check, with the reason phrase as the message, and no
        // prompt follows.
        versionStatus = 500;
        check("2.0", AppContext.BASE_URL + "/files/app.apk", () -> !results.isEmpty());
        assertEquals("[failure:Internal Server Error]", results.toString());

        results.clear();
        versionStatus = 200;
        // The check works but the file fails: the message takes the "HTTP 500 ..." form, no APK is
        // left in the cache and nothing is installed.
        fileStatus = 500;
        check("2.0", AppContext.BASE_URL + "/files/app.apk", () -> !results.isEmpty());
        choose(DialogInterface.BUTTON_POSITIVE, () -> results.size() == 2);
        assertEquals("[checked:true, failure:HTTP 500 Internal Server Error]", results.toString());
        assertEquals(app.getString(R.string.update_download_failed), notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(new File(app.getCacheDir(), "update/app.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(DownloadService.isRunning());

        // An answer that is not the version JSON, as from a proxy, fails the check.
        results.clear();
        // removeContext comes first because HttpServer refuses to create a second context on the
        // same path.
        server.removeContext("/updateservice/v1/app/version");
        server.createContext("/updateservice/v1/app/version", ex -> answer(ex, 200, "<html>proxy</html>".getBytes(StandardCharsets.UTF_8)));
        // An empty URL is enough here because the check fails before any download.
        check("2.0", "", () -> !results.isEmpty());
        assertEquals("[failure:invalid version response]", results.toString());
    }

    /**
     * Offers the version as DataUploader.checkAppUpdate asks for it and runs the main thread until done.
     */
    private void check(String version, String downloadUrl, BooleanSupplier done) throws InterruptedException {
        // The size field is the APK length, which the prompt formats in KB; the version, URL and
        // description are spliced into the JSON.
        offered = "{\"size\":" + APK.length + ",\"versionInfo\":{\"version\":\"" + version + "\",\"downloadUrl\":\""
                + downloadUrl + "\",\"description\":\"fixes\"}}";
        UpdateChecker.UpdateListener listener = new UpdateChecker.UpdateListener() {
            @Override
            public void onChecked(boolean newVersion) {
                results.add("checked:" + newVersion);
            }

            @Override
            public void onFailure(String message) {
                results.add("failure:" + message);
            }
        };
        String appId = app.getPackageName();
        // autoInstall(true) makes the finished download start the install Intent; the
        // UpdateChecker built with the listener is the one whose callbacks fill results.
        new UpdateManager.Builder(activity, appId, AppContext.PROJECT_CODE).autoInstall(true).themeColor(com.study.vascular.R.color.colorAccent)
                .updateVersionCheck(new UpdateChecker(activity, false, appId, listener)).build().checkUpdate();
        runUntil(done);
    }

    /**
     * Presses the button of the update prompt shown last and runs the main thread until done.
     */
    private void choose(int button, BooleanSupplier done) throws InterruptedException {
        // Uses the latest dialog, so it must be called after a prompt was shown in this test.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        runUntil(done);
    }

    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idle plus a 10 ms sleep, about ten seconds, give background
        // downloads time to post to the main looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs anything posted after the condition turned true; on timeout, the
        // assertion reports the collected results.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out: " + results, done.getAsBoolean());
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The update notification is looked up under id 1001.
        return shadowOf(manager).getNotification(1001);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        // Passing body.length sets the response length up front, and closing the stream after
        // writing ends the exchange.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
