/*
 * Declares the calls the game makes to its platform. Results that arrive later, such as a rewarded
 * video's outcome or a downloaded image, come back through Callback instead of a return value.
 */
package m;

import com.badlogic.gdx.graphics.Texture;

/**
 * What the game asks of its platform: ads, analytics, remote config, store, reminders. The game
 * reaches it through app.ads.GameScreen.host; AdManager is the Android side.
 */
public interface GameHost {

    interface Callback<T> {
        void onResult(T result);
    }

    /**
     * The second argument is the fallback: AdManager returns it for an unset, empty, unreadable or
     * failing remote value, as AdManagerTest checks.
     */
    String getStringConfig(String name, String recomendedStr);

    void onStart();

    String getLanguage();

    /**
     * AdManager passes true only when the reward came before the video closed.
     */
    void showRewardedVideo(Callback<Boolean> rewardCallback);

    boolean getBooleanConfig(String name, boolean recomendedValue);

    void logEvent(String eventName);

    void onTrackEvent(String eventName);

    void scheduleNotification(int id, String title, String message, int days, int hour);

    void showInterstitial();

    void logItemUse(int lvl, int i);

    void logLevelFailed(int levelsId);

    void logLevelStart(int levelsId);

    int getNotificationId();

    void vibrate(int milliseconds);

    boolean isRewardedVideoLoaded();

    void logLevelContinue(int levelId);

    void openMarketPage(String s);

    void sendScore(long score);

    void rateApp();

    void updateBannerVisibility(boolean visible);

    void logLevelComplete(int levelsId);

    int getIntConfig(String name, int recomendedValue);

    /**
     * AdManager calls back on the render thread, and not at all if the download or decoding fails.
     */
    void loadImageAsync(String url, Callback<Texture> callback);

    void showAppOpenAd();

    void log(String message);
}
