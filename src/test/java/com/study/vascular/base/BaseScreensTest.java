package com.study.vascular.base;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.study.vascular.R;
import com.study.vascular.ui.activity.LicenseActivity;
import com.study.vascular.ui.activity.StatementDetailActivity;
import com.study.vascular.ui.fragment.InsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * The licence screen gets the base toolbar above its layout, its bound WebView, the title set
     * in its initView hook, and a back arrow that closes it.
     */
    @Test
    public void licenseScreenRunsTheBaseActivityLifecycle() {
        ActivityController<LicenseActivity> controller = Robolectric.buildActivity(LicenseActivity.class).setup();
        LicenseActivity activity = controller.get();

        assertNotNull(activity.findViewById(R.id.wv_license));
        assertEquals(activity.getString(R.string.license), activity.getSupportActionBar().getTitle());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * The instructions fragment is inflated from its layout and its bindListeners hook wires the
     * statement link, which opens the statement screen.
     */
    @Test
    public void insFragmentRunsTheBaseFragmentLifecycle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InsFragment fragment = new InsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.tv_ins_statement).performClick();

        assertEquals(StatementDetailActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
