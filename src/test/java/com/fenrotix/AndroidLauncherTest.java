package com.fenrotix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import app.ads.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EglShadow.class)
public class AndroidLauncherTest {

    /** Starts the launcher as Android does, lets the posted ad loads finish, returns its AdManager. */
    public static AdManager start(Intent intent) {
        AndroidLauncher a = Robolectric.buildActivity(AndroidLauncher.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return a.gameCore;
    }

    /** Names of the analytics events logged so far. */
    public static List<String> events() {
        return ShadowLog.getLogsForTag("FA").stream().map(l -> l.msg.replaceAll("Logging event: name=(\\S+),.*", "$1"))
                .collect(Collectors.toList());
    }

    /** The game view in a frame, ads, analytics, remote config, the app-open ad from the app class. */
    @Test
    public void launchSetsEverythingUp() {
        AdManager ad = start(null);
        ViewGroup content = ad.launcher.findViewById(android.R.id.content);
        assertSame(ad.adContainer, content.getChildAt(0));
        assertTrue(ad.adContainer.getChildAt(0) instanceof GLSurfaceView);
        assertSame(ad.bannerAd.getParent().getParent(), ad.adContainer);
        assertTrue(ad.isRewardedVideoLoaded());
        assertTrue(ad.interstitialAd.isLoaded());
        assertNotNull(ad.analytics);
        assertEquals("ok", ShadowLog.getLogsForTag("remoteconfig").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("GAv4").get(0).msg.contains("screen=TileMatchLib"));
        // the app class made the app-open manager; the default config lets the launcher load its ad
        assertSame(RuntimeEnvironment.getApplication(), AppOpenManager.instance.application);
        assertSame(ad.launcher, AppOpenManager.instance.activity);
        assertNotNull(AppOpenManager.instance.appOpenAd);
    }

    /** A fresh ad shows, its callback first, then it reloads after dismissal; stale (4 h) ads do not show. */
    @Test
    public void appOpenAdShowsWhenFreshAndReloads() {
        AdManager ad = start(null);
        AppOpenManager m = AppOpenManager.instance;
        Object first = m.appOpenAd;
        m.loadAd(); // a fresh ad is kept, no new request
        shadowOf(getMainLooper()).idle();
        assertSame(first, m.appOpenAd);

        ad.showAppOpenAd();
        assertTrue(AppOpenManager.isShowingAd());
        assertEquals(List.of("show_app_open_ad"), events());
        ad.showAppOpenAd(); // while showing nothing runs again
        assertEquals(1, events().size());
        shadowOf(getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd());
        assertNotNull(m.appOpenAd);
        assertNotSame(first, m.appOpenAd);

        long hour = 3600000;
        m.loadTime = System.currentTimeMillis() - 4 * hour + 60000; // still fresh
        ad.showAppOpenAd();
        assertEquals(2, events().size());
        shadowOf(getMainLooper()).idle();

        Object held = m.appOpenAd;
        m.loadTime = System.currentTimeMillis() - 4 * hour - 1000; // too old: not shown, reloaded instead
        ad.showAppOpenAd();
        assertFalse(AppOpenManager.isShowingAd());
        assertEquals(2, events().size());
        shadowOf(getMainLooper()).idle();
        assertNotSame(held, m.appOpenAd);
        assertTrue(m.isAdAvailable());

        m.appOpenAd = new AppOpenAd() { // an ad that fails to show leaves the next one free to show
            @Override public void show(Activity a, FullScreenContentCallback c) { c.onAdFailedToShowFullScreenContent(new AdError()); }
        };
        ad.showAppOpenAd();
        assertFalse(AppOpenManager.isShowingAd());
    }

    /** With is_show_app_open_ad 0: no ad is loaded, and the splash's call shows none and throws nothing. */
    @Test
    public void appOpenAdOffByConfig() throws Exception {
        Field config = FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, new FirebaseRemoteConfig() {
            @Override public String getString(String key) { return key.equals("is_show_app_open_ad") ? "0" : super.getString(key); }
        });
        try {
            AdManager ad = start(null);
            ad.showAppOpenAd();
            shadowOf(getMainLooper()).idle();
            assertNull(AppOpenManager.instance.appOpenAd);
            assertFalse(AppOpenManager.isShowingAd());
            assertFalse(events().contains("show_app_open_ad"));
        } finally {
            config.set(null, null);
        }
    }

    /** scheduleNotification sets the alarm at day + N, hh:01:10; it posts the notification whose tap opens the launcher with the id. */
    @Test
    public void reminderAlarmNotificationAndLevelId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager ad = start(null);
        assertEquals(-1, ad.getNotificationId());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ad.scheduleNotification(7, "Gift", "Come back", 2, 18);
        ad.scheduleNotification(8, "Gift2", "Later", 4, 9);
        ad.scheduleNotification(7, "Gift", "Come back", 2, 18); // same id replaces the earlier alarm
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().stream()
                .filter(s -> shadowOf(s.operation).getRequestCode() == 7).findFirst().get();
        long expected = LocalDate.now().plusDays(2).atTime(18, 1, 10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(expected, alarm.triggerAtTime);
        assertTrue(shadowOf(alarm.operation).isImmutable()); // Android 12+ refuses one without a mutability flag
        long expected4 = LocalDate.now().plusDays(4).atTime(9, 1, 10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(s -> s.triggerAtTime == expected4));

        alarms.fireAlarm(alarm); // delivered to the receiver the manifest registers for the ALARM action
        shadowOf(getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Gift", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", n.extras.getString(Notification.EXTRA_TEXT));
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        Intent open = tap[tap.length - 1];
        assertEquals(AndroidLauncher.class.getName(), open.getComponent().getClassName());
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        assertEquals(7, start(open).getNotificationId());
    }

    /** Sign-in result 9001 runs the pending action once; sendScore submits only when signed in. */
    @Test
    public void signInSuccessAndSendScore() {
        AdManager ad = start(null);
        ad.sendScore(41);
        assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
        int[] runs = {0};
        ad.pendingSignInAction = () -> runs[0]++;
        Intent ok = new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount());
        ad.launcher.onActivityResult(9002, -1, ok); // other request codes are not sign-in results
        assertEquals(0, runs[0]);
        ad.launcher.onActivityResult(9001, -1, ok);
        ad.launcher.onActivityResult(9001, -1, ok);
        assertEquals(1, runs[0]);
        assertNotNull(ad.googleAccount);
        ad.sendScore(42);
        assertEquals("submitScore YOUR_LEADERBOARD_ID 42", ShadowLog.getLogsForTag("Games").get(0).msg);
    }

    /** A failed sign-in shows its message, or "Sign In Error" without one, and keeps the pending action. */
    @Test
    public void signInFailureShowsMessage() {
        AdManager ad = start(null);
        int[] runs = {0};
        ad.pendingSignInAction = () -> runs[0]++;
        ad.launcher.onActivityResult(9001, 0, new Intent().putExtra("googleSignInStatus", "12501: canceled"));
        assertEquals("12501: canceled", message());
        ad.launcher.onActivityResult(9001, 0, new Intent().putExtra("googleSignInStatus", ""));
        assertEquals("Sign In Error", message());
        ad.launcher.onActivityResult(9001, 0, null);
        assertEquals("Sign In Error", message());
        assertEquals(0, runs[0]);
        assertNotNull(ad.pendingSignInAction);
        ad.sendScore(5);
        assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
    }

    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }
}
