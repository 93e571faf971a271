/*
 * Robolectric tests of the setting tab and the rating prompt against the replacement server. Each
 * test clears the motion and rating keys, waits until the app has logged its
 * rate_us_page_show_control flag, turns that flag on and builds a new home screen. One test drags
 * the two sliders and checks that a new GLRenderer reads their values, then opens privacy, rating
 * and the native ad; the other sets a camera wallpaper eight times and checks after which sets the
 * prompt shows.
 */
package com.norvenor.live.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.mobo.base.view.NativeNoControllView;
import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.fourdwallpaper.CameraPreviewActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.glwallpaper.GLRenderer;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.push.PushTopic;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.taldatec.push.manager.PushManager;
import com.taldatec.push.topic.TopicManager;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

/** The setting tab (sliders the 3D engine reads, privacy, rating, native ad) and the rate-us prompt after wallpaper sets. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRatingTest {
    FourDActivity home;

    @BeforeClass
    public static void server() throws Exception {
        ReplacementServer.start();
    }


    @Before
    public void start() throws Exception {
        // Removing the keys restores the defaults: both sliders at 10 and a rating count of 0.
        PrefsManager.getInstance().prefs.edit().remove("moving_range").remove("moving_speed").remove("RATING_KEY").remove("RATING_VALUE").commit();
        // Waiting for the log line puts the override below after the server's flags were read.
        StartApp.await(() -> ShadowLog.getLogsForTag("MyApp").stream().anyMatch(l -> l.msg.startsWith("rate_us_page_show_control")));
        GrayStatus.rate_us_page_show_control = true; // the server's flags have it off
        home = Robolectric.buildActivity(FourDActivity.class).setup().get();
    }

    /** Drags the bar's thumb to value as a finger does. */
    static void drag(SeekBar bar, int value) {
        // Thumb x is the left padding plus value/max of the track width; with no padding, width
        // 200, max 100 and value 30 it is 60.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
        long t = SystemClock.uptimeMillis();
        // Down at x 0, then move and up at the target, all at half height, the way a finger drags.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void settingTabSavesMotionForThe3dEngineAndOpensPrivacyRatingAndAd() throws Exception {
        home.tabLayout.getTabAt(home.tabLayout.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.app_name) + " V 1.0", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());
        SeekBar range = home.findViewById(R.id.sb_range), speed = home.findViewById(R.id.sb_speed);
        assertEquals(10, range.getProgress());
        assertEquals(10, speed.getProgress());
        drag(range, 30);
        drag(speed, 20);
        // A renderer made after the drags reads the slider values back from prefs.
        GLRenderer renderer = new GLRenderer(home, null);
        renderer.readSettings();
        assertEquals(30, renderer.range);
        assertEquals(20, renderer.speed);

        home.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getString(R.string.privacy_url), privacy.getDataString());
        home.findViewById(R.id.rating_layout).performClick();
        // Tapping the rating row shows the rating dialog directly.
        assertTrue(home.ratingDialog.isShowing());
        NativeNoControllView ad = home.findViewById(R.id.fl_native_ad_container);
        StartApp.await(() -> ad.info != null);
        assertEquals("moboapps", ad.info.type); // admob has no fill; the house ad comes from the server
    }

    @Test
    public void ratingPromptAfterSecondFifthAndEighthSetUntilRated() throws Exception {
        // A camera at id 0 and the camera permission let each camera preview open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PushManager.INSTANCE.setTopicSubscriptions(new TopicManager()); // the push topics as on this start
        PushManager.INSTANCE.getTopicSubscriptions().init(home);
        home.wallpaperFragment.viewPager.setCurrentItem(0); // the camera sub-tab
        for (int set = 1; set <= 8; set++) {
            home.findViewById(R.id.fl_camera_back_wallpaper).performClick();
            // The home screen starts the preview for a result, so it is read from
            // getNextStartedActivityForResult.
            Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
            ActivityController<CameraPreviewActivity> preview = Robolectric.buildActivity(CameraPreviewActivity.class, open).setup();
            preview.get().findViewById(R.id.layout_set_wallpaper).performClick();
            // Whatever code the preview set is handed back to the home screen, where the set count
            // and the prompt are handled.
            shadowOf(home).receiveResult(open, shadowOf(preview.get()).getResultCode(), null);
            preview.pause().stop().destroy();
            // Shown after set 2 and set 5 only; set 8 shows nothing because five stars were given
            // at set 5.
            assertEquals("set " + set, set == 2 || set == 5, home.ratingDialog.isShowing());
            if (set == 5) { // the user gives five stars
                home.ratingDialog.onRatingChanged(home.ratingDialog.ratingBar, 5, true);
            }
            // Dismissed on every pass so each check sees only that set's prompt.
            home.ratingDialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle(); // a set wallpaper moves the user to the setting_users topic
        // SET_WALLPAPER is the only topic left.
        assertEquals(List.of(PushTopic.SET_WALLPAPER.topic), PushManager.INSTANCE.getTopicSubscriptions().getTopics());
    }
}
