/*
 * Shows a popup that opens a gift and grants one randomly rolled booster. The constructor rolls
 * the reward and hides both buttons. showRewardPanel adopts a caller-built group whose child 0 is
 * an icon and child 1 an Image gift, flies it to the centre and waits for a tap. openGift then
 * shakes the gift, swaps its drawable, spawns particles, flies the reward item out and enables the
 * buttons. Collect, back and the video button all grant through GameData2.addBoosterReward and
 * dismiss; a successful rewarded video doubles reward.count first.
 */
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

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GiftRewardScreen extends BaseScreen {
    public Group collectButton, doubleButton;
    public Label tapHint;
    /**
     * Starts as one Redo booster, but initRewardWeights overwrites both booster and count during
     * construction.
     */
    public Boost reward;

    public GiftRewardScreen() {
        reward = new Boost(GameData2.Booster.Redo, 1);
        dimBackground.getColor().a = 0.8f;

        collectButton = UiFactory.createFramedLabel(
                LocalizationManager.translate("collect"),
                Color.WHITE,
                1.2f,
                GameAssets.getRegion("btGreen"),
                GameRoot.screenWidth / 2 - 20,
                200,
                Align.bottomRight,
                250, 100, content);
        doubleButton = CardFactory.createGreenCard("icon_Ad",
                LocalizationManager.translate("x2video"),
                GameRoot.screenWidth / 2 + 20,
                200,
                Align.bottomLeft,
                content);

        // Both buttons start with setVisible(false). enableButtons switches them on only after the
        // gift has opened.
        doubleButton.setVisible(false);
        collectButton.setVisible(false);

        // Has to run after reward is created, because it writes the rolled booster and count into
        // that object.
        initRewardWeights();

        UiFactory.addClickListener(collectButton, () -> {
            SoundSettings.playSfx("pop");
            dismiss();
            GameData2.addBoosterReward(reward);
        });
        // The video callback grants the reward whatever the outcome. Only on success is the count
        // doubled, e.g. 3 becomes 6, and an ItemDialog shows the new count before granting.
        UiFactory.addClickListener(doubleButton, () -> {
            SoundSettings.playSfx("pop");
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

        // The hint sits at the buttons' bottom edge, y 200, and starts fully transparent until
        // blinkTapHint fades it in after the panel arrives.
        tapHint = UiFactory.createLabelDefault(
                LocalizationManager.translate("tap_to_open"),
                Color.WHITE,
                1.0f,
                GameRoot.screenWidth / 2,
                collectButton.getY(Align.bottom),
                Align.bottom,
                content);
        tapHint.getColor().a = 0;
    }

    @Override
    public void onBack() {
        // Back grants the reward only while collectButton.isVisible() holds; otherwise it is
        // ignored.
        if (collectButton.isVisible()) {
            SoundSettings.playSfx("pop");
            dismiss();
            GameData2.addBoosterReward(reward);
        }
    }

    /**
     * With the origin at the top, the actor stretches to 1.2 vertically while rising 100, then
     * restores over 0.4 s, waits 0.4 s and re-enters itself. The cycle repeats every 1.2 s until
     * its actions are cleared, as openGift does.
     */
    public final void pulse(Actor actor) {
        actor.setOrigin(Align.top);
        ScaleToAction growAction = Actions.scaleTo(
                1,
                1.2f,
                0.4f,
                Interpolation.smooth);
        MoveByAction dyAction = Actions.moveBy(
                0,
                100,
                0.4f,
                Interpolation.smooth);
        ScaleToAction restoreAction = Actions.scaleTo(1,
                1,
                0.4f,
                Interpolation.smooth);
        MoveByAction dyAction2 = Actions.moveBy(0,
                -100,
                0.4f,
                Interpolation.smooth);
        actor.addAction(Actions.sequence(
                Actions.parallel(growAction, dyAction),
                Actions.parallel(restoreAction, dyAction2),
                Actions.delay(0.4f),
                Actions.run(() -> pulse(actor))
        ));
    }

    /**
     * Only unlocked boosters can be drawn, with Redo at weight 40 and every other booster at 10,
     * so with Redo and two others unlocked Redo has a 40/60 chance. Counts 1 to 5 weigh 200, 80,
     * 20, 8 and 2 out of 310, so one item comes up about 65% of the time and five about 0.6%.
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

        countRandom.add(200.0, 1);
        countRandom.add(80.0, 2);
        countRandom.add(20.0, 3);
        countRandom.add(8.0, 4);
        countRandom.add(2.0, 5);

        reward.booster = rewardRandom.pick();
        reward.count = countRandom.pick();
    }

    /**
     * Like CardFactory.createItemIcon, but it sizes the group from the icon region and keeps the
     * natural sizes of "item_Button" and the icon. It also uses a larger 2.4 label and adds the
     * result to the given group.
     */
    public final Group addRewardItem(int count,
                                             String iconName,
                                             Group group) {
        TextureRegion region = GameAssets.getRegion(iconName);
        Group item = new Group();
        item.setSize(region.getRegionWidth(), region.getRegionHeight());

        Actor background = UiFactory.createImageSized(
                GameAssets.getRegion("item_Button"),
                item.getWidth() / 2,
                item.getHeight() / 2,
                Align.left,
                item);

        UiFactory.createImageSized(GameAssets.getRegion(iconName),
                background.getX(Align.center),
                background.getY(Align.center), Align.center,
                item);
        UiFactory.createLabelDefault("+" + count,
                Color.WHITE,
                2.4f,
                background.getX(Align.left) - 10,
                background.getY(Align.left),
                Align.right, item);

        group.addActor(item);
        return item;
    }

    /**
     * Depends on the group's child order: index 0 is the icon removed once the gift opens, and
     * index 1 is the gift Image. clearActions stops the pulse loop before the gift is snapped back
     * to scale 1 at the group's bottom centre.
     */
    public final void openGift(Group group) {
        Actor icon = group.getChildren().get(0);
        Image gift = (Image) group.getChildren().get(1);
        gift.clearActions();
        playScaleThen(gift, group.getWidth() / 2, 0,
                Align.bottom,
                () -> {
                    gift.setOrigin(Align.center);
                    // The 1.5 s shake, growth to 1.1 and 14-unit rise run together, and the gift
                    // opens only after all three finish.
                    gift.addAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            ShakeAction.create(
                                                    1.5f,
                                                    3, 3),
                                            Actions.scaleTo(
                                                    1.1f,
                                                    1.1f,
                                                    1.5f),
                                            Actions.moveBy(
                                                    0,
                                                    14,
                                                    1.5f)
                                    ),
                                    Actions.run(() -> {
                                        UiFactory.setBackgroundDrawable(gift,
                                                GameAssets.getRegion("open_gift"));
                                        // Calling playScaleThen again with an empty callback eases
                                        // the grown, raised gift back to scale 1 at the bottom
                                        // centre while showing the open drawable.
                                        playScaleThen(gift, group.getWidth() / 2, 0, Align.bottom,
                                                () -> {
                                                });
                                        AnimatedGroup star = new AnimatedGroup(
                                                GameAssets.getParticle("EFF_GBox_Down"),
                                                gift.getX(Align.center) - 10,
                                                gift.getY(Align.center),
                                                group);
                                        star.setScale(1.4f);
                                        star.play(true);

                                        // Taken before the return animation has ticked, so the
                                        // centre is still the raised, grown position.
                                        Vector2 center = new Vector2(
                                                gift.getX(Align.center),
                                                gift.getY(Align.center)
                                        );
                                        // The icon region name is "icon_" followed by the
                                        // booster's string form, and the item starts 60 left of
                                        // the gift centre.
                                        Group itemIcon = addRewardItem(
                                                reward.count,
                                                "icon_" + reward.booster,
                                                group
                                        );
                                        flyRewardTo(itemIcon,
                                                center.x - 60,
                                                center.y);

                                        AnimatedGroup highlight = new AnimatedGroup(
                                                GameAssets.getParticle("combat_choice"),
                                                gift.getX(Align.center) - 16,
                                                gift.getY(Align.center) + 20,
                                                group);
                                        highlight.setScale(2);
                                        highlight.play(false);

                                        icon.remove();

                                        // The buttons appear only after this delay, and onBack
                                        // ignores back presses until then because it checks
                                        // collectButton's visibility.
                                        delayedAction(() -> {
                                            enableButtons();
                                        }, 1);

                                        SoundSettings.playSfx("bubble");
                                    }))
                    );
                });
    }

    /**
     * Centres the item on (x, y). Over 1 s it then grows from 0 to 1.2 about its bottom edge,
     * fades in and rises 200, with the catch sound scheduled 0.6 into that.
     */
    public final void flyRewardTo(Group item, float x, float y) {
        item.setPosition(x, y, Align.center);
        item.setOrigin(Align.bottom);
        item.setScale(0);
        item.getColor().a = 0;
        ScaleToAction scale = Actions.scaleTo(1.2f, 1.2f, 1f);
        AlphaAction fade = Actions.fadeIn(1f);
        MoveByAction rise = Actions.moveBy(0, 200, 1,
                Interpolation.fade);
        delayedAction(() -> SoundSettings.playSfx("catch"), 0.6f);
        item.addAction(Actions.parallel(scale, fade, rise));
    }

    /**
     * Scaling to 1 and moving the chosen align point to (x, y) run together for 0.2 s before the
     * callback. In openGift, width/2, 0 and Align.bottom put the gift's bottom centre on the
     * group's bottom centre.
     */
    public final void playScaleThen(Actor gift, float x,
                                    float y, int align,
                                    Runnable callback) {
        ScaleToAction scale = Actions.scaleTo(1, 1, 0.2f);
        MoveToAction move = Actions.moveToAligned(x, y, align, 0.2f);
        RunnableAction call = Actions.run(callback);
        gift.addAction(Actions.sequence(Actions.parallel(
                scale, move), call));
    }

    /**
     * The group is reparented into content and moves to the screen centre at scale 1 over 0.6 s,
     * while show() runs at once. The tap listener is added only after arrival, and on the first
     * tap it clears the group's listeners so openGift cannot start twice.
     */
    public void showRewardPanel(Group group) {
        content.addActor(group);
        group.setOrigin(Align.center);
        MoveToAction move = Actions.moveToAligned(GameRoot.screenWidth / 2, GameRoot.screenHeight * 0.5f, Align.center, 0.6f, Interpolation.fade);
        ScaleToAction scale = Actions.scaleTo(1, 1, 0.6f, Interpolation.fade);
        RunnableAction call = Actions.run(() -> {
            pulse(group.getChildren().get(1));
            blinkTapHint();
            UiFactory.addClickListener(group, () -> {
                tapHint.remove();
                group.clearListeners();
                openGift(group);
            });
        });
        group.addAction(Actions.sequence(Actions.parallel(move, scale), call));
        show();
    }

    /**
     * Without a loaded rewarded video the double button stays hidden and collect is centred
     * horizontally instead of sitting left of centre.
     */
    public final void enableButtons() {
        collectButton.setVisible(true);
        if (GameScreen.host.isRewardedVideoLoaded()) {
            doubleButton.setVisible(true);
        } else {
            collectButton.setX(GameRoot.screenWidth / 2, Align.center);
        }
    }

    /**
     * Fades to full alpha over 0.4 s, dims to alpha 0.3 over 0.4 s and then restarts. Removing the
     * hint on the first tap takes it off the stage, so these actions stop being acted.
     */
    public final void blinkTapHint() {
        AlphaAction fadeAction = Actions.fadeIn(0.4f);
        ColorAction changeColor = Actions.color(new Color(1, 1, 1, 0.3f), 0.4f);
        RunnableAction callback = Actions.run(() -> blinkTapHint());
        tapHint.addAction(Actions.sequence(fadeAction, changeColor, callback));
    }
}
