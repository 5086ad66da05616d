package app.game2;

import app.board.Boost;
import app.board.GameData2;
import app.core.AnimatedGroup;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.ads.GameScreen;
import app.util.LocalizationManager;
import app.util.ShakeAction;
import app.util.WeightedRandom;

import g.a.a.s.b_2;
import g.a.a.s.s.m_2;
import g.a.a.w.a.j.a;
import g.a.a.w.a.j.f_2;
import g.a.a.w.a.j.l_2;
import g.a.a.w.a.k.c_2;

/**
 * Gift box reward. A random booster and count are rolled up front and revealed when the box is
 * tapped. The player can then collect them, or double them by watching a video.
 */
public class GiftRewardScreen extends BaseScreen {
    public g.a.a.w.a.e_2 collectButton, doubleButton;
    public c_2 tapHint;
    public Boost reward;

    public GiftRewardScreen() {
        // This is a placeholder that initRewardWeights overwrites before anything reads it.
        reward = new Boost(GameData2.Booster.Redo, 1);
        dimBackground.x().d = 0.8f;

        collectButton = UiFactory.createFramedLabel(
                LocalizationManager.translate("collect"),
                b_2.g_4,
                1.2f,
                GameAssets.getRegion("btGreen"),
                GameRoot.screenWidth / 2 - 20,
                200,
                20,
                250, 100, content);
        doubleButton = CardFactory.createGreenCard("icon_Ad",
                LocalizationManager.translate("x2video"),
                GameRoot.screenWidth / 2 + 20,
                200,
                12,
                content);

        // Both buttons start with p0(false). enableButtons switches them on only after the gift
        // has opened.
        doubleButton.p0(false);
        collectButton.p0(false);

        initRewardWeights();

        UiFactory.addClickListener(collectButton, () -> {
            SoundSettings.playSfx("pop");
            dismiss();
            GameData2.addBoosterReward(reward);
        });
        UiFactory.addClickListener(doubleButton, () -> {
            SoundSettings.playSfx("pop");
            // The count doubles only on success. Dismissal and the grant happen in every case, so
            // a failed video still pays the base count.
            GameScreen.host.showRewardedVideo((success) -> {
                if (success) {
                    reward.count *= 2;
                    ItemDialog dialog = new ItemDialog();
                    dialog.addItemIcon(reward.count, reward.booster);
                    dialog.show();
                }
                dismiss();
                GameData2.addBoosterReward(reward);
            });
        });

        tapHint = UiFactory.createLabelDefault(
                LocalizationManager.translate("tap_to_open"),
                b_2.g_4,
                1.0f,
                GameRoot.screenWidth / 2,
                collectButton.M(4),
                4,
                content);
        tapHint.x().d = 0;
    }

    @Override
    public void onBack() {
        // Back grants the reward only while collectButton.P() holds; otherwise it is ignored.
        if (collectButton.P()) {
            SoundSettings.playSfx("pop");
            dismiss();
            GameData2.addBoosterReward(reward);
        }
    }

    /**
     * Runs the grow and +100 move together, then the reverse with -100, then a 0.4 s pause. The
     * offsets cancel, so the actor does not drift. The final step queues pulse again, so it
     * repeats until the actor's actions are cleared.
     */
    public final void pulse(g.a.a.w.a.b_2 actor) {
        actor.f0(2);
        l_2 growAction = a.u(
                1,
                1.2f,
                0.4f,
                g.a.a.u.d_2.b);
        f_2 dyAction = a.j(
                0,
                100,
                0.4f,
                g.a.a.u.d_2.b);
        l_2 restoreAction = a.u(1,
                1,
                0.4f,
                g.a.a.u.d_2.b);
        f_2 dyAction2 = a.j(0,
                -100,
                0.4f,
                g.a.a.u.d_2.b);
        actor.k(a.x(
                a.o(growAction, dyAction),
                a.o(restoreAction, dyAction2),
                a.e(0.4f),
                a.s(() -> pulse(actor))
        ));
    }

    /**
     * Each unlocked booster weighs 10, and Redo weighs 40. With Redo and two others unlocked, Redo
     * has 40 of 60.
     */
    public final void initRewardWeights() {
        WeightedRandom<GameData2.Booster> rewardRandom = new WeightedRandom<>();
        WeightedRandom<Integer> countRandom = new WeightedRandom<>();
        for (GameData2.Booster reward : GameData2.Booster.values()) {
            if (GameData2.isBoosterUnlocked(reward)) {
                int weight = 10;
                if (reward == GameData2.Booster.Redo) {
                    weight = 40;
                }
                rewardRandom.add(weight, reward);
            }
        }

        // Count weights total 310. A count of 1 has 200/310, about 65%, and a count of 5 has
        // 2/310, under 1%.
        countRandom.add(200.0, 1);
        countRandom.add(80.0, 2);
        countRandom.add(20.0, 3);
        countRandom.add(8.0, 4);
        countRandom.add(2.0, 5);

        reward.booster = rewardRandom.pick();
        reward.count = countRandom.pick();
    }

    /**
     * Same layout as CardFactory.createItemIcon, but the group is sized from the icon region and
     * no fixed image sizes are given.
     */
    public final g.a.a.w.a.e_2 addRewardItem(int count,
                                             String iconName,
                                             g.a.a.w.a.e_2 group) {
        m_2 region = GameAssets.getRegion(iconName);
        g.a.a.w.a.e_2 item = new g.a.a.w.a.e_2();
        item.m0(region.c(), region.b());

        g.a.a.w.a.b_2 background = UiFactory.createImageSized(
                GameAssets.getRegion("item_Button"),
                item.I() / 2,
                item.z() / 2,
                8,
                item);

        UiFactory.createImageSized(GameAssets.getRegion(iconName),
                background.K(1),
                background.M(1), 1,
                item);
        UiFactory.createLabelDefault("+" + count,
                b_2.g_4,
                2.4f,
                background.K(8) - 10,
                background.M(8),
                16, item);

        group.x0(item);
        return item;
    }

    /**
     * Relies on child order: index 0 is the icon and index 1 is the gift box, matching what
     * showRewardPanel pulses.
     */
    public final void openGift(g.a.a.w.a.e_2 group) {
        g.a.a.w.a.b_2 icon = (g.a.a.w.a.b_2) group.G0().get(0);
        g.a.a.w.a.k.b_2 gift = (g.a.a.w.a.k.b_2) group.G0().get(1);
        gift.o();
        playScaleThen(gift, group.I() / 2, 0,
                4,
                () -> {
                    gift.f0(1);
                    // The shake, resize and move run together for 1.5 s. Only then does the box
                    // swap to the open texture and reveal the reward.
                    gift.k(
                            a.v(
                                    a.p(
                                            ShakeAction.create(
                                                    1.5f,
                                                    3, 3),
                                            a.t(
                                                    1.1f,
                                                    1.1f,
                                                    1.5f),
                                            a.i(
                                                    0,
                                                    14,
                                                    1.5f)
                                    ),
                                    a.s(() -> {
                                        UiFactory.setBackgroundDrawable(gift,
                                                GameAssets.getRegion("open_gift"));
                                        playScaleThen(gift, group.I() / 2, 0, 4,
                                                () -> {
                                                });
                                        AnimatedGroup star = new AnimatedGroup(
                                                GameAssets.getParticle("EFF_GBox_Down"),
                                                gift.K(1) - 10,
                                                gift.M(1),
                                                group);
                                        star.k0(1.4f);
                                        star.play(true);

                                        g.a.a.u.k_2 center = new g.a.a.u.k_2(
                                                gift.K(1),
                                                gift.M(1)
                                        );
                                        g.a.a.w.a.e_2 itemIcon = addRewardItem(
                                                reward.count,
                                                "icon_" + reward.booster,
                                                group
                                        );
                                        flyRewardTo(itemIcon,
                                                center.a - 60,
                                                center.b);

                                        AnimatedGroup highlight = new AnimatedGroup(
                                                GameAssets.getParticle("combat_choice"),
                                                gift.K(1) - 16,
                                                gift.M(1) + 20,
                                                group);
                                        highlight.k0(2);
                                        highlight.play(false);

                                        icon.X();

                                        // Buttons come on 1 s after the reveal, so the reward
                                        // animation is seen before it can be claimed.
                                        delayedAction(() -> {
                                            enableButtons();
                                        }, 1);

                                        SoundSettings.playSfx("bubble");
                                    }))
                    );
                });
    }

    public final void flyRewardTo(g.a.a.w.a.e_2 item, float x, float y) {
        item.i0(x, y, 1);
        item.f0(4);
        item.k0(0);
        item.x().d = 0;
        l_2 scale = a.t(1.2f, 1.2f, 1f);
        g.a.a.w.a.j.b_2 fade = a.f(1f);
        f_2 rise = a.j(0, 200, 1,
                g.a.a.u.d_2.c);
        // The catch sound lands 0.6 s into the 1 s fly-up.
        delayedAction(() -> SoundSettings.playSfx("catch"), 0.6f);
        item.k(a.p(scale, fade, rise));
    }

    public final void playScaleThen(g.a.a.w.a.b_2 gift, float x,
                                    float y, int align,
                                    Runnable callback) {
        l_2 scale = a.t(1, 1, 0.2f);
        g.a.a.w.a.j.g_2 move = a.m(x, y, align, 0.2f);
        g.a.a.w.a.j.k_2 call = a.s(callback);
        gift.k(a.v(a.o(
                scale, move), call));
    }

    public void showRewardPanel(g.a.a.w.a.e_2 group) {
        content.x0(group);
        group.f0(1);
        g.a.a.w.a.j.g_2 move = a.n(GameRoot.screenWidth / 2, GameRoot.screenHeight * 0.5f, 1, 0.6f, g.a.a.u.d_2.c);
        l_2 scale = a.u(1, 1, 0.6f, g.a.a.u.d_2.c);
        g.a.a.w.a.j.k_2 call = a.s(() -> {
            pulse((g.a.a.w.a.b_2) group.G0().get(1));
            blinkTapHint();
            // The tap listener is attached only after the 0.6 s entrance finishes, so taps during
            // the entrance do nothing.
            UiFactory.addClickListener(group, () -> {
                tapHint.X();
                group.p();
                openGift(group);
            });
        });
        group.k(a.v(a.o(move, scale), call));
        show();
    }

    public final void enableButtons() {
        collectButton.p0(true);
        if (GameScreen.host.isRewardedVideoLoaded()) {
            doubleButton.p0(true);
        } else {
            // With no video ready, the double button stays off and collect moves from
            // screenWidth/2 - 20 to the centre.
            collectButton.r0(GameRoot.screenWidth / 2, 1);
        }
    }

    /**
     * Fades, tints to 30% alpha, then calls itself. The hint keeps blinking until it is removed.
     */
    public final void blinkTapHint() {
        g.a.a.w.a.j.b_2 fadeAction = a.f(0.4f);
        g.a.a.w.a.j.c_2 changeColor = a.c(new b_2(1, 1, 1, 0.3f), 0.4f);
        g.a.a.w.a.j.k_2 callback = a.s(() -> blinkTapHint());
        tapHint.k(a.w(fadeAction, changeColor, callback));
    }
}
