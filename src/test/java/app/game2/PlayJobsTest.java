package app.game2;

import app.board.GameData2;
import app.board.GameData2.Booster;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.game.GameManager;
import app.game.LevelManager;
import app.util.LocalizationManager;
import com.fenrotix.GameDriver;
import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.fenrotix.GameDriver.*;
import static org.junit.Assert.*;

/** Play, boosters, win, gift and tutorial, through the game as it runs from the desktop start. */
public class PlayJobsTest {
    /** A one-kind, three-tile level, served as the remote level override the code reads. */
    static final String TINY = "{level:1,width:3,height:1,numberOfType:1,layerData:[\"1,1,1\"],types:[]}";

    static LevelManager lm() { return LevelManager.instance; }

    /** Starts afresh and opens the level as its level button does; returns once its tiles have landed. */
    static GameDriver.Host play(int level, GameDriver.Host host) throws Exception {
        start(host, true);
        onGl(() -> {
            GameData2.currentLevelNumber = 0; // static state a new process starts with
            GameData2.saveLevel(GameManager.highestLevel = level); // the frontier, as after winning the one before
            MainMenuScreen.instance.dismiss();
            GameManager.instance.selectLevel(level);
            return null;
        });
        settle();
        return host;
    }

    /** Waits until no tile, board or rack animation runs. */
    static void settle() throws Exception {
        waitFor(() -> !lm().grid.hasActions() && !lm().boardScene.hasActions()
                && lm().grid.tiles.values().stream().noneMatch(t -> t.hasActions()), 15);
    }

    static List<app.board.Tile> free() throws Exception {
        return onGl(() -> lm().grid.levelData.tiles.stream().filter(c -> c.free).collect(Collectors.toList()));
    }

    static List<Integer> rack() throws Exception {
        return onGl(() -> lm().boardScene.grid.tiles.stream().map(c -> c.value).collect(Collectors.toList()));
    }

    static void tapCell(app.board.Tile cell) throws Exception {
        tap(onGl(() -> lm().grid.getTile(cell)));
        settle();
    }

    /** Taps one free tile of each value given, in order. */
    static void tapValues(int... values) throws Exception {
        for (int v : values) tapCell(free().stream().filter(c -> c.value == v).findFirst().get());
    }

    /** Taps the free tile of the kind the rack holds most of. */
    static void tapGreedy() throws Exception {
        List<Integer> rack = rack();
        tapCell(free().stream().max(Comparator.comparingInt(c -> (int) rack.stream().filter(v -> v == c.value).count())).get());
    }

    static void clearBoard() throws Exception {
        while (!free().isEmpty()) tapGreedy();
    }

    /** The visible image that shows the named region (the icon of a button), or null. */
    static Image icon(String region) throws Exception {
        Texture texture = onGl(() -> GameAssets.getRegion(region).getTexture());
        return find(Image.class, i -> i.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) i.getDrawable()).getRegion().getTexture() == texture);
    }

    static <T> T top(Class<T> type, int seconds) throws Exception {
        waitFor(() -> type.isInstance(BaseScreen.top()) && !BaseScreen.top().content.hasActions(), seconds);
        return onGl(() -> type.cast(BaseScreen.top()));
    }

    static String text(Label label) throws Exception {
        return onGl(() -> label.getText().toString());
    }

    /** Layers laid out with covered tiles shaded; taps rack tiles next to their kind; triples go; progress, stars; empty board wins. */
    @Test
    public void playLevel() throws Exception {
        GameDriver.Host host = play(2, new GameDriver.Host());
        assertTrue(onGl(() -> lm().grid.levelData.tiles.stream().anyMatch(c -> !c.free)
                && lm().grid.levelData.tiles.stream().allMatch(c -> lm().grid.getTile(c).image.getColor().r == (c.free ? 1 : c.shade))));
        List<app.board.Tile> free = free();
        app.board.Tile a = free.stream().filter(c -> free.stream().anyMatch(d -> d != c && d.value == c.value)).findFirst().get();
        app.board.Tile b = free.stream().filter(c -> c.value != a.value).findFirst().get();
        app.board.Tile c = free.stream().filter(d -> d != a && d.value == a.value).findFirst().get();
        tapCell(a);
        tapCell(b);
        tapCell(c);
        assertEquals(List.of(a.value, a.value, b.value), rack());
        assertEquals(onGl(() -> lm().boardScene.columnX[1]), onGl(() -> lm().grid.getTile(c).getX()), 0.5f);
        while (rack().contains(a.value)) tapGreedy();
        assertNull(onGl(() -> lm().grid.getTile(c).getParent()));
        assertTrue(onGl(() -> lm().grid.completedSteps) > 0);
        waitFor(() -> GameScreen.instance.progressBar.getValue() > 0.1f, 5);
        clearBoard();
        WinPopup popup = top(WinPopup.class, 5);
        int stars = onGl(() -> lm().grid.getStarCount());
        assertTrue(stars > 0);
        assertEquals(stars, popup.starCount);
        assertTrue(onGl(() -> GameScreen.instance.stars.slots[stars - 1] != null));
        assertTrue(host.called("level_completed_2"));
    }

    /** Boosters locked until their levels; counts on the buttons; one spent per use; none left offers a video. */
    @Test
    public void boosters() throws Exception {
        GameDriver.Host host = play(5, new GameDriver.Host());
        GameScreen screen = GameScreen.instance;
        assertFalse(screen.redoButton.unlocked || screen.hintButton.unlocked || screen.shuffleButton.unlocked);
        tapValues(1);
        tap(screen.hintButton);
        assertEquals(5, GameData2.getBoosterCount(Booster.Hint));
        // Redo unlocks at level 5 (its button on the next load); Hint at 10 and Shuffle at 15, granted here.
        onGl(() -> {
            assertTrue(GameData2.isBoosterUnlocked(Booster.Redo));
            GameData2.checkBoosterUnlock(9, Booster.Hint);
            assertFalse(GameData2.isBoosterUnlocked(Booster.Hint));
            GameData2.checkBoosterUnlock(10, Booster.Hint);
            GameData2.checkBoosterUnlock(15, Booster.Shuffle);
            GameManager.instance.refreshLevel();
            return null;
        });
        settle();
        assertTrue(screen.redoButton.unlocked && screen.hintButton.unlocked && screen.shuffleButton.unlocked);
        assertEquals("5", text(screen.hintButton.countLabel));

        tapValues(1);
        tap(screen.redoButton);
        settle();
        assertTrue(rack().isEmpty());
        assertEquals(18, (int) onGl(() -> lm().grid.levelData.countTiles()));
        assertEquals("4", text(screen.redoButton.countLabel));

        tapValues(2);
        tap(screen.hintButton);
        settle();
        assertTrue(rack().isEmpty());
        assertEquals(15, (int) onGl(() -> lm().grid.levelData.countTiles()));
        assertEquals("4", text(screen.hintButton.countLabel));

        List<Integer> before = onGl(() -> lm().grid.levelData.valueList());
        tap(screen.shuffleButton);
        settle();
        List<Integer> after = onGl(() -> lm().grid.levelData.valueList());
        assertEquals(before.stream().sorted().collect(Collectors.toList()), after.stream().sorted().collect(Collectors.toList()));
        assertEquals("4", text(screen.shuffleButton.countLabel));
        assertTrue(host.called("trackUseItem_2"));

        onGl(() -> { GameData2.addBoosterCount(Booster.Hint, -4); return null; });
        host.videoReady = false;
        tap(screen.hintButton);
        assertTrue(onGl(() -> screen.isTop()));
        host.videoReady = true;
        tap(screen.hintButton);
        top(VideoRewardScreen.class, 5);
        assertEquals(0, GameData2.getBoosterCount(Booster.Hint));
    }

    /** Win popup with stars and gift counter; highest level and stars saved; next level; saved progress on a new start. */
    @Test
    public void win() throws Exception {
        GameDriver.Host host = new GameDriver.Host();
        host.config.put("level_v3_2", TINY);
        play(2, host);
        clearBoard();
        WinPopup popup = top(WinPopup.class, 5);
        assertEquals(3, popup.starCount);
        assertEquals(3, GameData2.getCurrentLevel());
        assertEquals(3, GameData2.getLevelStars(2));
        waitFor(() -> popup.countLabel.getText().toString().equals("3/15"), 8);
        assertFalse(onGl(() -> popup.replayButton.isVisible()));
        waitFor(() -> popup.rootButton.getScaleX() == 1, 5);
        assertTrue(onGl(() -> popup.levelLabel.isVisible()));
        assertEquals(onGl(() -> LocalizationManager.translate("level") + " 2"), text(popup.levelLabel));
        tap(popup.nextLevelButton);
        settle();
        String level3 = onGl(() -> LocalizationManager.translate("level") + " 3");
        assertEquals(3, GameManager.currentLevel);
        assertEquals(level3, text(GameScreen.instance.levelLabel));
        assertFalse(BaseScreen.stack.contains(popup));

        start(host, false);
        tap(icon("icon_Play"));
        settle();
        assertEquals(level3, text(GameScreen.instance.levelLabel));
    }

    /** The gift box reveals a random unlocked booster; collect it, or double it with a video. */
    @Test
    public void gift() throws Exception {
        GameDriver.Host host = new GameDriver.Host();
        host.config.put("level_v3_2", TINY);
        host.config.put("level_v3_7", TINY);
        for (int level : new int[]{2, 7}) {
            play(level, host);
            onGl(() -> { GameData2.checkBoosterUnlock(5, Booster.Redo); GameData2.checkBoosterUnlock(15, Booster.Shuffle); return null; });
            host.config.put("giftStar_number", level == 2 ? 1 : 15);
            clearBoard();
            WinPopup popup = top(WinPopup.class, 5);
            if (level == 7) {
                // Below the gift threshold, past level 5: a video opens the gift.
                waitFor(() -> popup.adButton.isVisible() && !popup.adButton.hasActions(), 8);
                tap(popup.adButton);
            }
            GiftRewardScreen gift = top(GiftRewardScreen.class, 8);
            waitFor(() -> gift.tapHint.hasActions(), 5);
            tap(popup.giftButton);
            waitFor(() -> gift.collectButton.isVisible(), 8);
            Booster booster = gift.reward.booster;
            int count = gift.reward.count, before = GameData2.getBoosterCount(booster);
            assertTrue(GameData2.isBoosterUnlocked(booster));
            assertNotEquals(Booster.Hint, booster);
            assertNotNull(icon("icon_" + booster));
            tap(level == 2 ? gift.collectButton : gift.doubleButton);
            assertEquals(before + (level == 2 ? count : 2 * count), GameData2.getBoosterCount(booster));
            if (level == 7) {
                assertTrue(host.called("rewarded video watched"));
                top(ItemDialog.class, 5);
            } else assertFalse(BaseScreen.stack.contains(gift));
        }
    }

    /** The tutorial's demo board plays itself on level 1 and from the tutorial button. */
    @Test
    public void tutorial() throws Exception {
        play(1, new GameDriver.Host());
        for (int round = 0; ; round++) {
            TutorialScreen tutorial = top(TutorialScreen.class, 5);
            // two bursts of three taps: the demo's rack has taken six tiles and destroyed some
            waitFor(() -> tutorial.queue.size() <= 33
                    && 39 - tutorial.flow.levelData.countTiles() > tutorial.flow.controller.grid.size(), 10);
            if (round == 1) break;
            tap(icon("icon_Quit"));
            waitFor(() -> GameScreen.instance.isTop(), 5);
            tap(GameScreen.instance.tutorialButton);
        }
    }
}
