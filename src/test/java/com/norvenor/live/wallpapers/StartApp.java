package com.norvenor.live.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.live.parallax3d.wallpaper.R;

import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command: starts the replacement server when it is on the classpath, lets Robolectric boot MyApp,
 * launches StartActivity and follows every screen it starts until the home screen, then prints the path and
 * saves a picture of the screen reached (target/start-app.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The screens passed through, in order. */
    public final List<String> path = new ArrayList<>();
    public ActivityController<? extends Activity> current;
    /** The version line the splash showed. */
    public String splashText;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            // Loaded by name, so StartApp still compiles and runs when the server class is absent.
            Class.forName("com.norvenor.live.wallpapers.network.ReplacementServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("StartApp: no replacement server on the classpath");
        }
    }

    /** Runs the main looper (and the server's replies) until maxMs of app time have passed or the home screen is up. */
    public Activity boot(long maxMs) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        MyApp.appStarted = false; // a new process: an earlier test's home screen set it
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class); // the manifest's provider, which Android installs
        current = Robolectric.buildActivity(StartActivity.class).setup();
        path.add(current.get().getClass().getSimpleName());
        splashText = ((TextView) current.get().findViewById(R.id.tv_version)).getText().toString();
        long end = SystemClock.uptimeMillis() + maxMs;
        // SystemClock here is the looper's clock, which idleFor advances. Each round adds 10 ms,
        // so 20000 ms allows at most 2000 rounds.
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Gives background threads, such as network replies, real time to post their results.
            Thread.sleep(1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Skips intents with no component; only screens of this app are followed.
            if (next == null || next.getComponent() == null) continue;
            ActivityController<? extends Activity> previous = current;
            // Pauses the old screen before the new one starts, as Android does.
            previous.pause();
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            // Only a finishing screen is destroyed. The others stay stopped, as in a back stack.
            if (previous.get().isFinishing()) previous.stop().destroy(); else previous.stop();
            path.add(current.get().getClass().getSimpleName());
            if (current.get() instanceof FourDActivity) {
                // Gives the home screen half a second more to lay out before it is returned.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                break;
            }
        }
        return current.get();
    }

    /** Runs the main looper, with the app's clock moving along with real time, until done holds (15 s at most). */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds, each of 10 ms app time and 5 ms real sleep: about 10 s of app time
        // and 15 s of real time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // A condition still false after the last round fails the test here instead of later.
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    public static void savePng(Activity activity, File file) throws Exception {
        View v = activity.getWindow().getDecorView();
        // The decor view must already be laid out. createBitmap throws on a width or height of
        // zero.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void start() throws Exception {
        Activity reached = boot(20000);
        for (int i = 0; i < 150; i++) { // two or three seconds for the list and its images to arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        File png = new File("target/start-app.png");
        savePng(reached, png);
        System.out.println("StartApp: " + String.join(" -> ", path) + "; screen saved to " + png.getAbsolutePath());
    }
}
