/*
 * Holds game-wide static state and wraps the progress, booster counts and settings persisted
 * through GameFacade's key-value store, plus remote config read from GameScreen.host. loadLevelSet
 * must run before createDefaultGeometry, which reads the loaded pack name. A level run goes
 * through startLevel and then finishLevel, which stores the run's duration and any loss. Finishing
 * level 5 or 10 may raise masterLevel, which is capped at 2 and persisted. Booster counts are
 * stored under the booster name plus "num", and unlock flags under the name plus "unlock".
 */
package app.board;

import app.core.GameAssets;
import app.core.GameFacade;
import app.core.PackLoader;

import app.ads.GameScreen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class GameData2 {
    public static PackLoader levelSet;
    /**
     * startLevel compares against this to tell a retry of the same level from a switch to another
     * level.
     */
    public static int currentLevelNumber = 0;
    public static long levelDuration;
    public static long levelStartTime;
    /**
     * Counts consecutive losses. A win or a start on a different level resets it, so retries of
     * one level keep adding to it.
     */
    public static int loseStreak;
    public static int rateLevelNumber = 50;
    public static int masterLevel;
    public static int winCount;
    public static String currentBackground = "bg0";
    public static int unlockLevelDefault = 10;
    public static int redoUnlockLevel = 5;
    public static int shuffleUnlockLevel = 15;

    //region init /////////////////////////////////////////////////////////////////////////////////////

    public static void loadLevelSet() {
        levelSet = new PackLoader("Blocks1", "Blocks2", "Blocks3");
        masterLevel = GameFacade.getInteger("master_level", 0);
    }

    //endregion

    //region utilities/////////////////////////////////////////////////////////////////////////////////

    public static boolean isRateLevel(int levelNumber) {
        return levelNumber == rateLevelNumber;
    }

    public static boolean isBoosterUnlocked(GameData2.Booster booster) {
        // Unlock flags are keyed by the enum name plus "unlock", as in "Hintunlock", and read
        // false until checkBoosterUnlock writes them.
        return GameFacade.getBoolean(booster + "unlock", false);
    }

    public static int getCountStarTime() {
        return GameScreen.host.getIntConfig("countStar_time", 7);
    }

    public static int getSpentStars() {
        return GameFacade.getInteger("spend_stars", 0);
    }

    public static String getVideoRewardConfig() {
        return GameScreen.host.getStringConfig("stVideoreward", "Redo-3:Hint-2:Shuffle-1");
    }

    public static boolean shouldShowHelp() {
        return loseStreak >= GameScreen.host.getIntConfig("showHelpItem", 1);
    }

    public static int getGiftStarNumber() {
        return GameScreen.host.getIntConfig("giftStar_number", 15);
    }

    public static boolean isBonusLevel(int level) {
        return level == 3 || level == 5 || level == 13 || level == 15;
    }

    /**
     * If reading the key as a boolean throws, it is read as an integer instead, with nonzero
     * meaning the prompt was shown.
     */
    public static boolean isRatePrompted() {
        try {
            return GameFacade.getBoolean("isShowRate", false);
        } catch (Exception e) {
            return GameFacade.getInteger("isShowRate", 0) != 0;
        }
    }

    public static void addSpentStars(int starCount) {
        GameFacade.putInteger("spend_stars", getSpentStars() + starCount);
    }

    public static List<Boost> parseRewards(String configString) {
        List<Boost> boosters = new ArrayList<>();

        // Expects entries such as "Redo-3" separated by colons. Each name must match a Booster
        // constant exactly, because valueOf throws otherwise; a missing count throws as well.
        String[] items = configString.split(":");
        for (String item : items) {
            String[] parts = item.split("-");
            boosters.add(new Boost(Booster.valueOf(parts[0]), Integer.parseInt(parts[1])));
        }
        return boosters;
    }

    //endregion

    //region utilities/////////////////////////////////////////////////////////////////////////////////
    public static void checkBoosterUnlock(int level, Booster booster) {
        // With the default fields, Redo unlocks at level 5, Shuffle at 15 and Hint at 10. Once
        // written, the flag is never cleared by this class.
        int requisite = booster == Booster.Redo ? redoUnlockLevel : booster == Booster.Shuffle ? shuffleUnlockLevel : unlockLevelDefault;

        if (level >= requisite)
            GameFacade.putBoolean(booster + "unlock", true);
    }

    public static void consumeBooster(Booster booster) {
        // Does not check the count, so callers test hasBooster first. With no stored count, the
        // default of 5 makes the first use store 4.
        int remaining = getBoosterCount(booster) - 1;
        GameFacade.putInteger(booster + "num", remaining);
    }

    public static void increaseMasterLevel() {
        masterLevel++;
        // masterLevel never goes above 2, however many times it is raised.
        if (masterLevel > 2) masterLevel = 2;
        GameFacade.putInteger("master_level", masterLevel);
    }

    public static void addBoosterReward(Boost boost) {
        addBoosterCount(boost.booster, boost.count);
    }

    public static void addBoosterCount(Booster booster, int count) {
        int current = getBoosterCount(booster);
        int updated = current + count;
        GameFacade.putInteger(booster + "num", updated);
    }
    //endregion

    //region game logic///////////////////////////////////////////////////////////////////////////////
    public static boolean hasLostInRange(int startLevel, int endLevel) {
        for (int i = startLevel; i <= endLevel; i++) {
            // Loss flags are only ever set, by finishLevel, so a level lost once counts as lost in
            // every later check.
            if (GameFacade.getBoolean("lose_at_level_" + i, false)) return true;
        }

        return false;
    }

    public static boolean hasBooster(Booster booster) {
        return getBoosterCount(booster) > 0;
    }

    public static void startLevel(int levelNumber) {
        if (currentLevelNumber != levelNumber) loseStreak = 0;

        currentLevelNumber = levelNumber;
        levelStartTime = System.currentTimeMillis();
    }

    public static void finishLevel(int levelNumber, boolean isWon) {
        levelDuration = System.currentTimeMillis() - levelStartTime;
        if (isWon) {
            winCount++;
            loseStreak = 0;
        } else {
            loseStreak++;
            GameFacade.putBoolean("lose_at_level_" + levelNumber, true);
        }

        // Stores the duration in milliseconds, truncated to int, overwriting any earlier attempt
        // at that level.
        GameFacade.putInteger("duration_level_" + levelNumber, (int) levelDuration);

        if (levelNumber == 5)
            evaluateMasterLevel();

        // Finishing level 10 with no loss recorded on levels 6 to 10 raises masterLevel by one.
        // The resulting value is logged either way.
        if (levelNumber == 10) {
            if (!hasLostInRange(6, 10))
                increaseMasterLevel();

            GameScreen.host.logEvent("master_level_" + masterLevel);
        }
    }

    public static int totalStars() {
        int total = 0;
        int maxLevel = getCurrentLevel();

        // Sums the best star counts for levels 1 up to the saved level.
        for (int i = 1; i <= maxLevel; i++) {
            total += getLevelStars(i);
        }
        return total;
    }

    //endregion

    //region event/////////////////////////////////////////////////////////////////////////////////

    public static void markRateShown() {
        try {
            GameFacade.putBoolean("isShowRate", true);
        } catch (Exception ex) {
            // If the write fails, any existing value under the key is removed and the boolean is
            // written again.
            if (GameFacade.hasKey("isShowRate")) {
                GameFacade.removeKey("isShowRate");
            }
            GameFacade.putBoolean("isShowRate", true);
        }
    }

    public static Vector2 createLevelGeometry() {
        TextureRegion region = GameAssets.getRegion("1");
        return new Vector2(region.getRegionWidth(), region.getRegionHeight());
    }

    public static String getLocale() {
        return GameFacade.getString("locale", "");
    }

    public static void setLocale(String locale) {
        GameFacade.putString("locale", locale);
    }

    public static int getCurrentLevel() {
        return GameFacade.getInteger("level", 1);
    }

    public static int getBoosterCount(Booster booster) {
        // Unset counts read as 5, so every booster starts at 5.
        return GameFacade.getInteger(booster + "num", 5);
    }

    public static void saveLevel(int levelNumber) {
        GameFacade.putInteger("level", levelNumber);
    }

    public static void saveLevelStars(int levelNumber, int totalStars) {
        int prev = getLevelStars(levelNumber);
        // Keeps only the best result; an equal or lower star count is not saved.
        if (totalStars <= prev) return;

        GameFacade.putInteger("level_stars" + levelNumber, totalStars);
    }

    public static int getLevelStars(int levelNumber) {
        return GameFacade.getInteger("level_stars" + levelNumber, 0);
    }

    public static int getRateLevel() {
        return GameScreen.host.getIntConfig("rateLevel", 10);
    }

    public static void evaluateMasterLevel() {
        float totalDuration = 0;
        for (int i = 1; i <= 5; i++)
            totalDuration += GameFacade.getInteger("duration_level_" + i, 0);

        // Averages the stored durations of levels 1 to 5, with missing levels counting as 0. An
        // average under 10000 ms raises masterLevel once, and no loss on those levels raises it
        // again, so a fast start without losses reaches the cap of 2.
        float average = totalDuration / 5;

        if (average < 10000)
            increaseMasterLevel();

        if (!hasLostInRange(1, 5))
            increaseMasterLevel();
    }

    public static Vector2 createDefaultGeometry() {

        String setName = levelSet.packName;
        Vector2 size = new Vector2(6, 0);
        // The "Blocks1" pack uses 6 by 0; every other pack uses 12 by 12.
        if (!setName.equals("Blocks1")) {
            size.set(12, 12);
        }
        return size;
    }

    //endregion

    //region nested////////////////////////////////////////////////////////////////////////////////
    public enum Booster {Hint, Redo, Shuffle}
    //endregion
}
