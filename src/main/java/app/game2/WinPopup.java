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

import g.a.a.u.k_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.j.a;
import g.a.a.w.a.j.l_2;
import g.a.a.w.a.k.b_2;
import g.a.a.w.a.k.c_2;

public class WinPopup extends ScaledScreen {
    public b_2 panel;
    public e_2 banner;
    public c_2 levelLabel;
    public c_2 countLabel;
    public int starCount;
    public e_2 rootButton;
    public TileRack stars;
    public e_2 replayButton;
    public e_2 nextLevelButton;
    public e_2 adButton;
    public e_2 giftButton;
    public int movesLeft;
    public int collectedCount;

    public WinPopup() {
        panel = UiFactory.createImageSized(GameAssets.getRegion("panel_Blank"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, 1, content);

        banner = UiFactory.createGroupFromRegion(GameAssets.getRegion("banner_Win"), GameRoot.screenWidth / 2, panel.M(2), 1, content);

        b_2 bannerImage = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("banner_Win"), banner);
        c_2 bannerLabel = UiFactory.createLabelWithSize("", g.a.a.s.b_2.g_4, 2.0f, bannerImage.K(1), bannerImage.M(1) + 20, 1, bannerImage.I() * .8f, bannerImage.z() * .6f, banner);
        UiFactory.fitLabelText(bannerLabel, LocalizationManager.translate("title_win"), 2.0f, false);

        rootButton = UiFactory.createGroup(0, 0, 12, content.I(), content.z(), content);
        rootButton.f0(4);
        nextLevelButton = UiFactory.createFramedLabel(LocalizationManager.translate("next_level"), g.a.a.s.b_2.g_4, 1, GameAssets.getRegion("btGreen"), panel.K(4) + 10, panel.M(4) + 20, 12, 250, 100, rootButton);
        nextLevelButton.m(new g.a.a.w.a.l.c_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                SoundSettings.playSfx("pop");
                GameManager.instance.nextLevel();
                dismiss();
            }
        });

        replayButton = UiFactory.createFramedLabel(LocalizationManager.translate("replay"), g.a.a.s.b_2.g_4, 1, GameAssets.getRegion("btRed"), panel.K(4) - 10, panel.M(4) + 20, 20, 250, 100, rootButton);
        replayButton.m(new g.a.a.w.a.l.c_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                SoundSettings.playSfx("pop");
                GameManager.instance.refreshLevel();
                dismiss();
            }
        });

        stars = new TileRack("star_Mid", "grayStar_Mid", 20, panel.K(1), panel.M(1) + 120, 4, content);

        // Placeholder text, replaced in showWin.
        levelLabel = UiFactory.createLabelDefault(LocalizationManager.translate("level") + " 10", g.a.a.s.b_2.g_4, 2.0f, GameRoot.screenWidth / 2, stars.M(4) - 60, 2, content);

        stars.baseSlots[0].k0(.8f);
        stars.baseSlots[0].j0(10);
        stars.baseSlots[0].s0(stars.baseSlots[0].L() - 20);

        stars.baseSlots[2].k0(.8f);
        stars.baseSlots[2].j0(-10);
        stars.baseSlots[2].s0(stars.baseSlots[2].L() - 20);

        giftButton = createGift(panel.K(2), panel.M(1), 1);
        giftButton.f0(1);
        giftButton.k0(.4f);

        // Placeholder text, replaced by updateMovesLabel.
        countLabel = UiFactory.createLabelDefault("1/10", g.a.a.s.b_2.g_4, 1.0f, giftButton.K(4), panel.M(1) - 80, 1, content);

        adButton = CardFactory.createTitledCard(GameAssets.getRegion("btYellow"), "icon_Ad",
                LocalizationManager.translate("open_gift"), panel.K(4), nextLevelButton.M(2) + 40, 4, content);
        // Hidden until showGiftIfReady finds a loaded ad. It is hidden again on click so one popup
        // cannot request two ads.
        adButton.p0(false);
        UiFactory.addClickListener(adButton, () -> {
            adButton.p0(false);

            GameScreen.host.showRewardedVideo(rewarded -> {
                if (rewarded == true) {
                    GameFacade.postRunnable(() -> {
                        new GiftRewardScreen().showRewardPanel(giftButton);
                        // The counter is hidden once the gift has opened.
                        countLabel.p0(false);
                    });
                }
            });
        });
    }

    @Override
    public void dismiss() {
        // The banner ad is shown in show and hidden here, so it is visible only while this popup
        // is open.
        GameScreen.host.updateBannerVisibility(false);
        super.dismiss();
    }

    @Override
    public void buildShowTransition() {
        super.buildShowTransition();

        // The win sequence is deferred to shownCallback rather than started from showWin.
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
        AnimatedGroup particle = new AnimatedGroup(GameAssets.getParticle("banner_win"), banner.K(1), banner.M(1) + 100, content);
        particle.play(true);

        g.a.a.w.a.j.h_2 showAction = a.o(a.u(1, 1, 0.4f, g.a.a.u.d_2.f), a.j(0, 100, 0.4f, g.a.a.u.d_2.f));
        g.a.a.w.a.j.k_2 moveBack = a.s(() -> {
            g.a.a.w.a.j.g_2 scale = a.n(GameRoot.screenWidth / 2, stars.M(4) - 60, 2, 0.6f, g.a.a.u.d_2.c);
            g.a.a.w.a.j.k_2 collectStars = a.s(() -> {
                collectStars();

                // Below the threshold, only the buttons and the optional ad offer appear.
                // Otherwise, 2.4 s after the stars start flying, the gift opens and exactly one
                // threshold's worth of stars is recorded as spent. Any surplus carries over.
                if (movesLeft < GameData2.getGiftStarNumber()) {
                    animateIn();
                    showGiftIfReady();
                } else {
                    delayedAction(() -> {
                        new GiftRewardScreen().showRewardPanel(giftButton);
                        GameData2.addSpentStars(GameData2.getGiftStarNumber());
                        countLabel.p0(false);
                        animateIn();
                    }, 2.4f);
                }
            });
            // Hidden by showWin until it slides in from the left.
            levelLabel.p0(true);
            levelLabel.k(a.v(scale, collectStars));
        });

        banner.k(a.v(showAction, moveBack));
    }

    public final void spawnEffect() {
        // Index 1 depends on the child order created in createGift.
        g.a.a.w.a.b_2 gift = (g.a.a.w.a.b_2) giftButton.G0().get(1);
        AnimatedGroup particle = new AnimatedGroup(GameAssets.getParticle("effect1"), gift.K(1), gift.M(1), giftButton);

        particle.setSlotImage(1, GameAssets.getRegion("close_gift"));
        particle.setSlotTransform(1, gift.I(), gift.I() * 1.6f, gift.z(), gift.z() * 1.6f);
        particle.getSlot(0).h().m(gift.I() * 2.0f);
        particle.getSlot(2).A(0);

        particle.play(true);
    }

    public final void flyItem(k_2 start, k_2 end, Runnable callback) {
        // Create the flying item effect
        AnimatedGroup anim = new AnimatedGroup(GameAssets.getParticle("colors"), start.a, start.b, content);
        anim.play(false);

        // Control point for a curved flight path
        k_2 control = RandomUtil.computeOffset(0, start, end, 0.5f);

        // Apply the action sequence: move to target along the curve, then remove and invoke callback
        anim.k(a.v(
                OrbitAction.create(
                        end.a,                  // Target X
                        end.b,                  // Target Y
                        control.a,            // Control point X
                        control.b,            // Control point Y
                        0.8f,                          // Animation duration in seconds
                        g.a.a.u.d_2.a                // Interpolation curve
                ),
                a.s(() -> {
                    anim.X();                         // Remove animation from stage
                    callback.run();                   // Run the callback
                })
        ));
    }

    public final e_2 createGift(float x, float y, int zone) {
        e_2 group = UiFactory.createGroupFromRegion(GameAssets.getRegion("close_gift"), x, y, zone, content);

        AnimatedGroup veg = new AnimatedGroup(GameAssets.getParticle("eff_veg"), group.I() / 2, group.z() / 2, group);
        veg.k0(1.4f);
        veg.play(false);

        UiFactory.createCenteredImageInGroup(GameAssets.getRegion("close_gift"), group);

        return group;
    }

    public final void updateMovesLabel() {
        // A negative collectedCount means this level's stars exceed the unspent total, so the full
        // movesLeft is shown instead.
        int displayValue = collectedCount < 0 ? movesLeft : collectedCount;
        countLabel.H0(displayValue + "/" + GameData2.getGiftStarNumber());
    }


    // Hiển thị popup chiến thắng
    public void showWin(int currentLevel, int gatheredStars) {
        SoundSettings.playSfx("win");

        levelLabel.H0(LocalizationManager.translate("level") + " " + currentLevel);
        levelLabel.r0(-100, 16);
        levelLabel.p0(false);
        starCount = gatheredStars;
        // The buttons start hidden this way and are restored by animateIn after its delay.
        rootButton.k0(0);
        banner.f0(1);
        banner.k0(0);
        banner.s0(banner.L() - 100);

        // With three or more stars, replay is hidden and next level is repositioned to the panel
        // instead of sitting beside it.
        if (starCount >= 3) {
            replayButton.p0(false);
            nextLevelButton.r0(panel.K(1), 1);
        }

        // movesLeft counts unspent stars including this level's stars. collectedCount is the count
        // before them. Example: total 12, spent 5, gathered 3 gives 7 and 4. The label starts at
        // 4/N and each flown star adds one, up to 7.
        movesLeft = GameData2.totalStars() - GameData2.getSpentStars();
        collectedCount = movesLeft - gatheredStars;
        updateMovesLabel();

        show();
    }

    public final void animateIn() {
        g.a.a.w.a.j.d_2 delay = a.e(.6f);
        l_2 sizeAction = a.u(1, 1, .2f, g.a.a.u.d_2.f);
        rootButton.k(a.v(delay, sizeAction));
    }

    public final void showGiftIfReady() {
        GameFacade.logInfo(GameManager.currentLevel);
        // The ad offer appears only when an ad is loaded and the level is above 5.
        if (GameScreen.host.isRewardedVideoLoaded() && GameManager.currentLevel > 5) {
            adButton.f0(4);
            adButton.k0(0);

            l_2 sizeAction = a.u(.6f, .6f, .2f, g.a.a.u.d_2.f);
            adButton.k(sizeAction);
            adButton.p0(true);
        }
    }

    public final void collectStars() {
        k_2 end = new k_2(giftButton.K(1), giftButton.M(1));

        // When collectedCount is negative, no flight is built and every entry stays null.
        Runnable actions[] = new Runnable[starCount];
        if (collectedCount >= 0) {
            for (int i = 0; i < actions.length; i++) {
                // starCount must not exceed the number of baseSlots.
                k_2 start = new k_2(stars.baseSlots[i].K(1), stars.baseSlots[i].M(1));
                stars.reserveSlot(start);

                actions[i] = () -> {
                    flyItem(start, end, () -> {
                        float size = giftButton.E();

                        l_2 add = a.u(size * 1.1f, size * 1.1f, .1f, g.a.a.u.d_2.c);
                        l_2 reduce = a.u(size * 1.0f, size * 1.0f, .1f, g.a.a.u.d_2.c);

                        spawnEffect();

                        collectedCount++;
                        // Clamped so the label never shows more than the gift threshold.
                        if (collectedCount > GameData2.getGiftStarNumber())
                            collectedCount = GameData2.getGiftStarNumber();

                        updateMovesLabel();

                        giftButton.k(a.v(add, reduce));
                    });
                };
            }
        }

        stars.playFireworks(starCount, actions);
    }
}
