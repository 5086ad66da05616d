package app.game2;

import app.ads.GameScreen;
import app.core.GameAssets;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.LevelManager;
import app.util.LocalizationManager;

import g.a.a.w.a.b_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.l.c_2;

public class ItemPopup extends ScaledScreen {
    public ItemPopup() {
        b_2 root = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("panel_Blank"), content);

        UiFactory.createLabelDefault(LocalizationManager.translate("help_item"), g.a.a.s.b_2.g_4, 2.0f, GameRoot.screenWidth / 2, root.M(2) - 20, 2, content);

        // The first argument is only a tracking key passed to logEvent. It is not shown to the
        // player.
        addItemOption("UseSpecialItem_XoaThu", LocalizationManager.translate("remove_animal"),
                LocalizationManager.translate("remove_animal_content"),
                "item_XoaThu", root.K(4) - 10, root.M(4) + 40, 20, () -> {
                    // The chosen item runs only after a rewarded ad.
                    LevelManager.instance.grid.clearBoard();
                });

        addItemOption("UseSpecialItem_KhayVang", LocalizationManager.translate("yellow_tile"),
                LocalizationManager.translate("yellow_tile_content"),
                "item_KhayVang", root.K(4) + 10, root.M(4) + 40, 12, () -> {
                    LevelManager.instance.boardScene.extendBoard();
                });

        // Close button
        UiFactory.createDialog(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_Quit"),
                root.K(18), root.M(18), 1, 100, 100, content)
                .m(new c_2() {
                    @Override
                    public void l(f_2 event, float x, float y) {
                        onBack();
                    }
                });
    }

    @Override
    public void onBack() {
        SoundSettings.playSfx("pop");
        dismiss();
    }

    /**
     * The content parameter shadows the field. The group is therefore attached to this.content,
     * while content is the description text.
     */
    public final void addItemOption(String message, String title, String content, String itemType, float x, float y, int alignment, Runnable effect) {
        g.a.a.s.s.m_2 base = GameAssets.getRegion("popup2");
        e_2 group = UiFactory.createGroupFromRegion(base, x, y, alignment, this.content);
        UiFactory.createCenteredImageInGroup(base, group);

        b_2 back = UiFactory.createImageSized(GameAssets.getRegion("backlight_Blue"), group.I() / 2, group.z() / 2 + 60, 1, group);

        // Placeholder text, replaced by the translated title just below.
        g.a.a.w.a.k.c_2 nameLabel = UiFactory.createLabelDefault("X\u00d3A TH\u00da X\u00f3", g.a.a.s.b_2.z, 1.4f, group.I() / 2, group.z() - 40, 2, group);
        UiFactory.fitLabelText(nameLabel, title, 1.4f, false);

        b_2 useItem = UiFactory.createImageSized(GameAssets.getRegion(itemType), back.K(1), back.M(1), 1, group);

        // Placeholder text, replaced by the translated description.
        g.a.a.w.a.k.c_2 contentLabel = UiFactory.createLabelWithSize("X\u00f3a 1 lo\u1ea1i th\u00fa trong game", g.a.a.s.b_2.p, 1.0f, useItem.K(4), useItem.M(4), 2, group.I(), 100, group);
        UiFactory.fitLabelText(contentLabel, content, 1.0f, true);

        b_2 button = CardFactory.createGreenCard("icon_Ad", LocalizationManager.translate("watch_now"), group.I() / 2, 10,
                4, group);
        button.f0(4);
        button.k0(.8f);
        // Use is tracked on click, before the ad result is known.
        UiFactory.addClickListener(button, () -> {
            GameScreen.host.logEvent(message);
            watchAdThen(effect);
        });
    }

    /**
     * The popup closes whether or not the ad was rewarded. The effect is posted only on reward, so
     * it runs after this callback returns.
     */
    public final void watchAdThen(Runnable action) {
        GameScreen.host.showRewardedVideo(rewarded -> {
            if (rewarded == true) {
                GameFacade.postRunnable(action);
            }
            dismiss();
        });
    }
}
