/*
 * Offers a set of boosters in exchange for watching a rewarded video. The constructor reads the
 * reward list from GameData2's video reward config and shows an icon with "+count" for each one in
 * a single row. Watch requests the video and dismisses at once; only a successful result adds each
 * booster's count, refreshes the game screen's item buttons and logs an event. Close and back only
 * dismiss.
 */
package app.game2;

import app.board.Boost;
import app.board.GameData2;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.List;

public class VideoRewardScreen extends ScaledScreen {

    public List<Boost> rewardItems;

    public VideoRewardScreen() {
        Actor panel = UiFactory.createCenteredImageInGroup(
                GameAssets.getRegion("panel_Blank"),
                content);

        UiFactory.createLabelDefault(
                LocalizationManager.translate("title_videoreward"),
                Color.WHITE,
                2.0f,
                GameRoot.screenWidth / 2,
                panel.getY(Align.top) - 20,
                Align.top,
                content);

        UiFactory.createLabelWithSize(LocalizationManager.translate("content_videoreward"),
                Color.WHITE,
                1.4f,
                GameRoot.screenWidth / 2,
                panel.getY(Align.center) + 100, Align.center, panel.getWidth() * 0.9f, panel.getHeight() * 0.5f,
                content);

        Actor watchButton = UiFactory.createFramedLabel(
                LocalizationManager.translate("watch_now"),
                Color.WHITE,
                1.0f,
                GameAssets.getRegion("btGreen"),
                panel.getX(Align.center) - 10,
                panel.getY(Align.bottom),
                Align.bottomRight, 240, 100, content);
        watchButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                // dismiss runs right after the request, not when the video ends, so the grant can
                // arrive after the screen has gone.
                claimReward(VideoRewardScreen.this);
                dismiss();
            }
        });

        Actor no = UiFactory.createFramedLabel(
                LocalizationManager.translate("close"),
                Color.WHITE,
                1.0f,
                GameAssets.getRegion("btRed"),
                panel.getX(Align.center) + 10,
                panel.getY(Align.bottom),
                Align.bottomLeft, 240, 100, content);
        no.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                dismiss();
            }
        });

        // The table's bottom sits 60 above the close button's top, panel-wide and 200 high, and
        // every icon joins the same row with 70 spacing.
        Table items = new Table();
        UiFactory.placeActor(items, GameRoot.screenWidth / 2, no.getY(
                Align.top) + 60, Align.bottom,
                panel.getWidth(), 200);
        content.addActor(items);
        items.row();

        rewardItems = GameData2.parseRewards(
                GameData2.getVideoRewardConfig());
        for (Boost reward : rewardItems) {
            Group group = CardFactory.createItemIcon(reward.count,
                    "icon_" + reward.booster);
            items.add(group)
                    .space(70);
        }
    }

    @Override
    public void onBack() {
        SoundSettings.playSfx("pop");
        dismiss();
    }

    /**
     * Adds each listed booster's count exactly once. The unqualified GameScreen here is this
     * package's class, while the event is logged through app.ads.GameScreen.host.
     */
    public final void grantItems() {
        for (Boost reward : rewardItems) {
            GameData2.addBoosterCount(reward.booster,
                    reward.count);
        }

        GameScreen.instance.updateItemButtons();
        app.ads.GameScreen.host.logEvent("video_moreItems");
    }

    public final void showRewardVideo() {
        // Nothing is granted when the video reports failure.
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
