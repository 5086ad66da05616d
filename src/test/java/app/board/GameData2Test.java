/*
 * Checks GameData2's booster counts and unlocks, the master-level steps, the one-time rate prompt
 * and reward-config parsing, all inside one game started once for the class. The tests share that
 * game's static state, so a test either relies on fresh values or sets up the values it needs.
 * Most checks run inside GameDriver.onGl, whose lambda returns a value that the caller can read.
 */
package app.board;

import app.core.BaseScreen;
import app.core.GameFacade;
import app.game.GameManager;
import app.game2.RateDialog;
import com.fenrotix.GameDriver;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static app.board.GameData2.Booster.*;
import static com.fenrotix.GameDriver.onGl;
import static org.junit.Assert.*;

/** Rules of the saved game state (GameData2) inside the running game, on fresh saved data. */
public class GameData2Test {

    /**
     * One game serves every test here, so the static GameData2 fields carry over from test to
     * test.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        GameDriver.start(new GameDriver.Host(), true);
    }

    @AfterClass
    public static void resetWins() {
        // winCount is static, so wins counted here would otherwise stay for any later test that
        // reads it.
        GameData2.winCount = 0;
    }

    /** Five of each booster to start, one spent per use, rewards added; each unlocks at its level (Redo 5, Hint 10, Shuffle 15) and stays unlocked. */
    @Test
    public void boostersCountAndUnlock() throws Exception {
        // The lambda returns null because onGl expects a result.
        onGl(() -> {
            for (GameData2.Booster b : GameData2.Booster.values()) {
                // Fresh saved data gives every booster five uses, and none of them unlocked.
                assertEquals(5, GameData2.getBoosterCount(b));
                assertFalse(GameData2.isBoosterUnlocked(b));
            }
            GameData2.consumeBooster(Hint);
            assertEquals(4, GameData2.getBoosterCount(Hint));
            assertEquals(5, GameData2.getBoosterCount(Redo));
            GameData2.addBoosterReward(new Boost(Hint, 3));
            GameData2.addBoosterCount(Shuffle, 2);
            // Hint is 5 - 1 + 3 = 7 and Shuffle is 5 + 2 = 7, so a Boost reward and a direct count
            // add the same way.
            assertEquals(7, GameData2.getBoosterCount(Hint));
            assertEquals(7, GameData2.getBoosterCount(Shuffle));
            // Five uses take Redo from 5 to 0, after which hasBooster is false.
            for (int i = 0; i < 5; i++) GameData2.consumeBooster(Redo);
            assertFalse(GameData2.hasBooster(Redo));
            assertTrue(GameData2.hasBooster(Hint));

            // Indexed by ordinal, so the enum order is Hint, Redo, Shuffle.
            int[] at = {10, 5, 15};
            for (GameData2.Booster b : GameData2.Booster.values()) {
                // One level below stays locked, reaching the level unlocks, and a later call with
                // level 1 does not lock it again.
                GameData2.checkBoosterUnlock(at[b.ordinal()] - 1, b);
                assertFalse(b.name(), GameData2.isBoosterUnlocked(b));
                GameData2.checkBoosterUnlock(at[b.ordinal()], b);
                assertTrue(b.name(), GameData2.isBoosterUnlocked(b));
                GameData2.checkBoosterUnlock(1, b);
                assertTrue(GameData2.isBoosterUnlocked(b));
            }
            return null;
        });
    }

    /** Master level: +1 for a mean time under 10 s on levels 1-5, +1 for no loss in 1-5, +1 for no loss in 6-10 at level 10; never above 2, saved. */
    @Test
    public void masterLevelRules() throws Exception {
        onGl(() -> {
            assertEquals(0, GameData2.masterLevel);
            // A loss at level 3 sets loseStreak to 1, which blocks the no-loss step for levels
            // 1-5.
            GameData2.startLevel(3);
            GameData2.finishLevel(3, false);
            assertEquals(1, GameData2.loseStreak);
            for (int i = 1; i <= 4; i++) GameFacade.putInteger("duration_level_" + i, 12000);
            // Moving the start time back makes finishLevel measure about 12000 ms for level 5, so
            // the mean is 12000 ms, over 10 s, and no step is given. The win also resets
            // loseStreak to 0.
            GameData2.levelStartTime = System.currentTimeMillis() - 12000;
            GameData2.finishLevel(5, true);
            assertEquals(0, GameData2.loseStreak);
            assertEquals(0, GameData2.masterLevel);

            // 8000, 9000, 12000, 7000 and about 11000 ms average 9400 (a loss at level 3 blocks the second step)
            int[] ms = {8000, 9000, 12000, 7000};
            for (int i = 1; i <= 4; i++) GameFacade.putInteger("duration_level_" + i, ms[i - 1]);
            GameData2.levelStartTime = System.currentTimeMillis() - 11000;
            GameData2.finishLevel(5, true);
            assertEquals(1, GameData2.masterLevel);

            // At level 10, with no loss in 6-10, the third rule raises the level to 2, and the
            // host records the event with the new value.
            GameData2.finishLevel(10, true);
            assertEquals(2, GameData2.masterLevel);
            assertTrue(GameDriver.host.called("event master_level_2"));
            // A second finish at level 10 stays at 2, the cap, and the saved key holds the same
            // value.
            GameData2.finishLevel(10, true);
            assertEquals(2, GameData2.masterLevel);
            assertEquals(2, GameFacade.getInteger("master_level", 0));

            GameData2.masterLevel = 0;
            // After a reset to 0, a loss at level 7 blocks the 6-10 step, so finishing level 10
            // leaves 0, yet the event is still logged with 0.
            GameData2.finishLevel(7, false);
            GameData2.finishLevel(10, true);
            assertEquals(0, GameData2.masterLevel);
            assertTrue(GameDriver.host.called("event master_level_0"));
            return null;
        });
    }

    /** The rate prompt opens once the wins exceed rateLevel, and only once; removing its saved flag clears it. */
    @Test
    public void ratePromptOnce() throws Exception {
        // With rateLevel 1, the prompt needs more than one win.
        GameDriver.host.config.put("rateLevel", 1);
        onGl(() -> {
            assertFalse(GameData2.isRatePrompted());
            GameManager.instance.selectLevel(2);
            GameData2.winCount = 0;
            // One win does not exceed 1, so there is no prompt yet. levelActive is set to true so
            // that the next completion counts as a second win.
            GameManager.instance.onLevelComplete();
            assertFalse(GameData2.isRatePrompted());
            GameManager.levelActive = true;
            GameManager.instance.onLevelComplete();
            assertTrue(GameData2.isRatePrompted());
            return null;
        });
        // The dialog appears after the call returns, so the test waits for it to reach the top of
        // the screen stack.
        GameDriver.waitFor(() -> BaseScreen.top() instanceof RateDialog, 5);
        onGl(() -> {
            // A further win after the prompt must not push a second RateDialog; after the pause
            // the stack holds exactly one.
            GameManager.levelActive = true;
            GameManager.instance.onLevelComplete();
            return null;
        });
        Thread.sleep(1500);
        assertEquals(1L, (long) onGl(() -> BaseScreen.stack.stream().filter(s -> s instanceof RateDialog).count()));
        // Removing the isShowRate key clears the flag, so the flag is read from saved data.
        onGl(() -> { GameFacade.removeKey("isShowRate"); return null; });
        assertFalse(GameData2.isRatePrompted());
        // Removed so that later tests use the default rateLevel.
        GameDriver.host.config.remove("rateLevel");
    }

    /** The video reward config "Name-count:..." becomes boosters in order; an unknown name is refused. */
    @Test
    public void parseRewardsReadsConfig() {
        // Here getVideoRewardConfig yields Redo-3, Hint-2, Shuffle-1, parsed in that order.
        List<Boost> r = GameData2.parseRewards(GameData2.getVideoRewardConfig());
        assertEquals(3, r.size());
        assertEquals(Redo, r.get(0).booster);
        assertEquals(3, r.get(0).count);
        assertEquals(Hint, r.get(1).booster);
        assertEquals(2, r.get(1).count);
        assertEquals(Shuffle, r.get(2).booster);
        assertEquals(1, r.get(2).count);
        // A single entry needs no separator, and a two-digit count is read whole.
        r = GameData2.parseRewards("Shuffle-12");
        assertEquals(Shuffle, r.get(0).booster);
        assertEquals(12, r.get(0).count);
        // Coin names no Booster, so parsing throws.
        assertThrows(IllegalArgumentException.class, () -> GameData2.parseRewards("Coin-1"));
    }
}
