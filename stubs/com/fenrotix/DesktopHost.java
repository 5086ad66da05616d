package com.fenrotix;

import app.ads.UrlDownloader;
import app.core.GameFacade;
import m.GameHost;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

/**
 * Stand-in for the ad, analytics and remote-config services on the desktop (AdManager is the
 * Android side). Config getters read the environment variable named like the key and fall back on
 * the default they are given when it is absent, empty or unreadable; getNotificationId reads "id",
 * the reminder a start came from. A rewarded video is always ready and reports that it was
 * watched; the other calls are printed.
 */
public class DesktopHost implements GameHost {

    void print(String s) {
        System.out.println("host: " + s);
    }

    public String getStringConfig(String name, String recomendedStr) {
        String str = System.getenv(name);
        return str == null || str.equals("") ? recomendedStr : str;
    }

    public boolean getBooleanConfig(String name, boolean recomendedValue) {
        String str = getStringConfig(name, "");
        return str.equals("") ? recomendedValue : Boolean.parseBoolean(str);
    }

    public int getIntConfig(String name, int recomendedValue) {
        try {
            return Integer.parseInt(getStringConfig(name, ""));
        } catch (NumberFormatException e) {
            return recomendedValue;
        }
    }

    public void onStart() { }

    public String getLanguage() { return java.util.Locale.getDefault().getLanguage(); }

    public boolean isRewardedVideoLoaded() { return true; }

    public void showRewardedVideo(GameHost.Callback<Boolean> rewardCallback) {
        print("rewarded video watched");
        rewardCallback.onResult(true);
    }

    public void showInterstitial() { print("interstitial"); }

    public void showAppOpenAd() { print("app open ad"); }

    public void updateBannerVisibility(boolean visible) { print("banner " + visible); }

    public void rateApp() { print("rate app"); }

    public void openMarketPage(String s) { print("store page " + s); }

    public void scheduleNotification(int id, String title, String message, int days, int hour) {
        print("reminder " + id + " in " + days + " days at " + hour + ":01: " + title + " / " + message);
    }

    public int getNotificationId() { return getIntConfig("id", -1); }

    public void sendScore(long score) { print("leaderboard " + score); }

    public void vibrate(int milliseconds) { GameFacade.vibrate(milliseconds); }

    public void logEvent(String eventName) { print("event " + eventName); }

    public void onTrackEvent(String eventName) { print("track " + eventName); }

    public void logItemUse(int lvl, int i) { print("trackUseItem_" + i + " level " + lvl); }

    public void logLevelStart(int levelsId) { print("level_start_" + levelsId); }

    public void logLevelComplete(int levelsId) { print("level_completed_" + levelsId); }

    public void logLevelFailed(int levelsId) { print("level_failed_" + levelsId); }

    public void logLevelContinue(int levelId) { print("level_continue_" + levelId); }

    public void log(String message) { print(message); }

    /** As AdManager does it: download and decode on a new thread, build the texture on the render thread. */
    public void loadImageAsync(final String url, final GameHost.Callback<Texture> callback) {
        new Thread(() -> {
            try {
                byte[] bytes = UrlDownloader.download(url);
                if (bytes != null) {
                    Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                    FileTextureData textureData = new FileTextureData(null, pixmap, null, true);
                    GameFacade.postRunnable(() -> callback.onResult(new Texture(textureData)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }
}
