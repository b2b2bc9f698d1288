package com.study.vascular;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric, as Android would: the manifest's Application, then the
 * launcher activity, then each activity that the app itself starts. Prints each screen's texts and writes
 * a PNG of the last one to target/screen.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static final int MAX_SCREENS = 10;
    private static final int WAIT_STEPS = 40;

    @Test
    public void start() throws Exception {
        // The host plays a phone of the brand the app is made for (SplashActivity goes on only there).
        ShadowBuild.setBrand("HUAWEI");
        Intent intent = BaseApp.getContext().getPackageManager()
                .getLaunchIntentForPackage(BaseApp.getContext().getPackageName());
        if (intent == null) {
            System.out.println("The launcher activity (SplashActivity) is not in the build yet: see README.");
            return;
        }
        Activity last = null;
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            last = controller.get();
            // Let the screen run as on a device (its timers, and the answers of the servers it asks),
            // until it starts the next screen or a while has passed.
            intent = null;
            for (int step = 0; step < WAIT_STEPS && intent == null; step++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(last).getNextStartedActivity();
            }
            System.out.println("== " + cls.getName());
            for (String text : texts(last.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   [dialog]");
                for (String text : texts(dialog.getWindow().getDecorView())) {
                    System.out.println("   " + text);
                }
            }
        }
        View root = last.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot of the last screen: " + out.getAbsolutePath());
    }

    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                result.addAll(texts(group.getChildAt(i)));
            }
        }
        return result;
    }
}
