package com.mibenix.xiaozhulicai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.modules.intro.IntroActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The run command (README): starts the backend stand-in, launches the manifest's launcher activity
 * under Robolectric and follows the first start to the main screen, printing what each screen
 * shows and saving a PNG of it under target/screens/. Not a test: surefire runs it only when asked
 * by name (-Dtest=AppRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * Relative to the working directory the run starts in.
     */
    private final File screens = new File("target/screens");

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // If the package has no launcher intent, next is null and the loop shows nothing.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            screens.mkdirs();
            Intent next = launch;
            // The ten-step cap bounds the walk if screens keep handing off without reaching the
            // main screen.
            for (int step = 1; next != null && step <= 10; step++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                show(activity, step);
                if (activity instanceof MainActivity) {
                    break;
                }
                if (activity instanceof IntroActivity) {
                    // The intro screen moves on only when its start button is clicked.
                    activity.findViewById(R.id.tv_intro_start).performClick();
                }
                next = following(activity);
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets time pass (countdowns, network answers, started services) until the screen moves on. */
    private Intent following(Activity activity) throws Exception {
        // At most 100 rounds of 200 ms looper time (20 seconds simulated), plus short real sleeps.
        // Returns null if nothing starts, which ends the walk.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            if (service != null) {
                // Robolectric only records started services. Building and starting the service
                // here lets a screen that waits on the service's work move on.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // A real pause gives time to work done off the main looper, such as network answers,
            // before the next round.
            Thread.sleep(50);
        }
        return null;
    }

    private void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[" + step + "] " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        // At least 1x1, because createBitmap rejects a zero width or height from a view that was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Step 3 on MainActivity, for example, gives 03-MainActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", step, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false if the view or any ancestor is hidden, so hidden branches are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Depth-first, so a parent's text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
