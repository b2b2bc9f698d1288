/*
 * Exercises the cloud-sync presenters against a Parse server that a shell script starts once
 * before the class. Each test first signs up a fresh Parse user whose name and password come from
 * a random per-test `run` id, so rows from different runs stay apart. The view stubs record each
 * outcome as a string in the shared `told` list. `await` pumps the main looper until an expected
 * string shows up. A test typically clears `told`, calls one presenter, waits for its message,
 * then checks the local database, the prefs or the server directly.
 */
package com.study.vascular.manager;

import android.os.Looper;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.DbManager;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.callback.ActivityCallbacks;
import com.study.vascular.ui.callback.StatsCallback;
import com.study.vascular.ui.contract.UploadView;
import com.study.vascular.ui.mvp.contract.SaveUserInfoView;
import com.study.vascular.ui.presenter.BatchDetectResultUploader;
import com.study.vascular.ui.presenter.DayDetectUploader;
import com.study.vascular.ui.presenter.DetectResultSyncer;
import com.study.vascular.ui.presenter.DetectResultUploader;
import com.study.vascular.ui.presenter.EffectiveFlagSetter;
import com.study.vascular.ui.presenter.UserInfoDownloader;
import com.study.vascular.ui.presenter.UserInfoQueryPresenter;
import com.study.vascular.ui.presenter.UserInfoUploader;
import com.study.vascular.utils.PrefsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud sync against the parse-server that server/parse/start.sh runs on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    /**
     * Shared by all view stubs and polled by `await`; the synchronized wrapper covers adds that
     * arrive off the test thread while the test reads the list.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());
    /**
     * Eight hex characters of a random UUID, set anew before each test; it goes into usernames,
     * passwords, account ids, the study id and file names, so each test's server rows and files
     * are its own.
     */
    private String run;

    @BeforeClass
    public static void startServer() throws Exception {
        // The setup blocks until the script exits, and a nonzero exit fails the whole class;
        // stdout and stderr are merged into one log file under target.
        assertEquals(0, new ProcessBuilder("bash", "server/parse/start.sh").redirectErrorStream(true)
                .redirectOutput(new File("target/parse-start.log")).start().waitFor());
    }

    @Before
    public void signUp() throws Exception {
        // Each test re-initialises the local database with the Robolectric application, because
        // the presenters read and write it.
        DbManager.init(RuntimeEnvironment.getApplication());
        run = UUID.randomUUID().toString().substring(0, 8);
        ParseUser user = new ParseUser();
        user.setUsername("cloud-" + run);
        user.setPassword(run);
        // `signUp` is synchronous and leaves this user as the current Parse user; the last test
        // shows that uploads refuse to run without one.
        user.signUp();
    }

    /** Parse answers on the main looper, the presenters' database work on their own thread. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Each pass runs the tasks queued on Robolectric's main looper, where Parse delivers its
        // answers, then sleeps 10 ms; 1500 passes give about 15 s before giving up.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a result delivered on the final pass still counts;
        // the failure message includes everything recorded so far.
        assertTrue("timed out, told " + told, done.getAsBoolean());
    }

    /**
     * Records each outcome together with its goal code, so `await` can wait for one exact result
     * such as "saved 106".
     */
    private final UploadView uploadView = new UploadView() {
        public void onSaveSuccess(int goal) { told.add("saved " + goal); }
        public void onSaveFailure(int goal) { told.add("failed " + goal); }
        public void onSessionExpired(int goal) { told.add("expired " + goal); }
    };

    private final StatsCallback statsView = new StatsCallback() {
        public void onSuccess(int goal, String accountId) { told.add("success " + goal); }
        public void onError(int goal, String errMsg, String accountId) { told.add("error " + goal); }
        public void onSessionInvalid() { told.add("invalid"); }
    };

    /**
     * Only the upload outcomes are recorded; the join-project callbacks are left empty.
     */
    private final SaveUserInfoView saveView = new SaveUserInfoView() {
        public void uploadUserInfo() { told.add("uploaded"); }
        public void onSaveFailed() { told.add("upload failed"); }
        public void onSessionInvalid() { told.add("upload invalid"); }
        public void onJoinProjectSuccess() { }
        public void onJoinProjectFail(String errMsg) { }
    };

    /**
     * Every profile gets this run's study id, so a query by study finds all of them; callers pass
     * flag 0 for their own profile and 1 for friends.
     */
    private UserInfoBean profile(String accountId, int flag) {
        UserInfoBean bean = new UserInfoBean();
        bean.setAccountId(accountId);
        bean.setUserStudyId("study-" + run);
        bean.setUsername("name " + accountId);
        bean.setAge(46);
        bean.setHeight(170);
        bean.setBodyweight(65);
        bean.setBirthDate("1980-03-07");
        bean.setTime(1000L);
        bean.setFlag(flag);
        bean.setEffective(1);
        return bean;
    }

    /**
     * `told` is cleared after the view is attached and before the call; only "uploaded" ends the
     * wait, so a failed upload shows up as an `await` timeout.
     */
    private void upload(UserInfoBean bean) throws InterruptedException {
        UserInfoUploader uploader = new UserInfoUploader();
        uploader.attachView(saveView);
        told.clear();
        uploader.uploadUserInfo(bean);
        await(() -> told.contains("uploaded"));
    }

    @Test
    public void profileUploadedThenDownloadedWithItsPhoto() throws Exception {
        // The photo goes in the app's files dir. It is deleted once uploaded, so the byte
        // comparison after the download proves the file was written back at the same path.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar-" + run + ".png");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        UserInfoBean own = profile("own-" + run, 0);
        own.setUserPhoto(photo.getPath());
        upload(own);
        assertTrue(photo.delete());

        UserInfoQueryPresenter query = new UserInfoQueryPresenter();
        query.attachView(statsView);
        told.clear();
        // The await below waits for goal code 101, echoed back as "success 101".
        query.queryUserInfoByStudy("study-" + run, 101);
        await(() -> told.contains("success 101"));

        UserInfoBean stored = UserInfoDb.getInstance().getCurrent();
        assertEquals("own-" + run, stored.getAccountId());
        assertEquals(170, stored.getHeight());
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
        // Goal 101 makes the downloaded row the current user of the study.
        assertEquals("own-" + run, UserManager.getInstance().getCurrentAccountId());
        assertEquals("study-" + run, UserManager.getInstance().getUserStudyId());
    }

    @Test
    public void measurementsUploadedOneAndInABatchThenSyncedBackByTimeRange() throws Exception {
        String account = "m-" + run;
        DetectResult single = new DetectResult(100_000L, account, 7.5F, 1, 2, 70, "u", "");
        DetectResultUploader uploader = new DetectResultUploader();
        uploader.attachView(uploadView);
        uploader.uploadDetectResult(single);
        await(() -> told.contains("saved 106"));

        // The pending list is a string of times, each followed by an underscore. The batch uploads
        // 200000 and 300000, so only "400000_" should remain.
        PrefsUtils.putString("DETECT_RESULT", "200000_300000_400000_");
        BatchDetectResultUploader batch = new BatchDetectResultUploader();
        batch.attachView(uploadView);
        batch.uploadDetectResults(Arrays.asList(
                new DetectResult(200_000L, account, 8.5F, 1, 2, 71, "u", ""),
                new DetectResult(300_000L, account, 9.5F, 1, 2, 72, "u", "")));
        await(() -> told.contains("saved 107"));
        // Uploaded times leave the pending list.
        assertEquals("400000_", PrefsUtils.getString("DETECT_RESULT", ""));

        // The local rows are removed first, so anything found afterwards must have come back from
        // the server.
        DetectResultDb.getInstance().deleteByAccountId(account);
        DetectResultSyncer syncer = new DetectResultSyncer();
        syncer.attachView(statsView);
        // Both ends of the range 100000 to 200000 come back, while 300000 lies outside and stays
        // absent.
        syncer.queryDetectResults(2, 100_000L, 200_000L, account);
        await(() -> told.contains("success 2"));
        assertEquals(7.5F, DetectResultDb.getInstance().getByTime(100_000L).getVelocity(), 0.001F);
        assertEquals(71, DetectResultDb.getInstance().getByTime(200_000L).getPulse());
        assertNull(DetectResultDb.getInstance().getByTime(300_000L));
    }

    @Test
    public void secondDayDetectUploadUpdatesTheSameObject() throws Exception {
        DayDetect day = new DayDetect();
        day.setTime(86_400_000L);
        day.setAccountId("d-" + run);
        // The key is built from the time and the account; PersistenceDbTest shows the form
        // "200_a".
        day.buildKey();
        day.setUserInfo("u");
        day.setAvg(7F);
        DayDetectUploader uploader = new DayDetectUploader();
        uploader.attachView(uploadView);
        uploader.uploadDayDetect(day);
        await(() -> told.contains("saved 105"));
        told.clear();
        // The same bean is uploaded again with only its average changed.
        day.setAvg(9F);
        uploader.uploadDayDetect(day);
        await(() -> told.contains("saved 105"));

        // A direct synchronous query by key: exactly one row holding avg 9 shows that the second
        // upload updated the first object instead of adding another.
        List<ParseObject> rows = ParseQuery.getQuery("DAY_DETECT").whereEqualTo("key", day.getKey()).find();
        assertEquals(1, rows.size());
        assertEquals(9.0, rows.get(0).getDouble("avg"), 0.001);
    }

    @Test
    public void friendsAddedListedAndDeleted() throws Exception {
        // Two friend profiles, both with flag 1.
        upload(profile("f1-" + run, 1));
        upload(profile("f2-" + run, 1));
        final List<UserInfoBean> listed = new ArrayList<>();
        FriendQueryPresenter presenter = new FriendQueryPresenter(new UserInfoDownloader());
        presenter.attachView(new FriendQueryPresenter.QueryView() {
            // The presenter calls this when its query is done; the stub then reads the local rows
            // via `asyncQueryUnflagged` and records them under the query type it was given.
            public void setQueryType(int queryType) {
                UserInfoDb.getInstance().asyncQueryUnflagged(new ResultCallback<List<UserInfoBean>>() {
                    public void onSuccess(List<UserInfoBean> result) {
                        listed.addAll(result);
                        told.add("listed " + queryType);
                    }

                    public void onError(Throwable e) { told.add("list failed"); }
                });
            }

            public void onSessionExpired() { told.add("expired"); }
        });
        told.clear();
        // Query type 1 must list both uploaded friends.
        presenter.queryFriends("study-" + run, 1);
        await(() -> told.contains("listed 1"));
        assertEquals(2, listed.size());

        // Deleting marks the cloud row not effective; the next query leaves it out.
        EffectiveFlagSetter deleter = new EffectiveFlagSetter();
        deleter.attachView(new ActivityCallbacks() {
            public void onSaveSuccess() { told.add("deleted"); }
            public void onSaveFailed() { told.add("delete failed"); }
            public void onSessionInvalid() { told.add("delete invalid"); }
        });
        deleter.queryAndSaveUserInfo(listed.get(0));
        await(() -> told.contains("deleted"));
        // The surviving account id is saved before `listed` is cleared for the second query.
        String kept = listed.get(1).getAccountId();
        listed.clear();
        told.clear();
        // After the delete, a type-0 query lists only the other friend.
        presenter.queryFriends("study-" + run, 0);
        await(() -> told.contains("listed 0"));
        assertEquals(1, listed.size());
        assertEquals(kept, listed.get(0).getAccountId());
    }

    @Test
    public void withoutCurrentUserTheUploadsReportTheExpiredSession() throws Exception {
        // With no current Parse user, each call below reports at once, without reaching the
        // server.
        ParseUser.logOut();
        DetectResultUploader single = new DetectResultUploader();
        single.attachView(uploadView);
        single.uploadDetectResult(new DetectResult(1L, "x", 1F, 1, 1, 1, "", ""));
        BatchDetectResultUploader batch = new BatchDetectResultUploader();
        batch.attachView(uploadView);
        // An empty batch still reports the expired session.
        batch.uploadDetectResults(new ArrayList<>());
        DayDetectUploader day = new DayDetectUploader();
        day.attachView(uploadView);
        day.uploadDayDetect(new DayDetect());
        UserInfoUploader profile = new UserInfoUploader();
        profile.attachView(saveView);
        profile.uploadUserInfo(profile("x", 0));
        // The calls are never awaited, so exact equality shows that each one reported
        // synchronously, once and in call order.
        assertEquals(Arrays.asList("expired 106", "expired 105", "expired 105", "upload invalid"), told);
    }
}
