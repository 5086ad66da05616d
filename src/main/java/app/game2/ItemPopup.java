/*
 * Popup offering two board items, each unlocked by watching a rewarded video. The constructor lays
 * out a titled panel, two option cards side by side below the panel's bottom center, and a close
 * button on the panel's top-right corner. Tapping a card's button logs its tracking key and shows
 * the video. Only when the video reports a reward is that card's effect queued, and the popup
 * closes after the video either way.
 */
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

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class ItemPopup extends ScaledScreen {
    public ItemPopup() {
        Actor root = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("panel_Blank"), content);

        UiFactory.createLabelDefault(LocalizationManager.translate("help_item"), Color.WHITE, 2.0f, GameRoot.screenWidth / 2, root.getY(Align.top) - 20, Align.top, content);

        // The first argument is only a tracking key passed to logEvent. It is not shown to the
        // player.
        addItemOption("UseSpecialItem_XoaThu", LocalizationManager.translate("remove_animal"),
                LocalizationManager.translate("remove_animal_content"),
                "item_XoaThu", root.getX(Align.bottom) - 10, root.getY(Align.bottom) + 40, Align.bottomRight, () -> {
                    // Left card's effect; it runs only after a granted reward, queued through
                    // GameFacade.postRunnable.
                    LevelManager.instance.grid.clearBoard();
                });

        // The right card is anchored by its bottom-left corner 10 units right of the panel's
        // bottom center, mirroring the left card's bottom-right anchor 10 units to the left.
        addItemOption("UseSpecialItem_KhayVang", LocalizationManager.translate("yellow_tile"),
                LocalizationManager.translate("yellow_tile_content"),
                "item_KhayVang", root.getX(Align.bottom) + 10, root.getY(Align.bottom) + 40, Align.bottomLeft, () -> {
                    LevelManager.instance.boardScene.extendBoard();
                });

        // Close button
        UiFactory.createDialog(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_Quit"),
                root.getX(Align.topRight), root.getY(Align.topRight), Align.center, 100, 100, content)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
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
     * Builds one card inside a group sized from the popup2 region. A backlight sits 60 units above
     * the group's middle with the item icon centered on it, the title is near the top and the
     * description just under the icon. An ad button is scaled to 0.8 about its bottom edge.
     */
    public final void addItemOption(String message, String title, String content, String itemType, float x, float y, int alignment, Runnable effect) {
        TextureRegion base = GameAssets.getRegion("popup2");
        Group group = UiFactory.createGroupFromRegion(base, x, y, alignment, this.content);
        UiFactory.createCenteredImageInGroup(base, group);

        Actor back = UiFactory.createImageSized(GameAssets.getRegion("backlight_Blue"), group.getWidth() / 2, group.getHeight() / 2 + 60, Align.center, group);

        // fitLabelText is then given the translated title to fit into this label at the same 1.4
        // scale.
        Label nameLabel = UiFactory.createLabelDefault("X\u00d3A TH\u00da X\u00f3", Color.ORANGE, 1.4f, group.getWidth() / 2, group.getHeight() - 40, Align.top, group);
        UiFactory.fitLabelText(nameLabel, title, 1.4f, false);

        Actor useItem = UiFactory.createImageSized(GameAssets.getRegion(itemType), back.getX(Align.center), back.getY(Align.center), Align.center, group);

        Label contentLabel = UiFactory.createLabelWithSize("X\u00f3a 1 lo\u1ea1i th\u00fa trong game", Color.CYAN, 1.0f, useItem.getX(Align.bottom), useItem.getY(Align.bottom), Align.top, group.getWidth(), 100, group);
        // The description label spans the full card width with a 100-unit height, and fitLabelText
        // is told to wrap it.
        UiFactory.fitLabelText(contentLabel, content, 1.0f, true);

        Actor button = CardFactory.createGreenCard("icon_Ad", LocalizationManager.translate("watch_now"), group.getWidth() / 2, 10,
                Align.bottom, group);
        button.setOrigin(Align.bottom);
        button.setScale(.8f);
        UiFactory.addClickListener(button, () -> {
            GameScreen.host.logEvent(message);
            watchAdThen(effect);
        });
    }

    /**
     * dismiss runs in the callback whether or not the reward was granted, so a skipped or failed
     * video still closes the popup.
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
