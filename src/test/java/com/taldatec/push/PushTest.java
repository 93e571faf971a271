/*
 * Exercises push messaging from subscription to notification tap. Topic subscriptions are kept as
 * marker files that a new TopicManager reads back, and subscribing the setting-users topic drops
 * active users. An incoming FCM message is parsed into a PushMessage for the notifier registered
 * under "gcm". PushNotification posts a notification with images from the server, and its tap
 * opens the home screen on the sub-tab named by the link. The setup resets the shared push
 * singletons before each test so that no subscriptions or notifiers carry over.
 */
package com.taldatec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.firebase.messaging.RemoteMessage;
import com.norvenor.live.wallpapers.StartApp;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.norvenor.live.wallpapers.push.PushNotification;
import com.norvenor.live.wallpapers.push.PushTopic;
import com.norvenor.live.wallpapers.push.UnsubscribeListener;
import com.taldatec.firebase.FCMService;
import com.taldatec.push.manager.PushManager;
import com.taldatec.push.parse.PushMessage;
import com.taldatec.push.topic.TopicBean;
import com.taldatec.push.topic.TopicManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void initPush() { // as MyApp starts it; the push state is process-wide, so start afresh
        FCMService.Companion.setInitialized(false);
        PushManager.INSTANCE.setInitialized(false);
        PushManager.INSTANCE.setTopicSubscriptions(new TopicManager());
        FCMService.initFcm(app);
    }

    private File marker(String topic) {
        // Each subscription is kept as a file named after the package-qualified topic with a
        // "-gcm" suffix.
        return new File(app.getFilesDir(), "remote-push-top/" + app.getPackageName() + "." + topic + "-gcm");
    }

    @Test
    public void activeUsersSubscriptionIsRememberedOnDisk() {
        PushManager.INSTANCE.subscribeTopic(PushTopic.ACTIVE.topic, null);
        // Runs the work the subscription posted to the main thread before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(marker("active_users").exists());
        TopicManager next = new TopicManager(); // the next start reloads it
        next.init(app);
        // The reloaded topic is the package-qualified name paired with "gcm".
        assertEquals(List.of(new TopicBean(app.getPackageName() + ".active_users", "gcm")), next.getTopics());
    }

    @Test
    public void settingUsersSubscriptionDropsActiveUsers() {
        PushManager.INSTANCE.subscribeTopic(PushTopic.ACTIVE.topic, null);
        shadowOf(Looper.getMainLooper()).idle();
        PushManager.INSTANCE.subscribeTopic(PushTopic.SET_WALLPAPER.topic, new UnsubscribeListener());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(marker("setting_users").exists());
        assertFalse(marker("active_users").exists());
        // Only the setting-users topic is left in the manager.
        assertEquals(List.of(PushTopic.SET_WALLPAPER.topic), PushManager.INSTANCE.getTopicSubscriptions().getTopics());
    }

    @Test
    public void dataMessageIsParsedForTheNotifier() {
        List<PushMessage> got = new ArrayList<>();
        PushManager.INSTANCE.addStaticNotifier("gcm", got::add);
        FCMService service = Robolectric.setupService(FCMService.class);
        // Only data keys and no notification part, so all five fields come from the m_ keys.
        service.onMessageReceived(new RemoteMessage(Map.of("m_title", "New 3D wallpapers", "m_body", "Tap to see them",
                "m_icon", "http://h/files/t.png", "m_bigicon", "http://h/files/c.png", "m_link", "push_3d_click"), null));
        PushMessage m = got.get(0);
        assertEquals(List.of("New 3D wallpapers", "Tap to see them", "http://h/files/t.png", "http://h/files/c.png", "push_3d_click"),
                List.of(m.getTitle(), m.getBody(), m.getIcon(), m.getBigIcon(), m.getLink()));
    }

    @Test
    public void pushShowsTheServersImagesAndItsTapOpensTheNamedSubTab() throws Exception {
        String files = ReplacementServer.start() + "files/";
        PushManager.INSTANCE.addStaticNotifier("gcm", new PushNotification(app));
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(Map.of("m_icon", files + "4d_a_thumb.png",
                "m_bigicon", files + "4d_b_thumb.png", "m_link", "push_live_click"), new RemoteMessage.Notification("New live wallpapers", "Tap to see them")));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        StartApp.await(() -> nm.getActiveNotifications().length > 0);
        // The notification is posted with tag "fcm" and id 1025.
        Notification n = shadowOf(nm).getNotification("fcm", 1025);
        View big = n.bigContentView.apply(app, null);
        assertEquals("New live wallpapers", ((TextView) big.findViewById(R.id.main_txt)).getText().toString());
        assertEquals("Tap to see them", ((TextView) big.findViewById(R.id.sub_txt)).getText().toString());
        assertNotNull(((ImageView) big.findViewById(R.id.right_img)).getDrawable());
        assertNotNull(((ImageView) big.findViewById(R.id.big_img)).getDrawable());
        // The mask has to leave auto-cancel set and ongoing clear.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT)); // the user may dismiss it

        // The tap sends the content intent, and the intent it starts is used to create the home
        // screen.
        n.contentIntent.send(); // the tap, on a cold start
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FourDActivity> home = Robolectric.buildActivity(FourDActivity.class, tap).setup();
        assertEquals(2, home.get().wallpaperFragment.viewPager.getCurrentItem()); // camera, 3D, live, 4K
        // Opening the home screen from the tap has removed the notification.
        assertNull(shadowOf(nm).getNotification("fcm", 1025));
        // newIntent passes a second tap to the running activity, and its link moves the pager to
        // the 4K tab.
        home.newIntent(new Intent(tap).putExtra("remote_fcm_push_item_postion", "push_4k_click")); // singleTask: a tap while it runs
        assertEquals(3, home.get().wallpaperFragment.viewPager.getCurrentItem());
    }

    @Test
    public void pushWhoseCoverIsMissingIsStillShown() throws Exception {
        String files = ReplacementServer.start() + "files/";
        PushManager.INSTANCE.addStaticNotifier("gcm", new PushNotification(app));
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(Map.of("m_icon", files + "4d_a_thumb.png",
                "m_bigicon", files + "no_such_cover.png", "m_link", "push_3d_click"), new RemoteMessage.Notification("New 3D wallpapers", "Tap to see them")));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        StartApp.await(() -> nm.getActiveNotifications().length > 0);
        View big = shadowOf(nm).getNotification("fcm", 1025).bigContentView.apply(app, null);
        assertEquals("New 3D wallpapers", ((TextView) big.findViewById(R.id.main_txt)).getText().toString());
        // The cover download fails, but the notification is still posted with its title and no big
        // image.
        assertNull(((ImageView) big.findViewById(R.id.big_img)).getDrawable());
    }
}
