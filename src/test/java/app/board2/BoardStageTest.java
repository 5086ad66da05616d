/*
 * Plays level 5 of the started game and checks, on the live GameBoard and BoardStage, the star
 * timer and thresholds, the combo window, and the stuck and clear checks. All three tests share
 * one board, so the star test puts tileCount and completedSteps back and the stuck test restores
 * its callbacks. onStuck and onClear are swapped for counters, so the checks can be counted
 * without ending the level.
 */
package app.board2;

import app.board.Tile;
import app.core.GameAssets;
import app.game.GameManager;
import app.game.LevelManager;
import com.fenrotix.GameDriver;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.fenrotix.GameDriver.onGl;
import static org.junit.Assert.*;

/** Rules of a level in play (GameBoard stars, BoardStage combo, stuck and clear) on level 5 of the real game. */
public class BoardStageTest {

    @BeforeClass
    public static void startLevel() throws Exception {
        GameDriver.start(new GameDriver.Host(), true);
        // Level 5 is started before any test, and each test reaches it through
        // LevelManager.instance.
        onGl(() -> { GameManager.instance.selectLevel(5); return null; });
    }

    static BoardStage stage() { return LevelManager.instance.boardScene; }

    /** A step counts toward the stars only within countStar_time; stars need more than 1/4, 1/2, 3/4 of the triples. */
    @Test
    public void starsFollowQuickSteps() throws Exception {
        // elapsed is read before and after a real 300 ms pause to show that frames advance the
        // level clock.
        float before = onGl(() -> LevelManager.instance.grid.elapsed);
        Thread.sleep(300);
        onGl(() -> {
            GameBoard g = LevelManager.instance.grid;
            assertTrue("the level timer runs", g.elapsed > before);
            // 18 tiles means 6 triples.
            assertEquals(18, g.levelData.tileCount);
            g.completedSteps = 0;
            // A step at 6.9 s counts and one at 7 s does not under the default limit. resetTimer
            // also zeroes elapsed.
            g.elapsed = 6.9f;
            g.resetTimer();
            assertEquals(1, g.completedSteps);
            assertEquals(0, g.elapsed, 0.1f);
            g.elapsed = 7;
            g.resetTimer();
            assertEquals(1, g.completedSteps);
            // With a limit of 2, a 3 s step is too slow and a 1.5 s step counts, giving 2 steps.
            // The key is removed so later reads use the default again.
            GameDriver.host.config.put("countStar_time", 2);
            g.elapsed = 3;
            g.resetTimer();
            g.elapsed = 1.5f;
            g.resetTimer();
            GameDriver.host.config.remove("countStar_time");
            assertEquals(2, g.completedSteps);

            // With 6 triples, stars need more than 1.5, 3 and 4.5 steps: 2 steps give 1 star, 4
            // give 2, 5 give 3.
            int[] stars18 = {0, 0, 1, 1, 2, 3, 3};
            for (int steps = 0; steps <= 6; steps++) {
                g.completedSteps = steps;
                assertEquals(steps / 6f, g.getProgress(), 1e-5);
                assertEquals("steps " + steps, stars18[steps], g.getStarCount());
            }
            // With 12 tiles, or 4 triples, the limits are 1, 2 and 3: 2 steps give 1 star, 3 give
            // 2, 4 give 3.
            g.levelData.tileCount = 12;
            int[] stars12 = {0, 0, 1, 2, 3};
            for (int steps = 0; steps <= 4; steps++) {
                g.completedSteps = steps;
                assertEquals("of 4, steps " + steps, stars12[steps], g.getStarCount());
            }
            g.levelData.tileCount = 18;
            g.completedSteps = 0;
            return null;
        });
    }

    /** Each destroy within 3 s of the last raises the combo sound (destroy1..6, capped at 6); a longer gap starts again at 1. */
    @Test
    public void comboWithinWindow() throws Exception {
        float before = onGl(() -> stage().elapsed);
        Thread.sleep(300);
        onGl(() -> {
            BoardStage s = stage();
            assertTrue("frames add to the combo clock", s.elapsed > before);
            // From combo 1, gaps of 1, 2.5 and 3 s each raise it, so a 3 s gap still counts. The
            // zero gaps reach the cap of 6, and a 4 s gap drops the combo to 1. Every updateCombo
            // call zeroes elapsed.
            s.combo = 1;
            float[] gaps = {1, 2.5f, 3, 0, 0, 0, 4};
            int[] combos = {2, 3, 4, 5, 6, 6, 1};
            for (int i = 0; i < gaps.length; i++) {
                s.elapsed = gaps[i];
                s.updateCombo();
                assertEquals("gap " + gaps[i], combos[i], s.combo);
                assertEquals(0, s.elapsed, 0);
            }
            // Each combo step has its sound loaded.
            for (int i = 1; i <= 6; i++) assertNotNull(GameAssets.getSound("destroy" + i));
            return null;
        });
    }

    /** A full rack with no triple and no drop pending loses; an empty rack and board wins; an exhausted board clears the rack. */
    @Test
    public void stuckAndClearChecks() throws Exception {
        onGl(() -> {
            BoardStage s = stage();
            int[] stuck = {0}, clear = {0};
            // The real handlers are kept here and put back at the end.
            Runnable onStuck = s.onStuck, onClear = s.onClear;
            s.onStuck = () -> stuck[0]++;
            s.onClear = () -> clear[0]++;
            assertTrue(s.grid.isEmpty());

            // values 1,1,2,2,3,4,5 fill the 7 slots without a triple
            List<Tile> cells = new ArrayList<>();
            int[] want = {0, 2, 2, 1, 1, 1, 0};
            for (Tile t : s.model.levelData.tiles)
                if (want[t.value] > 0) { want[t.value]--; cells.add(t); }
            // Tiles go into the rack directly and stay on the board, so the board still holds
            // them.
            for (Tile t : cells) s.grid.addTile(-1, t);
            assertTrue(s.grid.isFull());
            // A null result runs the stuck check: the rack is full with no triple, so onStuck
            // fires once.
            s.onMoveResult(null);
            assertEquals(1, stuck[0]);

            // While a tile's model has onComplete set, a drop is still moving and checkStuck does
            // not report stuck.
            s.model.getTile(cells.get(0)).onComplete = () -> { };
            s.checkStuck();
            assertEquals("a drop is pending", 1, stuck[0]);
            s.model.getTile(cells.get(0)).onComplete = null;

            // A non-1 tile is taken out so that exactly two 1s remain. The free slot, and then a
            // third 1 from the board, each block the stuck report.
            Tile last = cells.stream().filter(t -> t.value != 1).findFirst().get();
            cells.remove(last);
            s.grid.removeTile(last);
            s.checkStuck();
            assertEquals("a slot is free", 1, stuck[0]);
            Tile third = s.model.levelData.tilesWithValue(1).stream().filter(t -> !cells.contains(t)).findFirst().get();
            s.grid.addTile(-1, third);
            cells.add(third);
            assertTrue(s.grid.isFull());
            s.checkStuck();
            assertEquals("a triple is pending", 1, stuck[0]);

            // An empty rack with tiles left on the board is not a clear.
            for (Tile t : cells) s.grid.removeTile(t);
            s.checkClear();
            assertEquals("tiles remain on the board", 0, clear[0]);

            // the board runs out while two tiles are left in the rack: they are cleared and the level is won
            s.grid.addTile(-1, cells.get(0));
            s.grid.addTile(-1, cells.get(2));
            // The list is copied because removeTile changes levelData.tiles while it is being
            // walked.
            for (Tile t : new ArrayList<>(s.model.levelData.tiles)) s.model.levelData.removeTile(t);
            assertEquals(0, clear[0]);
            // refillIfEmpty finds the board empty, clears the two rack tiles and calls onClear
            // once.
            s.refillIfEmpty();
            assertTrue(s.grid.isEmpty());
            assertEquals(1, clear[0]);
            s.onStuck = onStuck;
            s.onClear = onClear;
            return null;
        });
    }
}
