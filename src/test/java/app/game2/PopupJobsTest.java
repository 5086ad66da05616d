package app.game2;

import app.board2.MoreGamesPanel;
import app.core.BaseScreen;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.galtadex.GaltaDexLoader;
import com.fenrotix.GameDriver;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static app.game2.PlayJobsTest.*;
import static com.fenrotix.GameDriver.*;
import static org.junit.Assert.*;

/** The dialogs around a level: lose, pause, help and cross-promotion. */
public class PopupJobsTest {

    /** Level 5 of the level file holds 1..6 three times, all free: one of each and a second 1 fill the rack. */
    static void loseLevel5() throws Exception {
        tapValues(1, 2, 3, 4, 5, 6);
        assertTrue(onGl(() -> GameScreen.instance.isTop()));
        tapValues(1);
    }

    /** A full rack without a triple loses; video ready: second chance whose video continues; else the lose screen. */
    @Test
    public void lose() throws Exception {
        GameDriver.Host host = play(5, new GameDriver.Host());
        loseLevel5();
        top(SecondChanceDialog.class, 5);
        assertTrue(host.called("level_failed_5"));
        tap(icon("icon_Ad"));
        settle();
        assertTrue(host.called("event video_secondchance"));
        assertTrue(onGl(() -> GameScreen.instance.isTop() && app.game.GameManager.levelActive));
        assertTrue(rack().isEmpty());
        assertEquals(18, (int) onGl(() -> lm().grid.levelData.countTiles()));

        // one second chance per load: the next loss opens the lose screen; replay shows an interstitial
        loseLevel5();
        top(LoseScreen.class, 5);
        tap(icon("icon_Replay"));
        settle();
        assertTrue(host.called("interstitial"));
        assertTrue(rack().isEmpty());
        Thread.sleep(1500); // no help popup at level 5
        assertTrue(onGl(() -> GameScreen.instance.isTop()));

        host.videoReady = false;
        loseLevel5();
        top(LoseScreen.class, 5);
        tap(icon("icon_Home"));
        top(MainMenuScreen.class, 5);
    }

    /** Pause by button, Escape or back; sound, music and vibrate toggle with their icons; resume, replay, home. */
    @Test
    public void pause() throws Exception {
        play(2, new GameDriver.Host());
        tap(icon("icon_Pause"));
        top(PauseDialog.class, 5);
        float elapsed = onGl(() -> lm().grid.elapsed);
        Thread.sleep(300);
        assertEquals(elapsed, onGl(() -> lm().grid.elapsed), 0f);
        String[][] toggles = {{"icon_SoundOn", "icon_SoundOff"}, {"icon_MusicOn", "icon_MusicOff"}, {"vibrate_on", "vibrate_off"}};
        BooleanSupplier[] states = {() -> SoundSettings.sfxMuted, () -> SoundSettings.muted, () -> !SoundSettings.vibrateOn};
        for (int i = 0; i < 3; i++) {
            boolean was = onGl(states[i]::getAsBoolean);
            for (int k = 0; k < 2; k++) {
                tap(icon(toggles[i][k]));
                assertEquals(k == 0 ? !was : was, onGl(states[i]::getAsBoolean));
                assertNotNull(icon(toggles[i][1 - k]));
            }
        }
        tap(icon("icon_Play"));
        top(GameScreen.class, 5);
        for (int key : new int[]{111, 4}) {
            onGl(() -> GameRoot.instance.stage.keyDown(key));
            top(PauseDialog.class, 5);
            onGl(() -> GameRoot.instance.stage.keyDown(4));
            top(GameScreen.class, 5);
        }

        tapGreedy();
        tap(icon("icon_Pause"));
        top(PauseDialog.class, 5);
        tap(icon("icon_Replay"));
        top(GameScreen.class, 5);
        settle();
        assertTrue(rack().isEmpty());
        assertEquals(15, (int) onGl(() -> lm().grid.levelData.countTiles()));

        tap(icon("icon_Pause"));
        top(PauseDialog.class, 5);
        tap(icon("icon_Home"));
        top(MainMenuScreen.class, 5);
    }

    /** After a loss past level 5, with a video ready, the help popup removes one kind or adds a rack slot. */
    @Test
    public void helpPopup() throws Exception {
        GameDriver.Host host = new GameDriver.Host();
        host.config.put("level_v3_6", "{level:6,width:8,height:3,numberOfType:8,types:[],"
                + "layerData:[\"1,2,3,4,5,6,7,8,1,2,3,4,5,6,7,8,1,2,3,4,5,6,7,8\"]}");
        play(6, host);
        for (String item : new String[]{"item_XoaThu", "item_KhayVang"}) {
            // seven kinds in a seven-slot rack: a loss, a second chance, replay, and the popup
            int[] kinds = onGl(() -> lm().grid.levelData.tilesByValue.entrySet().stream()
                    .filter(e -> !e.getValue().isEmpty()).mapToInt(e -> e.getKey()).limit(7).toArray());
            tapValues(kinds);
            top(SecondChanceDialog.class, 5);
            tap(icon("icon_Replay"));
            ItemPopup popup = top(ItemPopup.class, 8);
            Group option = (Group) icon(item).getParent();
            tap(option.getChildren().get(option.getChildren().size - 1)); // its watch button
            waitFor(() -> GameScreen.instance.isTop(), 10);
            settle();
            assertFalse(BaseScreen.stack.contains(popup));
            assertTrue(host.called("event UseSpecialItem_" + item.substring(5)));
            if (item.equals("item_XoaThu")) assertEquals(21, (int) onGl(() -> lm().grid.levelData.countTiles()));
        }
        assertTrue(host.called("rewarded video watched"));
        // the eighth slot: seven kinds no longer lose
        assertEquals(8, (int) onGl(() -> lm().boardScene.grid.capacity));
        tapValues(1, 2, 3, 4, 5, 6, 7);
        assertTrue(onGl(() -> GameScreen.instance.isTop()));
    }

    /** With isShowMoreGame on, the second-chance dialog shows galtaDex games with their icons; a tap on Play now opens the store once. */
    @Test
    public void crossPromotion() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("Textures/Blocks2/1.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", x -> { x.sendResponseHeaders(200, png.length); x.getResponseBody().write(png); x.close(); });
        server.start();
        try {
            String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            GameDriver.Host host = new GameDriver.Host();
            host.config.put("isShowMoreGame", 1);
            host.config.put("number_moreGame", 2);
            host.config.put("galtaDex", "{galtaDex:[{name:One,packageUrl:pkg.one,icon128:\"" + icon + "\"},"
                    + "{name:Two,packageUrl:pkg.two,icon128:\"" + icon + "\"},{name:Three,packageUrl:pkg.three,icon128:\"" + icon + "\"}]}");
            GaltaDexLoader.items.clear();
            play(5, host);
            loseLevel5();
            top(SecondChanceDialog.class, 5);
            assertEquals(2, MoreGamesPanel.panels.size());
            int width = ByteBuffer.wrap(png, 16, 4).getInt();
            for (MoreGamesPanel panel : MoreGamesPanel.panels) {
                waitFor(() -> panel.icon.getDrawable() instanceof TextureRegionDrawable
                        && ((TextureRegionDrawable) panel.icon.getDrawable()).getRegion().getRegionWidth() == width, 10);
                assertTrue(panel.gameName.startsWith("pkg."));
                assertTrue(onGl(() -> panel.isVisible()));
            }
            MoreGamesPanel first = MoreGamesPanel.panels.get(0);
            waitFor(() -> !first.hasActions(), 5);
            tap(first.getChildren().get(2)); // its "Play now" button: one store page, one click logged
            for (String line : new String[]{"store page " + first.gameName, "event Cross_Lose"}) {
                assertEquals(1, host.calls.stream().filter(line::equals).count());
            }
            tap(icon("icon_Quit"));
            top(MainMenuScreen.class, 5);
            assertTrue(MoreGamesPanel.panels.isEmpty());
        } finally {
            server.stop(0);
            GaltaDexLoader.items.clear(); // a new process starts without them
        }
    }
}
