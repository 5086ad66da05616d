/*
 * Shows three base images and up to three slot images laid over them, where slots[i] sits on
 * baseSlots[i]. The constructor lays out the bases. fillSlots adds any missing slots, with an
 * optional pop, and playFireworks sends slots in one after another with a fireworks burst.
 * clearSlots removes them all.
 */
package app.board2;

import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.SoundSettings;
import app.core.UiFactory;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class TileRack extends Group {
    public TextureRegion slotRegion;

    /**
     * Index 0 is the left base, 1 the middle and 2 the right.
     */
    public Image[] baseSlots = new Image[3];

    /**
     * A null entry means that position has no slot yet.
     */
    public Image[] slots = new Image[3];

    public TileRack(String slotName, String baseName, float spacing, float x, float y, int align, Group parent) {
        TextureRegion baseTexture = GameAssets.getRegion(baseName);
        this.slotRegion = GameAssets.getRegion(slotName);

        // The group is only one base wide, so the outer bases extend past its bounds.
        setSize(baseTexture.getRegionWidth(), baseTexture.getRegionHeight());
        setOrigin(Align.center);
        setPosition(x, y, align);
        parent.addActor(this);
        this.baseSlots[1] = UiFactory.createImageSized(baseTexture,
                getWidth() / 2.0F, 0.0F, Align.bottom, this);
        // The left base's right edge sits spacing units left of the middle base, at the same
        // centre height; the right base mirrors this.
        this.baseSlots[0] = UiFactory.createImageSized(baseTexture,
                this.baseSlots[1].getX(Align.left) - spacing, this.baseSlots[1].getY(Align.left), Align.right,
                this);
        this.baseSlots[2] = UiFactory.createImageSized(baseTexture,
                this.baseSlots[1].getX(Align.right) + spacing, this.baseSlots[1].getY(Align.right), Align.left,
                this);
        // Centred origins let slots copy the base's rotation and scale about the centre.
        for (Image baseSlot : this.baseSlots)
            baseSlot.setOrigin(Align.center);
    }

    public final void launchFirework(final Actor actor, final Actor target, float base, final Runnable firework) {
        // The actor starts invisible at the target's centre. It waits base seconds, then runs the
        // callback, the burst and the sound, grows to twice its size, and settles to the target's
        // rotation and scale.
        actor.setPosition(target.getX(Align.center), target.getY(Align.center), Align.center);
        actor.setOrigin(Align.center);
        actor.setScale(0.0F);
        actor.setRotation(0.0F);
        DelayAction delay = Actions.delay(base);

        RotateToAction rotate = Actions.rotateTo(target.getRotation(), 0.2F);
        ScaleToAction scaleUp = Actions.scaleTo(2.0F, 2.0F, 0.2F, Interpolation.linear);
        ScaleToAction scaleBack = Actions.scaleTo(target.getScaleX(), target.getScaleY(), 0.2F, Interpolation.fade);
        // The particle group is created at once but plays only when the delay ends.
        final AnimatedGroup group = new AnimatedGroup( GameAssets.getParticle("fireworks2"),
                                target.getX(Align.center),
                                target.getY(Align.center), this);
        actor.addAction(Actions.sequence(delay,
                Actions.run(() -> {
                    if (firework != null)
                        firework.run();
                    group.play(true);
                    SoundSettings.playSfx("bubble");
                }),
                scaleUp,
                Actions.parallel(rotate, scaleBack)));
    }

    public void clearSlots() {
        for (Actor slot : this.slots) {
            if (slot != null)
                slot.remove();
        }
        // A fresh array marks all three positions empty.
        this.slots = new Image[3];
    }

    public void fillSlots(int count, boolean animate) {
        for (int i = 0; i < count; i++) {
            // Existing slots are kept, so a repeat call adds only the missing ones; count must be
            // at most 3.
            if (this.slots[i] == null) {
                Image slot = UiFactory.createImageSized(this.slotRegion,
                        this.baseSlots[i].getX(Align.center),
                        this.baseSlots[i].getY(Align.center), Align.center, this);
                slot.setOrigin(Align.center);
                slot.setRotation(this.baseSlots[i].getRotation());
                slot.setScale(this.baseSlots[i].getScaleX());
                this.slots[i] = slot;
                if (animate) {
                    // The pop goes from zero to twice the base scale and back, 0.4 s in all.
                    slot.setScale(0.0F);
                    slot.addAction(Actions.sequence(
                            Actions.scaleTo(2.0F, 2.0F, 0.2F, Interpolation.fade),
                            Actions.scaleTo(this.baseSlots[i].getScaleX(), this.baseSlots[i].getScaleY(),
                                    0.2F, Interpolation.fade)));
                }
            }
        }
    }

    public void playFireworks(int count, Runnable[] actions) {
        for (int i = 0; i < count; i++) {
            Image slot = UiFactory.createImageSized(this.slotRegion, 0.0F, -100.0F, Align.center, this);
            this.slots[i] = slot;
            Runnable runnable = actions[i];
            // Slot i starts after i × 0.4 s; with count 3 they pop at 0, 0.4 and 0.8 s. actions
            // needs at least count entries.
            launchFirework(slot, this.baseSlots[i], i * 0.4F, runnable);
        }
    }

    // Turns a point in this rack's coordinates into its parent's, in place.
    public void reserveSlot(Vector2 point) {
        localToStageCoordinates(point);
        getParent().stageToLocalCoordinates(point);
    }
}
