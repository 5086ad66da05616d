/*
 * Android activity that hosts the libGDX game. It builds an AdManager whose showAppOpenAd goes to
 * AppOpenManager, hands that manager to GameScreen, and lets the manager place the game view.
 * Lifecycle events and activity results are forwarded to it. AppOpenManager.instance must already
 * exist before onCreate, because its static methods read it.
 */
package com.fenrotix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.ads.AdManager;
import app.ads.GameScreen;

public class AndroidLauncher extends AndroidApplication {

    public AdManager gameCore;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameCore.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The anonymous subclass routes the manager's app-open request to AppOpenManager, which
        // shows the ad on the UI thread.
        gameCore = new AdManager(this) {
            @Override
            public void showAppOpenAd() {
                AppOpenManager.showAdOnUiThread();
            }
        };
        // initializeForView returns the game view rather than setting it as the content, and
        // gameCore.showGameView then places it.
        View gameView = initializeForView(new GameScreen(gameCore), config);
        gameCore.showGameView(gameView);

        // A missing config key counts as 1, so the app-open ad is tried by default.
        if (gameCore.getIntConfig("is_show_app_open_ad", 1) == 1) {
             // The lambda runs just before AppOpenManager shows the ad, and it logs the event.
             AppOpenManager.showAdIfAvailable(this, () -> {
                gameCore.logEvent("show_app_open_ad");
            });
        }

    }

    @Override
    public void onDestroy() {
        // The manager is shut down before the activity itself is torn down.
        gameCore.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        gameCore.onPause();
        super.onPause();
        if (AppOpenManager.isShowingAd()) {
            super.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gameCore.onResume();
    }

}
