/*
 * Loads and shows a Google Mobile Ads app-open ad through one static instance. The constructor
 * records itself as instance and registers for activity and process lifecycle callbacks, whose
 * handlers do nothing. showAdIfAvailable stores the activity and starts a load, and
 * showAdOnUiThread later shows the ad on the UI thread. After a dismissal a new load starts. A
 * loaded ad counts as available for 4 hours.
 */
package com.fenrotix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tilemastertriple.puzzlematchblock.AndroidApplication;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static String TAG = "LOG_TAG";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public AndroidApplication application;
    public static AppOpenManager instance;
    public long loadTime = 0;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public boolean showingAd = false;
    public Runnable onShowCallback;
    public Activity activity;

    /**
     * Each new instance replaces the static one, so the static methods act on the one built most
     * recently.
     */
    public AppOpenManager(AndroidApplication application) {
        instance = this;
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static boolean isShowingAd() {
        return instance.showingAd;
    }

    /**
     * loadAd reads instance.activity, so the activity must be stored before the load starts.
     */
    public static void showAdIfAvailable(Activity activity, Runnable onShowCallback) {
        instance.activity = activity;
        instance.loadAd();
        instance.onShowCallback = onShowCallback;
    }

    /**
     * Does nothing until showAdIfAvailable has set activity: is_show_app_open_ad 0 means no ad.
     */
    public static void showAdOnUiThread() {
        if (instance.activity == null) return;
        // showAd runs on the UI thread, where the ad is shown.
        instance.activity.runOnUiThread(() -> {
            instance.showAd();
        });

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public final void loadAd() {
        // A loaded ad that is less than 4 hours old is kept, and no new request is made.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // The load time starts the 4-hour window that isAdAvailable checks.
                        loadTime = (new Date()).getTime();
                        Log.d(TAG, "OpenAdLoaded");
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {

                    }

                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                activity, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    public void showAd() {
        // When showing isn't possible, a load starts so that a later call can find an ad ready.
        if (showingAd || !isAdAvailable()) {
            Log.d(TAG, "Can not show ad.");
            loadAd();
            return;
        }
        Log.d(TAG, "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        // Clearing the flag lets the next showAd pass, and the reload prepares the
                        // next ad.
                        showingAd = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // appOpenAd stays set, so the same ad can be tried again while it is still
                        // under 4 hours old.
                        showingAd = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        showingAd = true;
                    }
                };
        // Set before show so that a second call arriving before the callbacks is turned away.
        showingAd = true;
        // The callback runs before show is called, so it runs even if showing then fails.
        onShowCallback.run();
        appOpenAd.show(activity, fullScreenContentCallback);

    }

    public final boolean wasLoadedWithin(long numHours) {
        // An ad loaded 3 hours ago gives 10,800,000 ms, which is under 4 * 3,600,000 = 14,400,000,
        // so it counts as loaded within 4 hours.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
