/*
 * Exercises the Me tab screens against a Parse server and a research server that are started once
 * for the whole class. Before each test, a new Parse user signs up under a random suffix, the
 * research SDK signs in and joins with the same suffix, and a profile named "Ann" is stored and
 * made current. Each test therefore begins from a fresh participant. Helpers drive the framework
 * DialogFragments by their tags: click waits out the fast-click window, confirm presses the
 * positive button, and input types into the nickname dialog. Outcomes are checked in the local
 * database, in UserManager, in the Parse cloud and in the research platform's records.
 */
package com.study.vascular.ui;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.vascular.R;
import com.study.vascular.StartFlowTest;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.activity.InputInfoActivity;
import com.study.vascular.ui.activity.PersonalInfoActivity;
import com.study.vascular.ui.activity.SettingActivity;
import com.study.vascular.ui.fragment.FriendFragment;
import com.study.vascular.ui.fragment.MineFragment;
import com.study.vascular.ui.fragment.question.CommonQuestionFragment;
import com.study.vascular.ui.fragment.question.ConnectFailureFragment;
import com.study.vascular.ui.fragment.question.QuestionFragmentFactory;
import com.study.vascular.ui.fragment.question.StandardDetectFragment;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.PrefsUtils;
import com.widgets.extra.wheel.WheelPicker;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's screens against the parse-server (server/parse/start.sh) and the stand-in research
 * server (stubs/research-server).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Shared by all tests; started in startServers and destroyed in stopServer.
     */
    private static Process research;
    /**
     * Read from the server's first output line, because the server picks its own port.
     */
    private static String baseUrl;
    /**
     * Set again before each test from Robolectric's application.
     */
    private Application app;
    /**
     * An eight-character slice of a random UUID. It keeps Parse usernames, research sign-ins and
     * account ids apart between tests and between runs.
     */
    private String run;
    private UserInfoBean own;

    @BeforeClass
    public static void startServers() throws Exception {
        // The script must exit with 0 before any test runs. Its output goes to
        // target/parse-start.log instead of being read here.
        assertEquals(0, new ProcessBuilder("bash", "server/parse/start.sh").redirectErrorStream(true)
                .redirectOutput(new File("target/parse-start.log")).start().waitFor());
        // Port 0 lets the server bind a free port on its own, and it reports the port in its first
        // line.
        research = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dresearch.port=0",
                "stubs/research-server/ResearchServer.java").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(research.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // The prefix is cut off, so what remains of the first line is used as the base URL.
        baseUrl = line.substring("research-server listening on ".length());
    }

    @AfterClass
    public static void stopServer() {
        research.destroy();
    }

    /** A signed-in, joined participant whose own profile is stored and current. */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        run = UUID.randomUUID().toString().substring(0, 8);
        ParseUser user = new ParseUser();
        user.setUsername("me-" + run);
        user.setPassword(run);
        // signUp blocks until the Parse server answers and throws if it fails, for example on a
        // taken name.
        user.signUp();
        BridgeManager.init(app, baseUrl, AppContext.PROJECT_CODE);
        BridgeManager manager = BridgeManager.getInstance(AppContext.PROJECT_CODE);
        // Sign-in and join are awaited in order, and each must report success, before the local
        // profile is stored.
        assertTrue(await(manager.getAuthenticationProvider().signIn(new HWSignIn(AppContext.PROJECT_CODE, "o-" + run, "t", null))).getSuccess());
        assertTrue(await(manager.getStudyProjectProvider().joinByHwAccountWithoutCode(new HWJoinInfo("o-" + run, "t", "1"))).getSuccess());
        own = new UserInfoBean();
        own.setAccountId("own-" + run);
        own.setUserStudyId("study-" + run);
        own.setUsername("Ann");
        own.setBirthDate("1980-03-07");
        own.setHeight(170);
        own.setBodyweight(65);
        own.setSex(0);
        own.setEffective(1);
        UserInfoDb.getInstance().save(own);
        // The stored profile becomes the current user, and its account id also serves as the union
        // id.
        UserManager.getInstance().setCurrentUser(own);
        UserManager.getInstance().setUnionId(own.getAccountId());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 2000 passes of 10 ms each, so about 20 s, idling the main looper between checks.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Waits for the first value the Observable emits and returns it.
     */
    private static <T> T await(Observable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // An error is only printed. The value then stays null, and the wait below fails as "timed
        // out".
        call.subscribe(result::set, Throwable::printStackTrace);
        await(() -> result.get() != null);
        return result.get();
    }

    private static void click(View view) {
        // Past the fast-click window of an earlier tap on the same view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    private static DialogFragment dialog(android.app.Activity activity, String tag) {
        // Looks the dialog up in the framework FragmentManager, not the support one; a tag that is
        // not showing yields null, and the caller then fails.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void confirm(android.app.Activity activity, String tag) {
        click(dialog(activity, tag).getDialog().findViewById(R.id.ww_btn_positive));
    }

    private static void input(android.app.Activity activity, String text) {
        ((EditText) dialog(activity, "nickname").getDialog().findViewById(R.id.ww_et_input)).setText(text);
        confirm(activity, "nickname");
    }

    @Test
    public void profileEditIsSavedLocallyAndInTheCloud() throws Exception {
        Intent intent = new Intent(app, PersonalInfoActivity.class).putExtra("user_info", own).putExtra("account_type", 1);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.ll_height));
        // The height picker is a wheel inside the dialog tagged "Height".
        WheelPicker wheel = dialog(activity, "Height").getDialog().findViewById(R.id.ww_wheel);
        // Raises the wheel by 5 from the stored 170, which is why 175 is expected after saving.
        wheel.setValue(wheel.getValue() + 5);
        confirm(activity, "Height");
        click(activity.findViewById(R.id.ll_nickname));
        input(activity, "Anna");

        click(activity.findViewById(R.id.tv_right));
        // The activity finishes only once the save completes, so the local and cloud checks below
        // see the new data.
        await(activity::isFinishing);
        UserInfoBean stored = UserInfoDb.getInstance().getCurrent();
        assertEquals(175, stored.getHeight());
        assertEquals("Anna", stored.getUsername());
        assertEquals("Anna", UserManager.getInstance().getUserInfo().getUsername());
        // Reads the cloud copy back from the USER_INFO_BEAN class by the participant's account id.
        ParseObject cloud = ParseQuery.getQuery("USER_INFO_BEAN").whereEqualTo("accountId", own.getAccountId()).getFirst();
        assertEquals(175, cloud.getInt("height"));
    }

    @Test
    public void friendAddedWithANameThenSwitchedToAndDeleted() throws Exception {
        InputInfoActivity add = Robolectric.buildActivity(InputInfoActivity.class,
                new Intent(app, InputInfoActivity.class).putExtra("key_flag", 2)).setup().get();
        click(add.findViewById(R.id.ll_sex));
        ((RadioButton) dialog(add, "SexPickerDialogFragment").getDialog().findViewById(1)).setChecked(true);
        confirm(add, "SexPickerDialogFragment");
        click(add.findViewById(R.id.ll_birthday));
        // The age, height and weight dialogs are confirmed with the values their wheels start at.
        confirm(add, "age");
        click(add.findViewById(R.id.ll_height));
        confirm(add, "Height");
        click(add.findViewById(R.id.ll_weight));
        confirm(add, "Weight");
        // Every field but the name is filled: Next stays disabled, also for an empty name.
        View next = add.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        click(add.findViewById(R.id.ll_nickname));
        // An empty name is accepted by the dialog but still leaves Next disabled.
        input(add, "");
        assertFalse(next.isEnabled());
        click(add.findViewById(R.id.ll_nickname));
        input(add, "Bob");
        assertTrue(next.isEnabled());
        click(next);
        await(add::isFinishing);
        // The participant and the new friend, with the friend second.
        assertEquals(2, UserInfoDb.getInstance().getAllByUser().size());
        UserInfoBean friend = UserInfoDb.getInstance().getAllByUser().get(1);
        assertEquals("Bob", friend.getUsername());
        assertEquals(1, friend.getSex());

        // The Me tab switches to the friend through the change-user dialog.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        idle();
        // The change-user dialog is looked up under the "deletefriend" tag, the same tag the
        // delete confirmation uses later.
        click(host.findViewById(R.id.tv_mine_switch));
        RecyclerView users = dialog(host, "deletefriend").getDialog().findViewById(R.id.rlv_change_user);
        // A RecyclerView creates no children until it is measured and laid out, so it is given a
        // 1000 x 1000 box before getChildAt is used.
        users.measure(0, 0);
        users.layout(0, 0, 1000, 1000);
        // Row 1 is the friend, matching the order of getAllByUser above.
        click(users.getChildAt(1));
        assertEquals(friend.getAccountId(), UserManager.getInstance().getCurrentAccountId());
        assertEquals("Bob", ((TextView) host.findViewById(R.id.tv_mine_name)).getText().toString());

        // Deleting the current friend from the list makes the participant current again.
        FriendFragment friends = (FriendFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentById(R.id.fl_friends);
        RecyclerView list = friends.getView().findViewById(R.id.rlv_friends);
        // The friends list shows one row, the friend, while the database holds two users.
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // A long click on the friend's row opens the delete confirmation.
        list.getChildAt(0).performLongClick();
        idle();
        confirm(host, "deletefriend");
        await(() -> UserInfoDb.getInstance().getAllByUser().size() == 1);
        assertEquals(own.getAccountId(), UserManager.getInstance().getCurrentAccountId());
    }

    @Test
    public void quittingTheStudyClearsTheLocalUser() throws Exception {
        // Stored as true first, so the false read at the end shows that quitting wrote false;
        // false is not the fallback here, because the fallback passed is true.
        PrefsUtils.putBoolean("join_study", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_quit));
        // Two confirmations in a row: the quit dialog, then the warning dialog.
        confirm(activity, "QuitProjectDialog");
        confirm(activity, "warningDialog");
        await(() -> UserManager.getInstance().getUserInfo() == null);
        assertFalse(PrefsUtils.getBoolean("join_study", true));
    }

    @Test
    public void feedbackIsSentToTheResearchPlatform() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        idle();
        String sent = app.getString(R.string.mine_feedback_sent);
        String[] texts = {"The weekly chart loads slowly on my phone", "The watch lost its connection"};
        for (String text : texts) {
            // Clears earlier toasts, so each round waits for a toast of its own.
            ShadowToast.reset();
            click(host.findViewById(R.id.tv_mine_feedback));
            ((EditText) dialog(host, "feedback").getDialog().findViewById(R.id.ww_et_input)).setText(text);
            confirm(host, "feedback");
            await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        }
        // each record holds its own text and type (the records carry no record time)
        List<?> records = StartFlowTest.platformRecords(baseUrl, "UserFeedback", 0L);
        // One record per text sent, compared by index, so the records come back in the order they
        // were sent.
        assertEquals(texts.length, records.size());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((Map<?, ?>) records.get(i)).get("questionDesc"));
            assertEquals("app", ((Map<?, ?>) records.get(i)).get("questionType"));
        }
    }

    @Test
    public void questionPageChosenByItsType() {
        // Types 1, 2 and 4 map to page classes; type 6 yields null.
        assertTrue(QuestionFragmentFactory.create(1) instanceof ConnectFailureFragment);
        assertTrue(QuestionFragmentFactory.create(2) instanceof StandardDetectFragment);
        assertNull(QuestionFragmentFactory.create(6));
        Fragment page = QuestionFragmentFactory.create(4);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page is attached before its views are read, so its layout and adapter exist.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(page instanceof CommonQuestionFragment);
        assertEquals(app.getString(R.string.question_result_title),
                ((TextView) page.getView().findViewById(R.id.tv_question_title)).getText().toString());
        RecyclerView advices = page.getView().findViewById(R.id.rlv_question_advice);
        assertEquals(3, advices.getAdapter().getItemCount());
    }
}
