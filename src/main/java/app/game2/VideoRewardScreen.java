package app.game2;

import app.board.Boost;
import app.board.GameData2;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LocalizationManager;

import g.a.a.w.a.b_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.l.c_2;

import java.util.List;

/**
 * Offers the boosters from the video-reward config in exchange for watching a rewarded video.
 */
public class VideoRewardScreen extends ScaledScreen {

    public List<Boost> rewardItems;

    public VideoRewardScreen() {
        b_2 panel = UiFactory.createCenteredImageInGroup(
                GameAssets.getRegion("panel_Blank"),
                content);

        UiFactory.createLabelDefault(
                LocalizationManager.translate("title_videoreward"),
                g.a.a.s.b_2.g_4,
                2.0f,
                GameRoot.screenWidth / 2,
                panel.M(2) - 20,
                2,
                content);

        UiFactory.createLabelWithSize(LocalizationManager.translate("content_videoreward"),
                g.a.a.s.b_2.g_4,
                1.4f,
                GameRoot.screenWidth / 2,
                panel.M(1) + 100, 1, panel.I() * 0.9f, panel.z() * 0.5f,
                content);

        b_2 watchButton = UiFactory.createFramedLabel(
                LocalizationManager.translate("watch_now"),
                g.a.a.s.b_2.g_4,
                1.0f,
                GameAssets.getRegion("btGreen"),
                panel.K(1) - 10,
                panel.M(4),
                20, 240, 100, content);
        // The screen is dismissed right after the video is requested. Boosters are granted later,
        // from the video callback.
        watchButton.m(new c_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                SoundSettings.playSfx("pop");
                claimReward(VideoRewardScreen.this);
                dismiss();
            }
        });

        b_2 no = UiFactory.createFramedLabel(
                LocalizationManager.translate("close"),
                g.a.a.s.b_2.g_4,
                1.0f,
                GameAssets.getRegion("btRed"),
                panel.K(1) + 10,
                panel.M(4),
                12, 240, 100, content);
        no.m(new c_2() {

            @Override
            public void l(f_2 event, float x, float y) {
                SoundSettings.playSfx("pop");
                dismiss();
            }
        });

        g.a.a.w.a.k.f_2 items = new g.a.a.w.a.k.f_2();
        UiFactory.placeActor(items, GameRoot.screenWidth / 2, no.M(
                2) + 60, 4,
                panel.I(), 200);
        content.x0(items);
        items.e1();

        // This same list is both displayed and granted, so the icons always match what grantItems
        // adds.
        rewardItems = GameData2.parseRewards(
                GameData2.getVideoRewardConfig());
        for (Boost reward : rewardItems) {
            g.a.a.w.a.e_2 group = CardFactory.createItemIcon(reward.count,
                    "icon_" + reward.booster);
            items.R0(group)
                    .i(70);
        }
    }

    @Override
    public void onBack() {
        SoundSettings.playSfx("pop");
        dismiss();
    }

    public final void grantItems() {
        // Adds every listed booster, then refreshes the game screen's item buttons so the new
        // counts show.
        for (Boost reward : rewardItems) {
            GameData2.addBoosterCount(reward.booster,
                    reward.count);
        }

        GameScreen.instance.updateItemButtons();
        app.ads.GameScreen.host.logEvent("video_moreItems");
    }

    public final void showRewardVideo() {
        // Nothing is granted if the video fails or is not completed.
        app.ads.GameScreen.host.showRewardedVideo(success -> {
            if (success) {
                grantItems();
            }
        });
    }

    public static void claimReward(VideoRewardScreen screen) {
        screen.showRewardVideo();
    }
}
