/*
 * Shows promotional panels stacked up the left edge of the screen, one per game from the
 * GaltaDexLoader list, which is loaded once from a remote config string. show records the calling
 * package, loads the list if the feature is enabled, shuffles it and creates up to number_moreGame
 * panels; setGame fills each panel and slides it in from off the left edge. Tapping a panel logs
 * currentPackage and opens the market page for that entry's packageUrl. hideAll slides every
 * tracked panel out and forgets them.
 */
package app.board2;

import app.core.GameAssets;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.galtadex.GaltaDexEntry;
import app.galtadex.GaltaDexLoader;
import app.ads.GameScreen;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreGamesPanel extends Group {
    /**
     * Shared by all panels and logged on every panel tap.
     */
    public static String currentPackage = "";
    public static List<MoreGamesPanel> panels = new ArrayList<>();

    public String gameName = "";
    public Image icon;
    public Label titleLabel;

    public static void hideAll() {
        for (MoreGamesPanel entry : panels) {
            entry.animateOut();
        }
        // The list is cleared right after the animations start; each panel removes itself from its
        // parent when its slide ends.
        panels.clear();
    }

    public static void loadGaltaDex() {
        // The feature is off when the config is 0 or absent, since 0 is the default.
        if (GameScreen.host.getIntConfig("isShowMoreGame", 0) == 0) {
            return;
        }

        // The list loads only once; later calls keep the items already there.
        if (GaltaDexLoader.items.size() > 0) {
            return;
        }

        String data = GameScreen.host.getStringConfig("galtaDex", "");
        if (data.equals("")) {
            return;
        }

        // Any exception from parsing or loading is dropped, and show then uses whatever the list
        // holds.
        try {
            GaltaDexLoader.load(GameFacade.parseJson(data));
        } catch (Exception e) {
        }
    }

    public static void show(String packageName) {
        currentPackage = packageName;
        // Panels from an earlier call are forgotten here, not animated out; hideAll must run first
        // to remove them.
        panels.clear();

        loadGaltaDex();

        List<GaltaDexEntry> games = GaltaDexLoader.items;
        if (games.size() <= 0) return;

        // This shuffles the shared GaltaDexLoader list in place, so its order changes for every
        // user of it.
        Collections.shuffle(games);
        int count = GameScreen.host.getIntConfig("number_moreGame", 1);
        float height = GameAssets.getRegion("popinout").getRegionHeight();

        // The count is capped at the number of games: a config of 3 with 2 games gives 2 panels,
        // and the default is 1.
        if (count > games.size()) {
            count = games.size();
        }

        for (int pos = 0; pos < count; pos++) {
            // y = pos × height stacks panels upward; with a height of 120 they sit at 0, 120 and
            // 240. Aligning the right edge to x 0 starts each panel just off the left edge.
            MoreGamesPanel panel = new MoreGamesPanel(0, (pos) * height, Align.bottomRight, GameRoot.overlayLayer);
            panel.setGame(games.get(pos));
            panels.add(panel);
        }
    }

    public MoreGamesPanel(float x, float y, int align, Group parent) {
        TextureRegion bg = GameAssets.getRegion("popinout");
        this.setSize(bg.getRegionWidth(), bg.getRegionHeight());
        this.setPosition(x, y, align);
        parent.addActor(this);

        Image background = UiFactory.createCenteredImageInGroup(bg, this);
        // A white 80×80 placeholder stays until the async icon arrives.
        this.icon = UiFactory.createBlankImage(Color.WHITE, background.getX(Align.left) + 50, background.getY(Align.center), Align.left, 80, 80, this);

        String lang = LocalizationManager.translate("play_now");
        Actor button = UiFactory.createFramedLabel(lang, Color.WHITE, 0.6F, GameAssets.getRegion("btGreen"), background.getX(Align.center) - 20, background.getY(Align.bottom) + 30, Align.bottomLeft, 150, 50, this);

        this.titleLabel = UiFactory.createLabelWithSize("Game Name", Color.WHITE, 0.8F, button.getX(Align.top), button.getY(Align.top) + 6, Align.bottom, 160, 40, this);

        // Hidden until setGame fills and shows it.
        this.setVisible(false);

        // The whole panel, button included, opens the link: a tap on the button goes on to it.
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameScreen.host.logEvent(currentPackage);
                GameScreen.host.openMarketPage(getGameName(MoreGamesPanel.this));
            }
        });
    }

    public static String getGameName(MoreGamesPanel panel) {
        return panel.gameName;
    }

    public void animateOut() {
        Runnable hide = new Runnable() {
            @Override
            public void run() {
                remove();
            }
        };
        // Slides the right edge back to x 0 over 0.6 s, then removes the panel.
        addAction(Actions.sequence(Actions.moveToAligned(0, this.getY(), Align.bottomRight, 0.6F), Actions.run(hide)));
    }

    public void setGame(GaltaDexEntry game) {
        UiFactory.fitLabelText(titleLabel, game.name, 0.8F, false);
        this.gameName = game.packageUrl;

        // The callback swaps in the loaded icon whenever the host delivers it, which can be after
        // the panel has slid out.
        GameScreen.host.loadImageAsync(game.icon128, texture -> {
            TextureRegion region = new TextureRegion(texture);
            icon.setDrawable(new TextureRegionDrawable(region));
        });

        SoundSettings.playSfx("message");

        this.setVisible(true);
        // Slides the left edge to x 0, bringing the panel fully on screen.
        addAction(Actions.moveToAligned(0, this.getY(), Align.bottomLeft, 0.6F));
    }
}
