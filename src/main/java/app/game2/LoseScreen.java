package app.game2;

import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.util.LocalizationManager;

import g.a.a.w.a.b_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.l.c_2;

/**
 * Level-failed popup with home and replay buttons. A banner ad is shown while it is open.
 */
public class LoseScreen extends ScaledScreen {

    public LoseScreen() {
        b_2 panel = UiFactory.createImageSized(GameAssets.getRegion("panel_sc"),
                GameRoot.screenWidth / 2,
                GameRoot.screenHeight / 2,
                1,
                content);

        e_2 logo = UiFactory.createGroupFromRegion(

                GameAssets.getRegion("banner_Failed"), GameRoot.screenWidth / 2, panel.M(2) - 80, 2,
                content);
        b_2 banner = UiFactory.createCenteredImageInGroup(
                GameAssets.getRegion("banner_Failed"),
                logo);

        // The label is fitted to the same translated text at scale 2.0, so a long translation
        // stays inside the banner box.
        UiFactory.fitLabelText(UiFactory.createLabelWithSize(LocalizationManager.translate("title_lose"),
                        g.a.a.s.b_2.g_4,
                        2.0f,
                        banner.K(1),
                        banner.M(1) + 20,
                        1,
                        banner.I() * 0.8f,
                        banner.z() * 0.6f,
                        logo),
                LocalizationManager.translate("title_lose"),
                2.0f,
                false);

        b_2 homeButton = UiFactory.createDialog(
                GameAssets.getRegion("btYellow"),
                GameAssets.getRegion("icon_Home"),
                panel.K(4),
                panel.M(4) + 40,
                4,
                300, 120,
                content);
        UiFactory.addClickListener(homeButton, () -> goHome());

        UiFactory.createDialog(
                GameAssets.getRegion("btGreen"),
                GameAssets.getRegion("icon_Replay"),
                homeButton.K(2),
                homeButton.M(2) + 20,
                4,
                300, 120,
                content).m(new c_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                SoundSettings.playSfx("pop");
                // The level is refreshed before this popup closes. The interstitial is requested
                // last, after the popup is gone.
                GameManager.instance.refreshLevel();
                dismiss();
                app.ads.GameScreen.host.showInterstitial();
            }
        });
        content.k0(0);
        content.x().d = 1;
    }

    @Override
    public void dismiss() {
        app.ads.GameScreen.host.updateBannerVisibility(false);
        super.dismiss();
    }

    /**
     * Back behaves exactly like the home button.
     */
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
     * Closes this popup and then the game screen before opening the main menu, so neither is left
     * on the stack beneath it.
     */
    public final void goHome() {
        SoundSettings.playSfx("pop");
        dismiss();
        GameScreen.instance.dismiss();
        new MainMenuScreen().show();
    }
}
