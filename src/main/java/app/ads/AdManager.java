/*
 * Connects the game's GameHost calls to Android services: AdMob banner, interstitial and rewarded
 * video ads, Firebase Analytics events, Firebase Remote Config values, Google sign-in and
 * leaderboard scores. showGameView is the entry point; it wraps the game view in a FrameLayout,
 * makes that the content view, and then starts ads, Firebase, analytics, remote config and sign-in
 * in that order. The ad objects are created later on the UI thread by initMobileAds, and every
 * method that touches bannerAd, interstitialAd or rewardedVideoAd relies on that having run.
 * lastAdShownTime throttles interstitials, rewardCallback and rewardItem carry a rewarded video's
 * outcome from showRewardedVideo to the close callback, and bannerVisible holds the banner state
 * the game asked for.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tilemastertriple.puzzlematchblock.R;
import com.fenrotix.AndroidLauncher;

import app.core.GameFacade;


import m.GameHost;

public abstract class AdManager implements GameHost {

    /**
     * Static, so it is shared by every instance; initAnalytics sets it, and getTracker needs it to
     * be set before the first tracker is built.
     */
    public static GoogleAnalytics analyticsInstance;
    /**
     * Built lazily by getTracker and then reused for all later hits.
     */
    public static Tracker tracker;
    public AndroidLauncher launcher;
    /**
     * True only between onRewardedVideoAdLoaded and the next close or load failure;
     * isRewardedVideoLoaded reports it to the game.
     */
    public boolean rewardedVideoLoaded = false;
    public FirebaseAnalytics analytics;
    /**
     * Runs once after a successful sign-in result in onActivityResult and is then cleared.
     */
    public Runnable pendingSignInAction;

    /**
     * loadRewardedVideo clears it and onRewarded sets it, so at close time a non-null value means
     * the user earned the reward for the current video.
     */
    public RewardItem rewardItem;
    public InterstitialAd interstitialAd;
    /**
     * Root content view; the game view is its first child and the banner layer is stacked above it
     * by loadBanner.
     */
    public FrameLayout adContainer;

    public AdView bannerAd;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Wall-clock milliseconds. It is set when the interstitial starts loading, when one is shown
     * and when a reward is granted, so each of these restarts the interstitial wait.
     */
    public long lastAdShownTime;
    public FirebaseRemoteConfig remoteConfig;
    public m.GameHost.Callback rewardCallback = null;
    /**
     * The banner state the game asked for; a banner that finishes loading later is shown or hidden
     * to match it.
     */
    public boolean bannerVisible = true;
    public GoogleSignInAccount googleAccount = null;

    public AdManager(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * These static accessors let the anonymous listener classes below reach instance state through
     * AdManager.this.
     */
    public static m.GameHost.Callback getRewardCallback(AdManager manager) {
        return manager.rewardCallback;
    }

    public static m.GameHost.Callback setRewardCallback(AdManager manager, m.GameHost.Callback v) {
        return manager.rewardCallback = v;
    }

    public static void refreshRewardedAd(AdManager manager) {
        manager.loadRewardedVideo();
    }

    public static FirebaseRemoteConfig getRemoteConfig(AdManager manager) {
        return manager.remoteConfig;
    }

    /**
     * Builds a sign-in client with the games-scope default options; the returned client is not
     * kept.
     */
    public void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        GoogleSignIn.getClient(launcher, gso);
    }

    /**
     * analyticsInstance has to be assigned before getTracker runs, because getTracker builds its
     * tracker from it.
     */
    public void initAnalytics() {
        analyticsInstance = GoogleAnalytics.getInstance(launcher);
        Tracker t = getTracker();
        t.setScreenName("TileMatchLib");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Defaults from the XML resource make values available before any fetch completes. fetch(1)
     * allows cached values up to one second old, and activateFetched on success makes the new
     * values the ones getString returns. If any step throws, the exception is swallowed and
     * remoteConfig may stay null, which the get*Config methods absorb through their own catch
     * blocks.
     */
    public void initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            remoteConfig.fetch(1).addOnCompleteListener(launcher, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Log.i("remoteconfig", "ok");
                        getRemoteConfig(AdManager.this).activateFetched();
                    } else {
                        Log.i("remoteconfig", "false");
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The container has to be the content view before initMobileAds posts loadBanner, because
     * loadBanner adds its layer to adContainer.
     */
    public void showGameView(View gameView) {
        adContainer = new FrameLayout(launcher);
        adContainer.addView(gameView);
        launcher.setContentView(adContainer);
        initMobileAds();
        initFirebase();
        initAnalytics();
        initRemoteConfig();
        initGoogleSignIn();

        Intent intent = launcher.getIntent();
        intent.getAction();
        intent.getData();
    }

    /**
     * Opens the store page of this app's own package; if no activity can handle the market URI,
     * the exception is swallowed and nothing happens.
     */
    public void openStoreListing() {
        try {
            Context context = launcher.getApplicationContext();
            final String appPackageName = context.getPackageName();
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception e) {

        }
    }

    /**
     * Submits only while an account is signed in, using the last signed-in account; any failure is
     * swallowed.
     */
    public void submitScore(long score) {
        try {
            if (isSignedIn()) {
                Games.getLeaderboardsClient(launcher, GoogleSignIn.getLastSignedInAccount(launcher))
                        .submitScore("YOUR_LEADERBOARD_ID", score);

            }
        } catch (Exception e) {

        }
    }

    /**
     * View changes are posted to the UI thread because the game may call this from its render
     * thread. GONE also removes the banner from layout.
     */
    public void setBannerVisible(boolean visible) {
        launcher.runOnUiThread(new Runnable() {
            public void run() {
                if (visible) {
                    bannerAd.setVisibility(View.VISIBLE);
                } else {
                    bannerAd.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.625 gives 411.43, which is truncated to 411.
     */
    public final AdSize getAdSize() {
        // Determine the permitted ad width
        Display display = launcher.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        float widthPixels = dm.widthPixels;
        float density = dm.density;
        float adWidthpx = widthPixels / density;

        int adWidth = (int) (adWidthpx);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                launcher, adWidth);
    }


    /**
     * Synchronized so that two threads calling this at once cannot both see null and build two
     * trackers.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analyticsInstance.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * The banner sits in a RelativeLayout added to the FrameLayout after the game view, so it
     * draws above the game, aligned to the top and centered. loadAd is called twice, first with a
     * plain request and then with a test-device request, and the listener is attached between the
     * two calls.
     */
    public void loadBanner() {

        bannerAd = new AdView(launcher);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        {


            AdSize size = getAdSize();


            bannerAd.setAdSize(size);
            bannerAd.setBackgroundColor(Color.TRANSPARENT);

            RelativeLayout horLayout = new RelativeLayout(launcher);
            adContainer.addView(horLayout);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            horLayout.addView(bannerAd, params);

            AdRequest request = new AdRequest.Builder().build();
            bannerAd.loadAd(request);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // INVISIBLE hides the failed banner but keeps its layout space, unlike GONE.
                    bannerAd.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Hidden first, then shown again if the game wants the banner visible
                    bannerAd.setVisibility(View.GONE);
                    setBannerVisible(bannerVisible);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").build();
            bannerAd.loadAd(adRequest);
        }

    }

    /**
     * Setting lastAdShownTime at load time means the first interstitial also has to wait the full
     * fullscreenTime interval. After the ad closes or the user leaves the app through it, a new
     * request is loaded so the next one is ready.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(launcher);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        lastAdShownTime = System.currentTimeMillis();
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
                interstitialAd.loadAd(adRequest);
            }

            public void onAdLeftApplication() {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    /**
     * Attaches the listener before the first load so that the load callbacks update
     * rewardedVideoLoaded.
     */
    public void initRewardedVideo() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(launcher);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                lastAdShownTime = System.currentTimeMillis();
                rewardItem = reward;
                Gdx.app.log("VIDEO", "onRewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Gdx.app.log("VIDEO", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Gdx.app.log("VIDEO", "onRewardedVideoAdClosed");
                // The callback receives true only if onRewarded ran for this video; it is then
                // cleared so a later close cannot answer it a second time.
                if (getRewardCallback(AdManager.this) != null) {
                    // The reward is granted only if onRewarded was called before closing
                    if (rewardItem != null) {
                        getRewardCallback(AdManager.this).onResult(true);
                    } else {
                        getRewardCallback(AdManager.this).onResult(false);
                    }
                    setRewardCallback(AdManager.this, null);
                }
                // After any close the flag drops and a new video starts loading, which also clears
                // rewardItem for the next round.
                rewardedVideoLoaded = false;
                refreshRewardedAd(AdManager.this);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Gdx.app.log("VIDEO", "onRewardedVideoAdFailedToLoad");
                // A failed load starts another load straight away, so loading keeps retrying until
                // one succeeds.
                rewardedVideoLoaded = false;
                refreshRewardedAd(AdManager.this);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Gdx.app.log("VIDEO", "onRewardedVideoAdLoaded");
                rewardedVideoLoaded = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Gdx.app.log("VIDEO", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Gdx.app.log("VIDEO", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Gdx.app.log("VIDEO", "onRewardedVideoCompleted");

            }
        });
        loadRewardedVideo();
    }

    public final boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(launcher) != null;
    }

    public final void loadRewardedVideo() {
        // Clearing here ensures that a reward earned on a previous video cannot count for the next
        // one.
        rewardItem = null;
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");

        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                builder.build());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result of the Google sign-in activity
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in failed, so the pending action runs
                // only on success.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignedIn(account);
                Log.d("SignIn", "SignIn");

                if (pendingSignInAction != null) {
                    pendingSignInAction.run();
                }
                pendingSignInAction = null;

            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // A null or empty exception message falls back to a generic text so the dialog is
                // never blank.
                if (message == null || message.isEmpty()) {
                    message = "Sign In Error";
                }

                new AlertDialog.Builder(launcher)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
    }

    public final void onSignedIn(GoogleSignInAccount account) {
        Log.d("AndroidLauncher", "onConnected(): connected to Google APIs");
        if (googleAccount != account) {
            googleAccount = account;
        }
    }

    /**
     * These lifecycle methods forward to the rewarded video ad only when initRewardedVideo has
     * created it.
     */
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(launcher);
        }
    }

    public void onPause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(launcher);
        }
    }

    public void onResume() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(launcher);
        }
        Log.d("AndroidLauncher", "onResume()");
    }

    /**
     * An empty string is treated as no value, and so is a failure such as remoteConfig still being
     * null; both return the caller's default.
     */
    @Override
    public String getStringConfig(String name, String recomendedStr) {
        String str = recomendedStr;
        try {

            str = remoteConfig.getString(name);
            if (str.equals("")) {
                str = recomendedStr;
            }
        } catch (Exception e) {
            str = recomendedStr;
        }
        return str;
    }

    @Override
    public void onStart() {

    }

    /**
     * Returns only the language code, for example "en"; the country and display names are logged
     * and not returned.
     */
    @Override
    public String getLanguage() {
        String res = java.util.Locale.getDefault().getLanguage();
        Gdx.app.log("LANG", res);
        Gdx.app.log("LANG getCountry", java.util.Locale.getDefault().getCountry());
        Gdx.app.log("LANG getDisplayCountry", java.util.Locale.getDefault().getDisplayCountry());
        Gdx.app.log("LANG getDisplayLanguage", java.util.Locale.getDefault().getDisplayLanguage());
        Gdx.app.log("LANG getDisplayName", java.util.Locale.getDefault().getDisplayName());
        return res;
    }

    @Override
    public void showRewardedVideo(m.GameHost.Callback rewardCallback) {
        // The callback is stored before the UI post. If no video is loaded, nothing is shown and
        // the callback stays stored until a later close answers it.
        this.rewardCallback = rewardCallback;
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                    logEvent("videoshow");
                }
            }
        });
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case, so a non-empty value
     * such as "1" or "yes" yields false, not the default.
     */
    @Override
    public boolean getBooleanConfig(String name, boolean recomendedValue) {
        boolean value = recomendedValue;
        try {
            String str = remoteConfig.getString(name);
            if (str.equals("")) {
                value = recomendedValue;
            } else {
                value = Boolean.parseBoolean(str);
            }

        } catch (Exception e) {
            value = recomendedValue;
        }
        return value;
    }

    @Override
    public void logEvent(String eventName) {
        // Sends the event with an empty parameter bundle. If analytics is null because
        // initFirebase failed, the exception is swallowed and nothing is logged.
        try {
            Bundle b = new Bundle();
            analytics.logEvent(eventName, b);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTrackEvent(String eventName) {

    }

    @Override
    public void log(String message) {
        Gdx.app.log("log", message);
    }

    @Override
    public void scheduleNotification(int id, String title, String message, int days, int hour) {
        AlarmScheduler.scheduleAlarmSafely(launcher, id, title, message, days, hour);
    }

    @Override
    public void showInterstitial() {

        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only if more than fullscreenTime ms (default 100000) have passed and an ad
                // is loaded. For example, with the last show at t=0, a call at t=90000 is skipped,
                // while a call at t=120000 shows the ad and resets the clock.
                long delta = System.currentTimeMillis() - lastAdShownTime;
                if ((delta > getIntConfig(
                        "fullscreenTime", 100000)) && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    lastAdShownTime = System.currentTimeMillis();
                    logEvent("fullscreenShow");
                }
            }
        });
    }

    @Override
    public void logItemUse(int lvl, int i) {
        try {
            Bundle b = new Bundle();
            b.putInt("level", lvl);
            analytics.logEvent("trackUseItem_" + i, b);
        } catch (Exception e) {

        }
    }

    @Override
    public void logLevelFailed(int levelsId) {
        try {
            Bundle b = new Bundle();
            b.putInt("level", levelsId);
            analytics.logEvent("level_failed_" + levelsId, b);
        } catch (Exception e) {

        }
    }

    @Override
    public void logLevelStart(int levelsId) {
        try {
            Bundle b = new Bundle();
            b.putInt("level", levelsId);
            analytics.logEvent("level_start_" + levelsId, b);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the "id" extra of the launching intent, or -1 when there is none.
     */
    @Override
    public int getNotificationId() {
        Intent intent = launcher.getIntent();
        return intent.getIntExtra("id", -1);
    }

    /**
     * The ad objects are created on the UI thread after the SDK is initialized. One catch covers
     * all three steps, so if loadBanner throws, loadInterstitial is skipped as well.
     */
    public void initMobileAds() {
        {
            MobileAds.initialize(launcher, "YOUR_ADMOB_APP_ID");

            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        initRewardedVideo();
                        loadBanner();
                        loadInterstitial();
                    } catch (Exception e) {

                    }
                }
            });

        }
    }

    @Override
    public void vibrate(int milliseconds) {
        GameFacade.vibrate(milliseconds);
    }

    @Override
    public boolean isRewardedVideoLoaded() {
        return rewardedVideoLoaded;
    }

    @Override
    public void logLevelContinue(int levelId) {
        try {
            Bundle b = new Bundle();
            b.putInt("level", levelId);
            analytics.logEvent("level_continue_" + levelId, b);
        } catch (Exception e) {

        }
    }

    @Override
    public void openMarketPage(String s) {
        try {
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + s)));
        } catch (Exception e) {

        }
    }

    /**
     * If getInstance throws, analytics stays null and every log method falls into its catch block.
     */
    public void initFirebase() {
        try {

            analytics = FirebaseAnalytics.getInstance(launcher);
        } catch (Exception e) {
        }
    }

    @Override
    public void sendScore(long score) {
        submitScore(score);
    }

    @Override
    public void rateApp() {
        openStoreListing();
    }

    /**
     * Stores the state as well as applying it, so a banner that finishes loading later still
     * matches it.
     */
    @Override
    public void updateBannerVisibility(boolean visible) {
        setBannerVisible(visible);
        bannerVisible = visible;
    }

    @Override
    public void logLevelComplete(int levelsId) {
        try {
            Bundle b = new Bundle();
            b.putInt("level", levelsId);
            analytics.logEvent("level_completed_" + levelsId, b);
        } catch (Exception e) {

        }
    }

    /**
     * A value that is not an integer makes parseInt throw, and the default is returned; "250"
     * gives 250, while "abc" or "2.5" give the default.
     */
    @Override
    public int getIntConfig(String name, int recomendedValue) {
        int value = recomendedValue;
        try {
            String str = remoteConfig.getString(name);
            if (str.equals("")) {
                value = recomendedValue;
            } else {
                value = Integer.parseInt(str);
                Log.i("test", name + "=" + value + " str:" + str);
            }
        } catch (Exception e) {
            value = recomendedValue;
        }
        return value;
    }

    /**
     * The download and decode run on a new background thread. The Pixmap is wrapped in texture
     * data with no file handle, and the GL texture is built on the render thread. If the download
     * returns null or anything throws, the callback is never called.
     */
    @Override
    public void loadImageAsync(final String url, final m.GameHost.Callback<Texture> callback) {
        new Thread(() -> {
            try {
                byte[] bytes = UrlDownloader.download(url);
                if (bytes != null) {
                    Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                    FileTextureData textureData = new FileTextureData(null, pixmap, null, true);
                    // The texture has to be created on the render thread
                    GameFacade.postRunnable(() -> {
                        callback.onResult(new Texture(textureData));
                    });
                }
            } catch (Exception ex) {

            }
        }).start();
    }
}
