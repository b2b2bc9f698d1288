/*
 * Drives the discovery screen and the share-report screen under Robolectric, against a research
 * server that runs as a separate JVM process on one port chosen for the whole class. Each server
 * test starts the process itself, and the @After hook stops it, so a test that never starts it
 * meets a dead port. awaitUntil pumps the main looper while background requests finish.
 * showDiscovery initialises the research SDK before it attaches the fragment to a fresh activity.
 * The share test seeds the ECG and PPG tables instead, then inspects the chooser intent and the
 * file written under the cache directory.
 */
package com.study.vascular.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.study.vascular.R;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.PpgBean;
import com.study.vascular.persistence.dao.EcgDb;
import com.study.vascular.persistence.dao.PpgDb;
import com.study.vascular.ui.activity.ShareReportActivity;
import com.study.vascular.ui.fragment.ArticlesFragment;
import com.study.vascular.ui.fragment.DiscoveryFragment;
import com.study.vascular.utils.AppContext;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discovery tab against the stand-in research server (stubs/research-server), and sharing a
 * saved measurement as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryShareTest {
    /** One address for every test: the research SDK keeps the connection it made first. */
    private static String baseUrl;
    /**
     * Chosen once in pickPort and handed to every server process as the research.port property.
     */
    private static int port;
    /**
     * The server process of the running test; it stays null until startServer runs.
     */
    private Process server;

    @BeforeClass
    public static void pickPort() throws Exception {
        // Binding port 0 makes the OS hand out a free port. The socket is closed right away so
        // that the server process can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        baseUrl = "http://127.0.0.1:" + port;
    }

    private void startServer() throws Exception {
        // Runs the server source file directly with the JDK that runs the tests. Stderr is merged
        // into stdout so that a startup error becomes the message of the assertion below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dresearch.port=" + port,
                "stubs/research-server/ResearchServer.java").redirectErrorStream(true).start();
        // Blocks until the server prints its first line. readLine returns null if the process
        // exits first, and that fails the assertion.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
        assertTrue(line, line != null && line.startsWith("research-server listening on "));
    }

    @After
    public void stopServer() throws Exception {
        // Tests that never call startServer leave this null, and then there is nothing to stop.
        if (server != null) {
            server.destroy();
            // Waiting for the exit frees the fixed port before the next test binds another server
            // to it.
            server.waitFor();
        }
    }

    /** Lets the main looper run until done, for at most 20 s. */
    private static void awaitUntil(BooleanSupplier done) throws Exception {
        // The condition is checked before each pass, so a condition that is already true costs no
        // wait. Each pass runs what background threads have posted to the main looper, then sleeps
        // 10 ms.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a deadline hit fails as "timed
        // out" and not as a later null.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static DiscoveryFragment showDiscovery() {
        // Called on every show with the same baseUrl, so every test reaches the same address
        // whichever test ran first.
        BridgeManager.init(RuntimeEnvironment.getApplication(), baseUrl, AppContext.PROJECT_CODE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoveryFragment fragment = new DiscoveryFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only child views that are attached are read, so the list counts rows laid out on screen,
        // not adapter items.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_article_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void bannersAndACategorysArticlesComeFromTheServer() throws Exception {
        // The server is up before the fragment exists, so the very first load succeeds.
        startServer();
        DiscoveryFragment fragment = showDiscovery();
        View root = fragment.requireView();
        ViewPager banners = root.findViewById(R.id.banner_viewpager);
        awaitUntil(() -> banners.getAdapter() != null);
        // two banner articles in the data file, each repeated 5000 times for the endless scroll
        assertEquals(2 * 5000, banners.getAdapter().getCount());
        // the first banner's picture comes through its pre-signed download URL (64 x 32 on the server)
        awaitUntil(() -> {
            ViewGroup page = (ViewGroup) banners.getChildAt(0);
            Drawable picture = page == null ? null : ((ImageView) page.findViewById(R.id.banner_viewpager)).getDrawable();
            return picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap().getWidth() == 64;
        });

        TabLayout tabs = root.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        ViewPager categories = root.findViewById(R.id.view_pager);
        // Jumps to page 1 without animation. The ArticlesFragment the loop below looks for is the
        // one whose "type" argument is 2.
        categories.setCurrentItem(1, false);
        awaitUntil(() -> {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ArticlesFragment && child.requireArguments().getInt("type") == 2 && child.getView() != null) {
                    // Answers on the first type-2 fragment that has a view; the wait goes on until
                    // that list shows two rows.
                    return rowTitles(child.getView().findViewById(R.id.rv_articles)).size() == 2;
                }
            }
            return false;
        });
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ArticlesFragment && child.requireArguments().getInt("type") == 2) {
                List<String> titles = rowTitles(child.requireView().findViewById(R.id.rv_articles));
                // Sorted so that the check does not depend on the order in which the server lists
                // the rows.
                Collections.sort(titles);
                assertEquals(Arrays.asList("Measuring pulse wave velocity at the wrist", "What arterial stiffness tells"), titles);
            }
        }
    }

    @Test
    public void serverDownShowsTheNetworkErrorAndATapRetries() throws Exception {
        // No server is started yet, so the first load goes to a port with nothing listening.
        DiscoveryFragment fragment = showDiscovery();
        View root = fragment.requireView();
        // The hidden app bar is the sign that the failed load has been handled.
        awaitUntil(() -> root.findViewById(R.id.al_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, root.findViewById(R.id.view_pager).getVisibility());
        TextView error = root.findViewById(R.id.discovery_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(error.getContext().getString(R.string.base_state_network_error), error.getText().toString());

        // The server binds the same port before the tap, so the retry that the click triggers
        // finds it.
        startServer();
        error.performClick();
        ViewPager banners = root.findViewById(R.id.banner_viewpager);
        awaitUntil(() -> banners.getAdapter() != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.al_bar).getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aBannerThatFirstCameEmptyFillsOnTheNextLoad() {
        DiscoveryFragment fragment = showDiscovery();
        List<ArticleInfo> banners = new ArrayList<>();
        // An empty list comes first. The same list instance is then filled with two blank articles
        // and passed again, and the adapter must reflect the second call.
        fragment.onDiscoveriesLoaded(banners);
        banners.add(new ArticleInfo());
        banners.add(new ArticleInfo());
        fragment.onDiscoveriesLoaded(banners);
        ViewPager pager = fragment.requireView().findViewById(R.id.banner_viewpager);
        assertEquals(2 * 5000, pager.getAdapter().getCount());
    }

    @Test
    public void aSavedResultIsSharedAsAPngFile() throws Exception {
        // One timestamp for both signal rows and the result, so the activity can find the signals
        // that belong to the result.
        long time = 1_700_000_000_000L;
        List<Double> samples = new ArrayList<>();
        // 600 samples of a sine scaled to ±500: i = 0 gives 0, and i = 31 gives 500 × sin(1.55),
        // about 500.
        for (int i = 0; i < 600; i++) {
            samples.add(Math.sin(i / 20.0) * 500);
        }
        EcgBean ecg = new EcgBean();
        ecg.setTime(time);
        ecg.setAccountId("a1");
        // The key is built only after the time and the account are set on the bean.
        ecg.buildKey();
        ecg.setEcgDataL(samples);
        EcgDb.getInstance().save(ecg);
        PpgBean ppg = new PpgBean();
        ppg.setTime(time);
        ppg.setAccountId("a1");
        ppg.buildKey();
        ppg.setPpgDataL(samples);
        PpgDb.getInstance().save(ppg);
        // Uses the same time and account "a1" as the two signal rows saved above.
        DetectResult result = new DetectResult(time, "a1", 7.5f, 1, 1, 70, "1_45", null);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareReportActivity.class)
                .putExtra("result", result).putExtra("type", 1);
        ShareReportActivity activity = Robolectric.buildActivity(ShareReportActivity.class, start).setup().get();
        // the loading dialog closes once both signals are read from the database
        awaitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.tv_share).performClick();
        // Moves the looper clock 300 ms ahead, so work the tap delays runs before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        awaitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek only looked at the intent; getNext consumes it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The receiving app needs this read grant to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.study.vascular.fileprovider", uri.getAuthority());
        assertEquals("MyBitmap.png", uri.getLastPathSegment());

        // The file sits in a "share" folder under the cache directory, under the same name as the
        // URI's last segment.
        File picture = new File(new File(activity.getCacheDir(), "share"), "MyBitmap.png");
        // Only the first four bytes are compared: the PNG signature starts with 0x89 and then the
        // ASCII letters "PNG".
        byte[] head = Arrays.copyOf(Files.readAllBytes(picture.toPath()), 4);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
