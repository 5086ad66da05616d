/*
 * Drives the running game through GameDriver. Most tests write the saved preferences they need,
 * restart the app, then tap actors or send keys on the render thread and check screens, labels,
 * icons and saved values. Images are found by the texture of a named atlas region, and labels by
 * exact text on the top screen of BaseScreen.stack. The tests share one game thread, one
 * preferences folder and static state such as SoundSettings, so name order matters, and menu()
 * reuses a game already at the main menu.
 */
package com.fenrotix;

import CalmeVo.AssetLoading.AssetNode;
import CalmeVo.AssetLoading.GameData;
import app.board.GameData2;
import app.board.GameData2.Booster;
import app.board.LevelManager;
import app.board2.LevelButton;
import app.board2.TileRack;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameFacade;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.game2.*;
import app.util.LocalizationManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.*;
import java.util.stream.Collectors;

import static com.fenrotix.GameDriver.*;
import static org.junit.Assert.*;

/** Menus, level select, languages, video reward, reminders and the asset index, through the running game; the quit test ends the app, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest {

    /** Starts the game afresh with exactly these saved key/value pairs. */
    static void startWith(Host h, String... saved) throws Exception {
        // The running game is stopped before the file is written, so the new start reads exactly
        // these pairs.
        stop();
        Properties p = new Properties();
        // Pairs are read two at a time, so ("level", "2", "Hintnum", "0") saves level=2 and
        // Hintnum=0; an odd count throws on the last key.
        for (int i = 0; i < saved.length; i += 2) p.setProperty(saved[i], saved[i + 1]);
        // The same folder GameDriver.start passes as the preferences path, resolved from the
        // working directory.
        File dir = new File("../../../target/test-prefs");
        dir.mkdirs();
        // libGDX desktop preferences are a Properties XML file, so storeToXML writes the format
        // the game reads; the whole file is replaced, so no earlier key carries over.
        try (OutputStream out = new FileOutputStream(new File(dir, "Save"))) { p.storeToXML(out, null); }
        // false keeps the file just written instead of deleting it.
        start(h, false);
    }

    /** The running game at its main menu, or a new one. */
    static void menu() throws Exception {
        // A new game with cleared saves starts only when no game thread is alive or the top screen
        // is not the main menu; otherwise the running game and its state are kept.
        if (thread == null || !thread.isAlive() || !onGl(() -> BaseScreen.top() instanceof MainMenuScreen))
            start(new Host(), true);
    }

    /**
     * Null for any drawable that is not a texture region. Images are matched by texture, so
     * regions sharing one texture cannot be told apart.
     */
    static Texture texture(Image image) {
        Object d = image.getDrawable();
        return d instanceof TextureRegionDrawable ? ((TextureRegionDrawable) d).getRegion().getTexture() : null;
    }

    /** The visible image showing this region on the top screen. */
    static Image image(String region) throws Exception {
        return onGl(() -> {
            Texture t = GameAssets.getRegion(region).getTexture();
            // The first visible Image in depth-first order on the top screen, or null.
            return find(BaseScreen.top(), Image.class, i -> texture(i) == t);
        });
    }

    static boolean shows(Image image, String region) throws Exception {
        // The same texture comparison as image(), so another region on the same texture also
        // counts as shown.
        return onGl(() -> texture(image) == GameAssets.getRegion(region).getTexture());
    }

    static String text(Label label) throws Exception {
        return onGl(() -> label.getText().toString());
    }

    static Label label(String text) throws Exception {
        // Exact text only: a label with extra spaces or a different language is not found.
        return onGl(() -> find(BaseScreen.top(), Label.class, l -> l.getText().toString().equals(text)));
    }

    static BaseScreen top() throws Exception {
        Thread.sleep(700); // lets the show transition end before the next tap
        return onGl(BaseScreen::top);
    }

    static void key(int code) throws Exception {
        // Only keyDown is sent; no keyUp follows.
        onGl(() -> app.core.GameRoot.instance.stage.keyDown(code));
    }

    /** Sound and music swap icons (music saved), rate goes to the host, back asks (No closes), Levels and Play. */
    @Test
    public void g02MainMenu() throws Exception {
        startWith(new Host(), "level", "2");
        // Read before any tap, so the expected icons match whichever state is current.
        boolean sfx = SoundSettings.sfxMuted; // not saved, so it carries over from earlier tests
        // Ordered as the icon shown now, then the icon after one tap.
        String[] sfxIcons = sfx ? new String[] {"icon_SoundOff", "icon_SoundOn"} : new String[] {"icon_SoundOn", "icon_SoundOff"};
        Image sound = image(sfxIcons[0]), music = image("icon_MusicOn");
        tap(sound);
        assertTrue(SoundSettings.sfxMuted != sfx && shows(sound, sfxIcons[1]));
        tap(music);
        assertTrue(shows(music, "icon_MusicOff"));
        // The default false means true here can only come from the saved value.
        assertTrue(onGl(() -> GameFacade.getBoolean("muteM", false)));
        tap(sound);
        tap(music);
        assertTrue(SoundSettings.sfxMuted == sfx && shows(sound, sfxIcons[0]) && shows(music, "icon_MusicOn"));
        // The default true means false proves the key was written back as false, not just left
        // absent.
        assertFalse(onGl(() -> GameFacade.getBoolean("muteM", true)));

        tap(image("icon_Rate"));
        assertTrue(host.called("rate app"));

        // 111 is libGDX's Keys.ESCAPE.
        key(111);
        // Any other screen on top fails with a ClassCastException.
        ConfirmDialog ask = (ConfirmDialog) top();
        assertEquals(onGl(() -> LocalizationManager.translate("askQuit_content")), text(ask.contentLabel));
        tap(ask.noButton);
        assertTrue(top() instanceof MainMenuScreen);

        tap(image("icon_Level"));
        assertTrue(top() instanceof LevelSelectScreen);
        // Escape on level select returns to the menu without a dialog.
        key(111);
        assertTrue(top() instanceof MainMenuScreen);

        tap(image("icon_Play"));
        assertTrue(top() instanceof GameScreen);
        // Play starts the saved level, 2.
        assertEquals(2, GameManager.currentLevel);
    }

    /** Header stars/3*levels, a button per level, locked ones without stars or listener, back, tapping plays. */
    @Test
    public void g03LevelSelect() throws Exception {
        // Saved stars 2 + 1 give 3; level 2 is the saved level, so level 3 is locked.
        startWith(new Host(), "level", "2", "level_stars1", "2", "level_stars2", "1");
        tap(image("icon_Level"));
        LevelSelectScreen screen = (LevelSelectScreen) top();
        int levels = onGl(() -> LevelManager.instance.getLevelCount());
        assertTrue(levels >= 3);
        // With 5 levels the header reads "3/15": earned stars over three per level.
        assertEquals("3/" + levels * 3, text(screen.levelLabel));
        assertEquals(levels, (int) onGl(() -> screen.levelTable.getChildren().size));
        LevelButton one = onGl(() -> find(screen, LevelButton.class, b -> "level 1".equals(b.getName())));
        TileRack stars = onGl(() -> find(one, TileRack.class, r -> true));
        // Two saved stars fill the rack up to index 1; index 2 stays empty.
        assertNotNull(stars.slots[1]);
        assertNull(stars.slots[2]);
        LevelButton three = onGl(() -> find(screen, LevelButton.class, b -> "level 3".equals(b.getName())));
        assertNotNull(onGl(() -> find(three, Image.class, i -> texture(i) == GameAssets.getRegion("icon_lock").getTexture())));
        assertNull(onGl(() -> find(three, TileRack.class, r -> true)));
        // A locked button has no listener, so the tap below leaves the same screen on top.
        assertEquals(0, (int) onGl(() -> three.getListeners().size));
        tap(three);
        assertSame(screen, top());

        tap(image("icon_Back"));
        assertTrue(top() instanceof MainMenuScreen);
        tap(image("icon_Level"));
        BaseScreen again = top();
        tap(onGl(() -> find(again, LevelButton.class, b -> "level 2".equals(b.getName()))));
        assertTrue(top() instanceof GameScreen);
        assertEquals(2, GameManager.currentLevel);
        // Playing removes both the level select screen and the main menu from the stack.
        assertFalse(onGl(() -> BaseScreen.stack.contains(again) || BaseScreen.stack.contains(MainMenuScreen.instance)));
    }

    /** A flag switches the listening label's text and font, and the choice holds after a restart. */
    @Test
    public void g11Language() throws Exception {
        startWith(new Host());
        tap(image("icon_language"));
        assertTrue(top() instanceof LanguagePopup);
        // The title is found by its text in the current language, before the switch.
        Label title = label(onGl(() -> LocalizationManager.translate("languages")));
        BitmapFont before = onGl(() -> title.getStyle().font);
        tap(image("flag_RU"));
        assertEquals("Языки", text(title));
        BitmapFont russian = onGl(() -> GameAssets.getSkin("font_russian"));
        // The Russian font must be a different object, or the next check would prove nothing.
        assertNotSame(before, russian);
        assertSame(russian, onGl(() -> title.getStyle().font));
        assertSame(russian, UiFactory.font);
        assertEquals("ru_RU", onGl(GameData2::getLocale));

        // false keeps the saved data, so the chosen language must come back from it.
        start(new Host(), false);
        assertEquals("ru", onGl(LocalizationManager::getCurrentLanguage));
        assertSame(onGl(() -> GameAssets.getSkin("font_russian")), UiFactory.font);
        tap(image("icon_language"));
        Image flag = image("flag_RU");
        // The selected flag is drawn in white; Color.equals compares the components.
        assertEquals(Color.WHITE, onGl(flag::getColor));
    }

    /** With no hint left, the video offer lists the stVideoreward boosters and grants them after the video. */
    @Test
    public void g13VideoReward() throws Exception {
        Host h = new Host();
        // Host.getStringConfig returns this map entry, so the game reads it as its reward list.
        h.config.put("stVideoreward", "Hint-4:Shuffle-2");
        // Hintnum 0 makes the hint button open the video offer instead of giving a hint.
        startWith(h, "level", "2", "Hintunlock", "true", "Hintnum", "0");
        tap(image("icon_Play"));
        // Called only to wait out the transition into the level.
        top();
        tap(GameScreen.instance.hintButton);
        VideoRewardScreen offer = (VideoRewardScreen) top();
        assertEquals("[Hint 4, Shuffle 2]", offer.rewardItems.stream().map(b -> b.booster + " " + b.count).collect(Collectors.toList()).toString());
        tap(label(onGl(() -> LocalizationManager.translate("watch_now"))));
        assertTrue(h.called("rewarded video watched"));
        assertTrue(h.called("event video_moreItems"));
        // Counts in Booster enum order; Hint went from the saved 0 to the granted 4.
        assertEquals(Arrays.asList(4, 5, 7), onGl(() -> Arrays.stream(Booster.values()).map(GameData2::getBoosterCount).collect(Collectors.toList())));
        assertEquals("4", text(GameScreen.instance.hintButton.countLabel));
        assertTrue(top() instanceof GameScreen);
    }

    /** Two reminders at 2 and 4 days, 18:00; a start from reminder 2 grants 5 of each booster in the item dialog. */
    @Test
    public void g14Reminders() throws Exception {
        Host h = new Host();
        // Makes this start look as if it came from reminder 2.
        h.notificationId = 2;
        start(h, true);
        // DesktopHost prints "reminder <id> in <days> days at <hour>:01: <title> / <message>", so
        // "at 18:" matches hour 18.
        assertTrue(h.called("reminder 1 in 2 days at 18:"));
        assertTrue(h.called("reminder 2 in 4 days at 18:"));
        // A null title would print right after ":01: ".
        assertFalse(h.called("reminder 1 in 2 days at 18:01: null"));
        assertTrue(h.called("event trackNotify"));
        ItemDialog dialog = (ItemDialog) top();
        assertEquals(3, (int) onGl(() -> dialog.itemGroup.getChildren().size));
        assertNotNull(label("+5"));
        // Each booster ends at 10, five of them from the reminder grant.
        assertEquals(Arrays.asList(10, 10, 10), onGl(() -> Arrays.stream(Booster.values()).map(GameData2::getBoosterCount).collect(Collectors.toList())));
        tap(label(onGl(() -> LocalizationManager.translate("close"))));
        // Closing reveals the menu below, which GameDriver.start already waited for on the stack.
        assertTrue(top() instanceof MainMenuScreen);
    }

    /**
     * Flattens an index into sorted sets per pack, each node as "name|pack|url|kind"; TreeMap and
     * TreeSet make equality ignore order.
     */
    static Map<String, Set<String>> content(GameData data) {
        Map<String, Set<String>> all = new TreeMap<>();
        // The identity check gives atlas packs an " atlas" suffix, so a plain pack and an atlas
        // pack of one name stay apart.
        for (Map<String, ArrayList<AssetNode>> packs : Arrays.asList(data.packs, data.atlasPacks))
            packs.forEach((pack, nodes) -> all.computeIfAbsent(pack + (packs == data.packs ? "" : " atlas"), k -> new TreeSet<>())
                    .addAll(nodes.stream().map(n -> n.name + "|" + n.pack + "|" + n.url + "|" + n.kind).collect(Collectors.toList())));
        return all;
    }

    /** buildGameData over the asset folders gives the checked-in index; loadGameData reads it. */
    @Test
    public void g16AssetIndex() throws Exception {
        menu();
        onGl(() -> {
            // A second GameScreen, never handed to an application, is built only to call its index
            // methods.
            app.ads.GameScreen screen = new app.ads.GameScreen(host);
            Map<String, Set<String>> built = content(screen.buildGameData("../../../target/gameAssets.txt", false));
            // Reading the index back must give the same content that was just built.
            assertEquals(built, content(screen.loadGameData(false, false)));
            assertEquals(built, content(GameFacade.fromJson(GameFacade.readText("../../../target/gameAssets.txt"), GameData.class)));
            assertTrue(built.get("First").contains("font|First|First/Fonts/font.fnt|BitmapFont"));
            return null;
        });
    }

    /** Back on the main menu, then Yes, ends the app. */
    @Test
    public void zQuitYesExits() throws Exception {
        menu();
        // 4 is libGDX's Keys.BACK, the other key that opens the quit dialog.
        key(4);
        tap(((ConfirmDialog) top()).yesButton);
        thread.join(10000);
        assertFalse(thread.isAlive());
        // As in GameDriver.stop, so a later start waits for a new app instead of posting to the
        // ended one.
        Gdx.app = null;
        BaseScreen.stack.clear();
    }
}
