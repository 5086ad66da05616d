package app.ads;

import android.content.Intent;
import android.view.View;

import com.fenrotix.EglShadow;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static com.fenrotix.AndroidLauncherTest.events;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EglShadow.class)
public class AdManagerTest {
    AdManager ad;

    @Before
    public void launch() {
        ad = com.fenrotix.AndroidLauncherTest.start(null);
    }

    void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Remote config answering from a map ("" for unset keys), or throwing for "boom". */
    void config(Map<String, String> values) {
        ad.remoteConfig = new FirebaseRemoteConfig() {
            @Override
            public String getString(String key) {
                if (key.equals("boom")) throw new IllegalStateException();
                return values.getOrDefault(key, "");
            }
        };
    }

    /** A watched video reports true, and a new one loads after the close. */
    @Test
    public void rewardedVideoWatched() {
        List<Object> results = new ArrayList<>();
        ad.showRewardedVideo(results::add);
        idle();
        assertEquals(List.of(true), results);
        assertTrue(events().contains("videoshow"));
        assertTrue(ad.isRewardedVideoLoaded());
    }

    /** True only if the reward came before the close (a skip, an old reward give false); failed loads reload. */
    @Test
    public void rewardOnlyBeforeClose() throws Exception {
        Field f = RewardedVideoAd.class.getDeclaredField("listener"); // the listener AdManager registered
        f.setAccessible(true);
        RewardedVideoAdListener video = (RewardedVideoAdListener) f.get(ad.rewardedVideoAd);
        List<Object> results = new ArrayList<>();
        AdManager.setRewardCallback(ad, results::add);
        video.onRewardedVideoAdClosed(); // skipped
        assertFalse(ad.isRewardedVideoLoaded());
        video.onRewarded(new RewardItem() { });
        video.onRewardedVideoAdClosed(); // no callback left: nothing reported
        assertEquals(List.of(false), results);
        idle();
        assertTrue(ad.isRewardedVideoLoaded());

        AdManager.setRewardCallback(ad, results::add);
        video.onRewarded(new RewardItem() { });
        video.onRewardedVideoAdClosed();
        AdManager.setRewardCallback(ad, results::add);
        video.onRewardedVideoAdClosed(); // the earlier video's reward does not count
        assertEquals(List.of(false, true, false), results);

        video.onRewardedVideoAdFailedToLoad(3);
        assertFalse(ad.isRewardedVideoLoaded());
        idle();
        assertTrue(ad.isRewardedVideoLoaded());
    }

    /** Interstitials only past fullscreenTime (100 s default) since the last ad or reward; a new one loads after the close. */
    @Test
    public void interstitialPacing() {
        ad.showInterstitial(); // just loaded: too early
        long now = System.currentTimeMillis();
        ad.lastAdShownTime = now - 99000;
        ad.showInterstitial();
        assertTrue(ad.interstitialAd.isLoaded());
        assertFalse(events().contains("fullscreenShow"));

        ad.lastAdShownTime = now - 101000;
        ad.showInterstitial();
        assertFalse(ad.interstitialAd.isLoaded());
        assertEquals(List.of("fullscreenShow"), events());
        idle();
        assertTrue(ad.interstitialAd.isLoaded());
        ad.showInterstitial(); // the interval restarts at each show
        assertEquals(1, events().size());

        config(Map.of("fullscreenTime", "5000"));
        ad.lastAdShownTime = System.currentTimeMillis() - 6000;
        ad.showInterstitial();
        assertEquals(2, events().size());
        idle();

        ad.lastAdShownTime = System.currentTimeMillis() - 6000;
        ad.showRewardedVideo(r -> { });
        idle(); // the video's reward restarts the interval
        ad.showInterstitial();
        assertEquals(List.of("fullscreenShow", "fullscreenShow", "videoshow"), events());
    }

    /** The banner is shown and hidden; a banner that loads late keeps the last choice. */
    @Test
    public void bannerVisibility() {
        assertEquals(View.VISIBLE, ad.bannerAd.getVisibility());
        ad.updateBannerVisibility(false);
        assertEquals(View.GONE, ad.bannerAd.getVisibility());
        ad.bannerAd.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(View.GONE, ad.bannerAd.getVisibility());
        ad.updateBannerVisibility(true);
        assertEquals(View.VISIBLE, ad.bannerAd.getVisibility());
        ad.bannerAd.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(View.VISIBLE, ad.bannerAd.getVisibility());
    }

    /** Config getters read the values, falling back on empty, unreadable or failing ones. */
    @Test
    public void configGettersAndFallbacks() {
        assertEquals("dflt", ad.getStringConfig("galtaDex", "dflt")); // the app's defaults name nothing
        config(Map.of("s", "text", "i", "42", "b", "true", "bad", "12.5", "big", "3000000000", "no", "yes"));
        assertEquals("text", ad.getStringConfig("s", "d"));
        assertEquals(42, ad.getIntConfig("i", 1));
        assertTrue(ad.getBooleanConfig("b", false));
        assertEquals("d", ad.getStringConfig("empty", "d"));
        assertEquals(7, ad.getIntConfig("empty", 7));
        assertTrue(ad.getBooleanConfig("empty", true));
        assertEquals(7, ad.getIntConfig("bad", 7));
        assertEquals(7, ad.getIntConfig("big", 7));
        assertFalse(ad.getBooleanConfig("no", true)); // any text but "true" reads false
        assertEquals("d", ad.getStringConfig("boom", "d"));
        assertEquals(7, ad.getIntConfig("boom", 7));
        assertTrue(ad.getBooleanConfig("boom", true));
    }

    /** Events, level start / complete / failed / continue and item use reach analytics with the level. */
    @Test
    public void analyticsEvents() {
        ad.logEvent("menu");
        ad.logLevelStart(3);
        ad.logLevelComplete(3);
        ad.logLevelFailed(4);
        ad.logLevelContinue(4);
        ad.logItemUse(5, 2);
        assertEquals(List.of("menu", "level_start_3", "level_completed_3", "level_failed_4", "level_continue_4",
                "trackUseItem_2"), events());
        assertTrue(ShadowLog.getLogsForTag("FA").get(5).msg.contains("level=5"));
        ad.analytics = null; // not set up yet: events are dropped
        ad.logLevelStart(6);
        assertEquals(6, events().size());
    }

    /** Rating and the market page open market://details?id=... */
    @Test
    public void storePages() {
        ad.rateApp();
        Intent rate = shadowOf(ad.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.tilemastertriple.puzzlematchblock", rate.getDataString());
        ad.openMarketPage("com.other.game");
        assertEquals("market://details?id=com.other.game", shadowOf(ad.launcher).getNextStartedActivity().getDataString());
    }

    /** The downloaded image becomes a texture on the render thread; failed downloads or bad images call nothing. */
    @Test
    public void loadImageAsync() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] body = x.getRequestURI().getPath().equals("/icon.png") ? png.toByteArray() : "not a png".getBytes();
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
            hits.incrementAndGet();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            List<Texture> textures = new ArrayList<>();
            Array runnables = ad.launcher.getRunnables();
            ad.loadImageAsync(base + "/missing", textures::add);
            ad.loadImageAsync(base + "/bad.png", textures::add);
            for (int i = 0; i < 250 && hits.get() < 2; i++) Thread.sleep(20);
            Thread.sleep(500);
            assertEquals(0, runnables.size);

            ad.loadImageAsync(base + "/icon.png", textures::add);
            for (int i = 0; i < 250 && runnables.size == 0; i++) Thread.sleep(20);
            assertEquals(1, runnables.size);
            assertTrue(textures.isEmpty()); // only the render thread builds the texture
            // act as the render thread, with a GL that does nothing (Robolectric has none)
            GL20 gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{GL20.class}, (p, m, a) -> m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : null);
            Gdx.gl = gl;
            Gdx.gl20 = gl;
            ((Runnable) runnables.get(0)).run();
            assertEquals(1, textures.size());
            assertEquals(3, textures.get(0).getWidth());
            assertEquals(2, textures.get(0).getHeight());
        } finally {
            server.stop(0);
            Gdx.gl = Gdx.gl20 = null;
        }
    }
}
