/*
 * Victory popup showing the level number, the stars earned and progress toward a star gift.
 * showWin must be called first: it stores the star counts, puts the banner, buttons and level
 * label in their start state and shows the popup, after which the show transition's callback runs
 * playWinAnimation. That animation pops the banner in, slides the level label under the stars,
 * then flies each earned star to the gift icon and raises the counter as each arrives. When enough
 * stars are banked, a gift reward screen opens and those stars are spent. The bottom buttons then
 * grow in and, if a rewarded video is ready, an ad button offers another gift.
 */
package app.game2;

import app.ads.GameScreen;
import app.board.GameData2;
import app.board2.TileRack;
import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.util.LocalizationManager;
import app.util.OrbitAction;
import app.util.RandomUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class WinPopup extends ScaledScreen {
    public Image panel;
    public Group banner;
    public Label levelLabel;
    public Label countLabel;
    public int starCount;
    public Group rootButton;
    public TileRack stars;
    public Group replayButton;
    public Group nextLevelButton;
    public Group adButton;
    public Group giftButton;
    /**
     * GameData2.totalStars() minus getSpentStars(), the stars available toward the gift, set in
     * showWin.
     */
    public int movesLeft;
    /**
     * Counter value before this level's stars arrive; each landing star adds one, capped at the
     * gift star number. A negative value makes updateMovesLabel show movesLeft and leaves
     * collectStars with no flight actions.
     */
    public int collectedCount;

    public WinPopup() {
        panel = UiFactory.createImageSized(GameAssets.getRegion("panel_Blank"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center, content);

        banner = UiFactory.createGroupFromRegion(GameAssets.getRegion("banner_Win"), GameRoot.screenWidth / 2, panel.getY(Align.top), Align.center, content);

        Image bannerImage = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("banner_Win"), banner);
        Label bannerLabel = UiFactory.createLabelWithSize("", Color.WHITE, 2.0f, bannerImage.getX(Align.center), bannerImage.getY(Align.center) + 20, Align.center, bannerImage.getWidth() * .8f, bannerImage.getHeight() * .6f, banner);
        UiFactory.fitLabelText(bannerLabel, LocalizationManager.translate("title_win"), 2.0f, false);

        // Full-screen group holding the replay and next buttons. Its origin is at the bottom, so
        // animateIn grows them upward after showWin shrinks the group to zero.
        rootButton = UiFactory.createGroup(0, 0, Align.bottomLeft, content.getWidth(), content.getHeight(), content);
        rootButton.setOrigin(Align.bottom);
        nextLevelButton = UiFactory.createFramedLabel(LocalizationManager.translate("next_level"), Color.WHITE, 1, GameAssets.getRegion("btGreen"), panel.getX(Align.bottom) + 10, panel.getY(Align.bottom) + 20, Align.bottomLeft, 250, 100, rootButton);
        nextLevelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                GameManager.instance.nextLevel();
                dismiss();
            }
        });

        replayButton = UiFactory.createFramedLabel(LocalizationManager.translate("replay"), Color.WHITE, 1, GameAssets.getRegion("btRed"), panel.getX(Align.bottom) - 10, panel.getY(Align.bottom) + 20, Align.bottomRight, 250, 100, rootButton);
        replayButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                GameManager.instance.refreshLevel();
                dismiss();
            }
        });

        stars = new TileRack("star_Mid", "grayStar_Mid", 20, panel.getX(Align.center), panel.getY(Align.center) + 120, Align.bottom, content);

        levelLabel = UiFactory.createLabelDefault(LocalizationManager.translate("level") + " 10", Color.WHITE, 2.0f, GameRoot.screenWidth / 2, stars.getY(Align.bottom) - 60, Align.top, content);

        // The outer star slots are shrunk, tilted in opposite directions and lowered 20 units so
        // they fan out around slot 1.
        stars.baseSlots[0].setScale(.8f);
        stars.baseSlots[0].setRotation(10);
        stars.baseSlots[0].setY(stars.baseSlots[0].getY() - 20);

        stars.baseSlots[2].setScale(.8f);
        stars.baseSlots[2].setRotation(-10);
        stars.baseSlots[2].setY(stars.baseSlots[2].getY() - 20);

        // Gift icon at the panel center, scaled to 0.4; stars fly to its center and it pulses on
        // each arrival.
        giftButton = createGift(panel.getX(Align.top), panel.getY(Align.center), 1);
        giftButton.setOrigin(Align.center);
        giftButton.setScale(.4f);

        // This text and the level label's text are replaced in showWin before the popup appears.
        countLabel = UiFactory.createLabelDefault("1/10", Color.WHITE, 1.0f, giftButton.getX(Align.bottom), panel.getY(Align.center) - 80, Align.center, content);

        adButton = CardFactory.createTitledCard(GameAssets.getRegion("btYellow"), "icon_Ad",
                LocalizationManager.translate("open_gift"), panel.getX(Align.bottom), nextLevelButton.getY(Align.top) + 40, Align.bottom, content);
        // Stays hidden until showGiftIfReady reveals it. A tap hides it again first, so a second
        // tap cannot start another video, and the gift screen is queued only when the reward is
        // granted.
        adButton.setVisible(false);
        UiFactory.addClickListener(adButton, () -> {
            adButton.setVisible(false);

            GameScreen.host.showRewardedVideo(rewarded -> {
                if (rewarded == true) {
                    GameFacade.postRunnable(() -> {
                        new GiftRewardScreen().showRewardPanel(giftButton);
                        countLabel.setVisible(false);
                    });
                }
            });
        });
    }

    @Override
    public void dismiss() {
        // The banner ad is hidden when the popup closes, matching show, which makes it visible.
        GameScreen.host.updateBannerVisibility(false);
        super.dismiss();
    }

    @Override
    public void buildShowTransition() {
        super.buildShowTransition();

        // Set after the base transition is built, so the win animation waits until the popup has
        // finished appearing.
        shownCallback = () -> {
            playWinAnimation();
        };
    }

    @Override
    public void show() {
        GameScreen.host.updateBannerVisibility(true);
        super.show();
    }

    public final void playWinAnimation() {
        AnimatedGroup particle = new AnimatedGroup(GameAssets.getParticle("banner_win"), banner.getX(Align.center), banner.getY(Align.center) + 100, content);
        particle.play(true);

        // The banner grows from the zero scale set in showWin and moves back up the 100 units
        // showWin lowered it, both over 0.4 seconds.
        ParallelAction showAction = Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.pow2Out), Actions.moveBy(0, 100, 0.4f, Interpolation.pow2Out));
        RunnableAction moveBack = Actions.run(() -> {
            // Slides the level label from its off-screen left position to centered 60 units below
            // the stars over 0.6 seconds.
            MoveToAction scale = Actions.moveToAligned(GameRoot.screenWidth / 2, stars.getY(Align.bottom) - 60, Align.top, 0.6f, Interpolation.fade);
            RunnableAction collectStars = Actions.run(() -> {
                collectStars();

                // Below the gift star number, the buttons come in right away. Otherwise, after 2.4
                // seconds the gift reward opens, that many stars are marked spent and the counter
                // hides; e.g. with a gift number of 10 and 12 available, 10 are spent.
                if (movesLeft < GameData2.getGiftStarNumber()) {
                    animateIn();
                    showGiftIfReady();
                } else {
                    delayedAction(() -> {
                        new GiftRewardScreen().showRewardPanel(giftButton);
                        GameData2.addSpentStars(GameData2.getGiftStarNumber());
                        countLabel.setVisible(false);
                        animateIn();
                    }, 2.4f);
                }
            });
            // Hidden by showWin until it slides in from the left.
            levelLabel.setVisible(true);
            levelLabel.addAction(Actions.sequence(scale, collectStars));
        });

        banner.addAction(Actions.sequence(showAction, moveBack));
    }

    public final void spawnEffect() {
        // Uses the gift group's second child for the burst's position and size.
        Actor gift = giftButton.getChildren().get(1);
        AnimatedGroup particle = new AnimatedGroup(GameAssets.getParticle("effect1"), gift.getX(Align.center), gift.getY(Align.center), giftButton);

        particle.setSlotImage(1, GameAssets.getRegion("close_gift"));
        // Slot 1 shows the close_gift image with bounds from the gift's size up to 1.6 times it.
        // Slot 0's x scale tops out at twice the gift width, and slot 2 gets a particle limit of
        // zero.
        particle.setSlotTransform(1, gift.getWidth(), gift.getWidth() * 1.6f, gift.getHeight(), gift.getHeight() * 1.6f);
        particle.getSlot(0).getXScale().setHigh(gift.getWidth() * 2.0f);
        particle.getSlot(2).setMaxParticleCount(0);

        particle.play(true);
    }

    /**
     * Sends a particle effect along a curve from start to end in 0.8 seconds. It then removes the
     * effect before running callback, so each flight cleans up after itself.
     */
    public final void flyItem(Vector2 start, Vector2 end, Runnable callback) {
        // Create the flying item effect
        AnimatedGroup anim = new AnimatedGroup(GameAssets.getParticle("colors"), start.x, start.y, content);
        anim.play(false);

        // Control point for a curved flight path
        Vector2 control = RandomUtil.computeOffset(0, start, end, 0.5f);

        // Apply the action sequence: move to target along the curve, then remove and invoke callback
        anim.addAction(Actions.sequence(
                OrbitAction.create(
                        end.x,                  // Target X
                        end.y,                  // Target Y
                        control.x,            // Control point X
                        control.y,            // Control point Y
                        0.8f,                          // Animation duration in seconds
                        Interpolation.linear                // Interpolation curve
                ),
                Actions.run(() -> {
                    anim.remove();                         // Remove animation from stage
                    callback.run();                   // Run the callback
                })
        ));
    }

    /**
     * Builds a gift icon from a particle group scaled 1.4 at the group's center, with the
     * close_gift image added after it so it draws on top.
     */
    public final Group createGift(float x, float y, int zone) {
        Group group = UiFactory.createGroupFromRegion(GameAssets.getRegion("close_gift"), x, y, zone, content);

        AnimatedGroup veg = new AnimatedGroup(GameAssets.getParticle("eff_veg"), group.getWidth() / 2, group.getHeight() / 2, group);
        veg.setScale(1.4f);
        veg.play(false);

        UiFactory.createCenteredImageInGroup(GameAssets.getRegion("close_gift"), group);

        return group;
    }

    public final void updateMovesLabel() {
        // A negative collectedCount falls back to movesLeft; e.g. with a gift number of 10, 2
        // available and 3 gathered, collectedCount is -1 and the label reads 2/10.
        int displayValue = collectedCount < 0 ? movesLeft : collectedCount;
        countLabel.setText(displayValue + "/" + GameData2.getGiftStarNumber());
    }


    // Hiển thị popup chiến thắng
    public void showWin(int currentLevel, int gatheredStars) {
        SoundSettings.playSfx("win");

        levelLabel.setText(LocalizationManager.translate("level") + " " + currentLevel);
        levelLabel.setX(-100, Align.right);
        levelLabel.setVisible(false);
        starCount = gatheredStars;
        rootButton.setScale(0);
        banner.setOrigin(Align.center);
        banner.setScale(0);
        banner.setY(banner.getY() - 100);

        // With three or more stars, replay is hidden and the next-level button is centered on the
        // panel.
        if (starCount >= 3) {
            replayButton.setVisible(false);
            nextLevelButton.setX(panel.getX(Align.center), Align.center);
        }

        // E.g. 12 total stars, none spent and 3 gathered give movesLeft 12 and collectedCount 9,
        // so the label shows 9 before the stars fly.
        movesLeft = GameData2.totalStars() - GameData2.getSpentStars();
        collectedCount = movesLeft - gatheredStars;
        updateMovesLabel();

        show();
    }

    public final void animateIn() {
        // Buttons wait 0.6 seconds, then grow from the zero scale set in showWin to full size in
        // 0.2 seconds.
        DelayAction delay = Actions.delay(.6f);
        ScaleToAction sizeAction = Actions.scaleTo(1, 1, .2f, Interpolation.pow2Out);
        rootButton.addAction(Actions.sequence(delay, sizeAction));
    }

    public final void showGiftIfReady() {
        GameFacade.logInfo(GameManager.currentLevel);
        // The ad gift is offered only when a rewarded video is already loaded and the level is
        // above 5; the button grows from 0 to 0.6 scale about its bottom edge.
        if (GameScreen.host.isRewardedVideoLoaded() && GameManager.currentLevel > 5) {
            adButton.setOrigin(Align.bottom);
            adButton.setScale(0);

            ScaleToAction sizeAction = Actions.scaleTo(.6f, .6f, .2f, Interpolation.pow2Out);
            adButton.addAction(sizeAction);
            adButton.setVisible(true);
        }
    }

    public final void collectStars() {
        Vector2 end = new Vector2(giftButton.getX(Align.center), giftButton.getY(Align.center));

        // One action per earned star, so starCount must not exceed the rack's slot count. When
        // collectedCount is negative, the array is passed on with every entry null.
        Runnable actions[] = new Runnable[starCount];
        if (collectedCount >= 0) {
            for (int i = 0; i < actions.length; i++) {
                Vector2 start = new Vector2(stars.baseSlots[i].getX(Align.center), stars.baseSlots[i].getY(Align.center));
                stars.reserveSlot(start);

                actions[i] = () -> {
                    flyItem(start, end, () -> {
                        float size = giftButton.getScaleX();

                        // Pulses the gift to 1.1 times its current scale and back, 0.1 seconds
                        // each way.
                        ScaleToAction add = Actions.scaleTo(size * 1.1f, size * 1.1f, .1f, Interpolation.fade);
                        ScaleToAction reduce = Actions.scaleTo(size * 1.0f, size * 1.0f, .1f, Interpolation.fade);

                        spawnEffect();

                        // Each landing star raises the counter by one, clamped at the gift number:
                        // from 9 with 3 stars and a gift number of 10, it reads 10, 10, 10.
                        collectedCount++;
                        if (collectedCount > GameData2.getGiftStarNumber())
                            collectedCount = GameData2.getGiftStarNumber();

                        updateMovesLabel();

                        giftButton.addAction(Actions.sequence(add, reduce));
                    });
                };
            }
        }

        stars.playFireworks(starCount, actions);
    }
}
