/*
 * Runs startup and the level life cycle as a singleton reachable through instance. The constructor
 * shows a loading screen and loads asset packs asynchronously. Level data, locale, LevelManager,
 * sound and background are set up only in the completion callback, before the main menu shows, so
 * none of them runs before the packs are ready. selectLevel, nextLevel and restartLevel all go
 * through refreshLevel, which records the start in GameData2, builds the board through
 * LevelManager and marks the level active. levelActive makes a completion count only once, and
 * pendingPopup allows one second-chance offer per level start.
 */
package app.game;

import app.board.GameData2;
import app.core.UiFactory;
import app.core.GameAssets;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.game2.GameScreen;
import app.game2.ItemDialog;
import app.game2.LoadingScreen;
import app.game2.LoseScreen;
import app.game2.MainMenuScreen;
import app.game2.RateDialog;
import app.game2.SecondChanceDialog;
import app.game2.CardFactory;
import app.game2.WinPopup;
import app.util.LanguageSelector;
import app.util.LocalizationManager;
import app.util.RandomUtil;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Locale;

public class GameManager {
    /**
     * Set by markLevelActive and cleared once the second-chance dialog shows, so onExit offers it
     * at most once per loaded level.
     */
    public boolean pendingPopup;
    public static GameManager instance;
    /**
     * The frontier level: loaded from saved progress at startup and raised by advanceHighestLevel.
     */
    public static int highestLevel = 1;
    public static int currentLevel = 1;
    public static boolean levelActive = false;

    //region init /////////////////////////////////////////////////////////////////////////////////////
    public GameManager() {
        instance = this;

        // The background image and the loading screen stay up until the completion callback
        // removes and dismisses them.
        final Image background = CardFactory.createPanel(GameAssets.getRegion("bg0"), GameRoot.hudLayer);
        final LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.show();

        GameAssets.instance.loadPacksAsync(value -> loadingScreen.setProgress(value), () -> {
            GameData2.loadLevelSet();
            setupLocale();
            new LevelManager();
            new SoundSettings("music");
            setupBackground();
            highestLevel = GameData2.getCurrentLevel();
            new MainMenuScreen().show();

            scheduleNotifications();
            background.remove();
            loadingScreen.dismiss();
        }, "", "General", "Menu", "Particles");
    }

    public final void scheduleNotifications() {
        int androidNotification = app.ads.GameScreen.host.getNotificationId();

        app.ads.GameScreen.host.scheduleNotification(1, LocalizationManager.translate("notify_header" + RandomUtil.randomInt(0, 3)), LocalizationManager.translate("notify_content" + RandomUtil.randomInt(0, 3)), 2, 18);
        app.ads.GameScreen.host.scheduleNotification(2, LocalizationManager.translate("notify_header" + RandomUtil.randomInt(0, 3)), LocalizationManager.translate("notify_content" + RandomUtil.randomInt(0, 3)), 4, 18);

        // Both notifications are scheduled first; the booster grant below runs only when the host
        // returns a positive id.
        if (androidNotification <= 0)
            return;

        int boosterNum;
        // An id of 2 grants 5 of every booster, and any other positive id grants 2. Each grant is
        // shown as an icon in one dialog.
        if (androidNotification == 2)
            boosterNum = 5;
        else
            boosterNum = 2;

        ItemDialog dialog = new ItemDialog();

        for (GameData2.Booster booster : GameData2.Booster.values()) {
            GameData2.addBoosterCount(booster, boosterNum);
            dialog.addItemIcon(boosterNum, booster);
        }
        dialog.show();

        app.ads.GameScreen.host.logEvent("trackNotify");
    }

    //endregion

    //region game logic/////////////////////////////////////////////////////////////////////////////////

    public void onLevelStart() {
        levelActive = true;
        LevelManager.instance.grid.elapsed = 0.0f;
        LevelManager.instance.boardScene.processQueue();
        app.ads.GameScreen.host.logLevelStart(currentLevel);
    }

    public void showMenu() {
        levelActive = false;
        new LoseScreen().show();
    }

    //endregion

    //region event /////////////////////////////////////////////////////////////////////////////
    public void onLevelComplete() {
        // Returns early unless a level is active, so a second completion signal for the same level
        // does nothing.
        if (!levelActive) return;
        levelActive = false;
        app.ads.GameScreen.host.logLevelComplete(currentLevel);

        // Runs before finishLevel, so when the current level was the frontier, finishLevel
        // receives the new highest level's number.
        advanceHighestLevel();
        int starCount = LevelManager.instance.grid.getStarCount();
        GameData2.saveLevelStars(currentLevel, starCount);

        // The win popup is scheduled 0.6 s later, while the interstitial is requested at once; the
        // star count is saved before either.
        GameScreen.instance.delayedAction(() -> new WinPopup().showWin(currentLevel, starCount), 0.6f);
        app.ads.GameScreen.host.showInterstitial();

        GameData2.finishLevel(highestLevel, true);

        // The rate dialog is offered only once, because markRateShown sets the flag before showing
        // it, and only after more wins than the configured rate level (default 10).
        if (!GameData2.isRatePrompted() && GameData2.winCount > GameData2.getRateLevel()) {
            GameData2.markRateShown();
            GameScreen.instance.delayedAction(() -> new RateDialog().show(), 1f);
        }
    }

    public final BitmapFont selectFont() {
        // Falls back to the default font until localization exists.
        if (LocalizationManager.instance == null) return GameAssets.getSkin("font");

        String langCode = LocalizationManager.getCurrentLanguage();

        if (langCode.equals("ru")) return GameAssets.getSkin("font_russian");
        if (langCode.equals("th")) return GameAssets.getSkin("font_thai");

        return GameAssets.getSkin("font");
    }

    public final void setupLocale() {
        String jsonText = GameFacade.readText(GameAssets.getNode("translate").url);
        final LocalizationManager localization = new LocalizationManager(GameFacade.parseJson(jsonText));

        final String[] unresolvedList = {"en_US", "pt_BR", "vi_VN", "in_ID", "th_TH", "ru_RU"};
        final String[] ambiguousList = {"en_GB", "pt_PT"};
        LanguageSelector languageSelector = new LanguageSelector(unresolvedList, ambiguousList);

        String savedLang = GameData2.getLocale();
        // On iOS the host supplies the language; other platforms build a code such as "en_US" from
        // the default Locale.
        String deviceLang = Gdx.app.getType() == Application.ApplicationType.iOS ? app.ads.GameScreen.host.getLanguage() : Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

        languageSelector.setLanguage(deviceLang);

        // A saved choice takes precedence; only when none is saved is the device language resolved
        // and persisted.
        if (savedLang.equals("")) {
            savedLang = languageSelector.resolve(deviceLang);

            GameData2.setLocale(savedLang);
        }

        // Only the part before the underscore is passed on, so "pt_BR" becomes "pt".
        localization.setLanguage(savedLang.split("_")[0]);
        // Recomputes UiFactory.font on each language change, so Russian and Thai get their own
        // fonts.
        LocalizationManager.setOnChanged(() -> UiFactory.font = selectFont());
    }

    public final void setupBackground() {
        GameAssets.instance.registerPack("Background");
        int bgIndex = app.ads.GameScreen.host.getIntConfig("background_index", 1);
        GameData2.currentBackground = "bg" + bgIndex;

        GameAssets.instance.loadNode(GameAssets.getNode(GameData2.currentBackground));

        // Background indexes 2 and 4 use the Theme2 pack; every other index uses Theme1.
        if (bgIndex == 2 || bgIndex == 4)
            GameAssets.instance.loadPacks(null, "Theme2");
        else
            GameAssets.instance.loadPacks(null, "Theme1");
    }

    //endregion

    //region utilities/////////////////////////////////////////////////////////////////////////////////

    public final void advanceHighestLevel() {
        // Advances only when the level played is at or past the frontier. Finishing level 3 with
        // highestLevel 5 changes nothing; finishing level 5 makes it 6 and saves it.
        if (currentLevel >= highestLevel) {
            highestLevel++;
            GameData2.saveLevel(highestLevel);

            app.ads.GameScreen.host.sendScore(highestLevel);
        }
    }

    //endregion

    //region input /////////////////////////////////////////////////////////////////////////////
    public void refreshLevel() {
        GameData2.startLevel(currentLevel);
        LevelManager.instance.loadLevel(currentLevel);

        markLevelActive();
    }

    public void selectLevel(int levelIndex) {
        new GameScreen().show();
        currentLevel = levelIndex;
        refreshLevel();
    }

    public void nextLevel() {
        currentLevel++;
        refreshLevel();
    }

    public void onExit() {
        // Records the loss under highestLevel, which need not be the level being played.
        GameData2.finishLevel(highestLevel, false);
        levelActive = false;

        // The second-chance dialog replaces the lose screen only while an offer is still pending
        // and a rewarded video is loaded.
        if (pendingPopup && app.ads.GameScreen.host.isRewardedVideoLoaded()) {
            new SecondChanceDialog().show();
            pendingPopup = false;
        } else {
            showMenu();
        }

        app.ads.GameScreen.host.logLevelFailed(currentLevel);
    }

    public final void markLevelActive() {
        levelActive = true;
        pendingPopup = true;
    }

    public void restartLevel() {
        new GameScreen().show();
        // Always reloads the frontier level, not the level played last.
        currentLevel = highestLevel;
        refreshLevel();
    }

    //endregion
}
