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

import g.a.a.s.s.m_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.j.a;
import g.a.a.w.a.k.b_2;
import g.a.a.w.a.k.c_2;
import g.a.a.w.a.l.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreGamesPanel extends e_2 {
    public static String currentPackage = "";
    public static List<MoreGamesPanel> panels = new ArrayList<>();

    public String gameName = "";
    public b_2 icon;
    public c_2 titleLabel;

    public static void hideAll() {
        for (MoreGamesPanel entry : panels) {
            entry.animateOut();
        }
        // The list is cleared right away, while the panels finish their exit animation on their
        // own.
        panels.clear();
    }

    public static void loadGaltaDex() {
        if (GameScreen.host.getIntConfig("isShowMoreGame", 0) == 0) {
            return;
        }

        // The cross data is parsed at most once. Further calls keep the list already loaded.
        if (GaltaDexLoader.items.size() > 0) {
            return;
        }

        String data = GameScreen.host.getStringConfig("galtaDex", "");
        if (data.equals("")) {
            return;
        }

        // If parsing fails, the list stays as it was, so show() finds it empty and shows nothing.
        try {
            GaltaDexLoader.load(GameFacade.parseJson(data));
        } catch (Exception e) {
        }
    }

    public static void show(String packageName) {
        currentPackage = packageName;
        panels.clear();

        loadGaltaDex();

        List<GaltaDexEntry> games = GaltaDexLoader.items;
        if (games.size() <= 0) return;

        // This shuffles the shared GaltaDexLoader list in place, so its order changes for every
        // user of it.
        Collections.shuffle(games);
        int count = GameScreen.host.getIntConfig("number_moreGame", 1);
        float height = GameAssets.getRegion("popinout").b();

        // The panel count is capped at the number of entries; asking for 5 with 3 entries shows 3.
        // Panels are stacked one panel height apart, starting from y = 0.
        if (count > games.size()) {
            count = games.size();
        }

        for (int pos = 0; pos < count; pos++) {
            MoreGamesPanel panel = new MoreGamesPanel(0, (pos) * height, 20, GameRoot.overlayLayer);
            panel.setGame(games.get(pos));
            panels.add(panel);
        }
    }

    public MoreGamesPanel(float x, float y, int align, e_2 parent) {
        m_2 bg = GameAssets.getRegion("popinout");
        this.m0(bg.c(), bg.b());
        this.i0(x, y, align);
        parent.x0(this);

        b_2 background = UiFactory.createCenteredImageInGroup(bg, this);
        this.icon = UiFactory.createBlankImage(g.a.a.s.b_2.g_4, background.K(8) + 50, background.M(1), 8, 80, 80, this);

        String lang = LocalizationManager.translate("play_now");
        g.a.a.w.a.b_2 button = UiFactory.createFramedLabel(lang, g.a.a.s.b_2.g_4, 0.6F, GameAssets.getRegion("btGreen"), background.K(1) - 20, background.M(4) + 30, 12, 150, 50, this);

        this.titleLabel = UiFactory.createLabelWithSize("Game Name", g.a.a.s.b_2.g_4, 0.8F, button.K(2), button.M(2) + 6, 4, 160, 40, this);

        // Panels start hidden. setGame shows the panel and starts its entry animation.
        this.p0(false);

        // The whole panel, button included, opens the link: a tap on the button goes on to it.
        this.m(new g.a.a.w.a.l.c_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                // Clicks are logged under currentPackage, which is shared by all panels and set by
                // the latest show() call.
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
                X();
            }
        };
        k(a.v(a.m(0, this.L(), 20, 0.6F), a.s(hide)));
    }

    public void setGame(GaltaDexEntry game) {
        UiFactory.fitLabelText(titleLabel, game.name, 0.8F, false);
        // gameName holds the entry's package URL, and that is what a click opens.
        this.gameName = game.packageUrl;

        // The icon stays blank until the download callback supplies the texture.
        GameScreen.host.loadImageAsync(game.icon128, texture -> {
            m_2 region = new m_2(texture);
            icon.z0(new k_2(region));
        });

        SoundSettings.playSfx("message");

        this.p0(true);
        k(a.m(0, this.L(), 12, 0.6F));
    }
}
