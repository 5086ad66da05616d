/*
 * Builds the level-failed popup: a panel with a failed banner and fitted title, a home button and
 * a replay button stacked above it. Showing it turns the ad banner on and plays the lose sound,
 * and every dismissal turns the banner off. Home, whether tapped or reached through back, closes
 * this popup and the game screen and opens the main menu. Replay refreshes the level, dismisses
 * and requests an interstitial.
 */
package app.game2;

import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class LoseScreen extends ScaledScreen {

    public LoseScreen() {
        Actor panel = UiFactory.createImageSized(GameAssets.getRegion("panel_sc"),
                GameRoot.screenWidth / 2,
                GameRoot.screenHeight / 2,
                Align.center,
                content);

        // The same banner region sizes the logo group and fills it. The title is centred 20 above
        // the banner centre inside 80% by 60% of the banner, then fitted with the same text and
        // 2.0 scale.
        Group logo = UiFactory.createGroupFromRegion(

                GameAssets.getRegion("banner_Failed"), GameRoot.screenWidth / 2, panel.getY(Align.top) - 80, Align.top,
                content);
        Actor banner = UiFactory.createCenteredImageInGroup(
                GameAssets.getRegion("banner_Failed"),
                logo);

        UiFactory.fitLabelText(UiFactory.createLabelWithSize(LocalizationManager.translate("title_lose"),
                        Color.WHITE,
                        2.0f,
                        banner.getX(Align.center),
                        banner.getY(Align.center) + 20,
                        Align.center,
                        banner.getWidth() * 0.8f,
                        banner.getHeight() * 0.6f,
                        logo),
                LocalizationManager.translate("title_lose"),
                2.0f,
                false);

        // The home button's bottom centre sits 40 above the panel's bottom, and replay's bottom
        // sits 20 above home's top.
        Actor homeButton = UiFactory.createDialog(
                GameAssets.getRegion("btYellow"),
                GameAssets.getRegion("icon_Home"),
                panel.getX(Align.bottom),
                panel.getY(Align.bottom) + 40,
                Align.bottom,
                300, 120,
                content);
        UiFactory.addClickListener(homeButton, () -> goHome());

        UiFactory.createDialog(
                GameAssets.getRegion("btGreen"),
                GameAssets.getRegion("icon_Replay"),
                homeButton.getX(Align.top),
                homeButton.getY(Align.top) + 20,
                Align.bottom,
                300, 120,
                content).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                GameManager.instance.refreshLevel();
                dismiss();
                app.ads.GameScreen.host.showInterstitial();
            }
        });
        // Content starts at scale 0 and full alpha, so nothing is visible until it is scaled up.
        content.setScale(0);
        content.getColor().a = 1;
    }

    @Override
    public void dismiss() {
        app.ads.GameScreen.host.updateBannerVisibility(false);
        super.dismiss();
    }

    @Override
    public void onBack() {
        goHome();
    }

    @Override
    public void show() {
        app.ads.GameScreen.host.updateBannerVisibility(true);
        SoundSettings.playSfx("lose");
        super.show();
    }

    /**
     * Dismisses this popup first, which turns the banner off, then the game screen, then opens a
     * new main menu.
     */
    public final void goHome() {
        SoundSettings.playSfx("pop");
        dismiss();
        // The unqualified GameScreen resolves to the class in this package, which is distinct from
        // the fully qualified app.ads.GameScreen used for ads.
        GameScreen.instance.dismiss();
        new MainMenuScreen().show();
    }
}
