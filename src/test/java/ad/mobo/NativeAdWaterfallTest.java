/*
 * Three Robolectric tests run against the replacement server, which is started once for the class.
 * The native test builds a two-entry waterfall, polls the main looper until the house ad's icon
 * appears or a failure is reported, then checks the texts, the click intent and the unbinding of a
 * platform that has no view. The interstitial test records the listener's events through load and
 * show. The last test measures a video media view under a height limit.
 */
package ad.mobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.mobo.base.bean.AdBatch;
import ad.mobo.base.bean.AdTypeInfo;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.manager.AdManager;
import ad.mobo.base.request.PullSession;
import ad.mobo.base.view.NativeNoControllView;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.taldatec.admob.AdmobInterstitial;
import com.taldatec.facebook.FacebookAspectMediaView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A native request runs the waterfall: admob has no fill, the house network fills from the server, and
 * the ad the cache hands out (the last one served) renders with its texts and icon and opens on click.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAdWaterfallTest {
    /**
     * Runs once before any test, because the house network fills its ad from this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void houseAdRendersAfterAdmobNoFill() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad manager is set up with this activity before the view and the pull session are
        // built.
        AdManager.getInstance().initAd(activity);
        NativeNoControllView view = new NativeNoControllView(activity, null);
        activity.setContentView(view);
        view.bindViews(R.layout.layout_native_ad_setting, null);

        // The entries are tried in order: admob first, then the house network as the second entry.
        AdBatch batch = new AdBatch();
        batch.family = "native";
        batch.ads.add(new AdTypeInfo("admob", "ca-app-pub-0000000000000000/0000000000"));
        batch.ads.add(new AdTypeInfo("moboapps", "1001"));
        PullSession session = new PullSession();
        session.config = batch;
        // A one-element array, so the anonymous listener can write to it; 0 means no failure has
        // been reported yet.
        final int[] failed = {0};
        session.listener = new PullSession.ResultListener() {
            // Binds the first key handed back, which is the ad the view then renders.
            @Override public void onSuccess(ArrayList<AdCacheKey> keys) { view.setNativeResoponseInfo(keys.get(0)); }
            @Override public void onFailed(int code) { failed[0] = code; }
        };
        session.startPull(activity);
        // Runs at most 200 rounds of 25 ms of looper time plus 25 ms of real sleep, which is about
        // 5 s of wall time. The real sleep lets work on other threads finish. The loop stops early
        // once the icon drawable is present or a failure code is set.
        for (int i = 0; i < 200 && !iconShown(view) && failed[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertEquals(0, failed[0]);
        assertEquals("moboapps", view.info.type);
        assertEquals("4K Backgrounds", view.titleView.getText().toString());
        assertEquals("A fresh 4K still background every day.", view.desView.getText().toString());
        assertEquals("View", view.ctaView.getText().toString());
        assertTrue(iconShown(view));

        // Only the end of the click intent's data string is checked, not the whole URI.
        view.rootView.performClick();
        Intent click = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertTrue(click.getDataString().endsWith("com.example.backgrounds.fourk"));

        // an ad of a platform with no view class is logged as not loadable, and drops the old binder
        view.setNativeResoponseInfo(new AdCacheKey(new Object(), "unregistered", "native"));
        // Binding a key whose platform has no view class leaves viewAdapter null, not the binder
        // of the ad shown before.
        assertEquals(null, view.viewAdapter);
    }

    /**
     * Both callbacks of interest go through dispatch: "success" once the pull has loaded the ad,
     * and "close" only after the loaded ad is shown and the looper drains.
     */
    @Test
    public void admobInterstitialIsHandedOutLoadedAndReportsItsClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().initAd(activity);
        AdBatch batch = new AdBatch();
        batch.family = "interstitial";
        batch.ads.add(new AdTypeInfo("admob", "ca-app-pub-3940256099942544/8691691433"));
        PullSession session = new PullSession();
        session.platform = "interstitial";
        session.config = batch;
        List<String> events = new ArrayList<>();
        session.listener = new PullSession.ResultListener() {
            @Override public void dispatch(String event, Object data) { events.add(event); }
            @Override public void onSuccess(ArrayList<AdCacheKey> keys) { }
            @Override public void onFailed(int code) { }
        };
        session.startPull(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), events);
        ((AdmobInterstitial) session.currentAd).interstitialAd.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success", "close"), events);
    }

    @Test
    public void videoMediaViewTakesItsWidthFromTheHeightItMayHave() {
        // The activity is only created, not set up, which is enough for measuring a view.
        FacebookAspectMediaView media = new FacebookAspectMediaView(Robolectric.buildActivity(Activity.class).get());
        // aspectRatio is width over height, as the expected 600 from a height of 300 shows.
        media.aspectRatio = 2f;
        media.video = true;
        media.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(600, media.getMeasuredWidth()); // 300 high at 2:1, not the 500 that 1000 wide would need
    }

    /**
     * True only when the first child of the icon container is an ImageView holding a drawable. An
     * empty container gives null, which fails instanceof, so it returns false.
     */
    static boolean iconShown(NativeNoControllView view) {
        return view.iconContainer.getChildAt(0) instanceof ImageView
                && ((ImageView) view.iconContainer.getChildAt(0)).getDrawable() != null;
    }
}
