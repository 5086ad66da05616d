package app.board2;

import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.SoundSettings;
import app.core.UiFactory;

import g.a.a.s.s.m_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.j.a;
import g.a.a.w.a.j.d_2;
import g.a.a.w.a.j.j_2;
import g.a.a.w.a.j.l_2;
import g.a.a.w.a.k.b_2;

/**
 * Three base slots. The centre one is placed first, and the left and right ones are offset from it
 * by spacing.
 */
public class TileRack extends e_2 {
    public m_2 slotRegion;

    public b_2[] baseSlots = new b_2[3];

    public b_2[] slots = new b_2[3];

    public TileRack(String slotName, String baseName, float spacing, float x, float y, int align, e_2 parent) {
        m_2 baseTexture = GameAssets.getRegion(baseName);
        this.slotRegion = GameAssets.getRegion(slotName);

        m0(baseTexture.c(), baseTexture.b());
        f0(1);
        i0(x, y, align);
        parent.x0(this);
        // baseSlots[1] must exist before 0 and 2, which read its position.
        this.baseSlots[1] = UiFactory.createImageSized(baseTexture,
                I() / 2.0F, 0.0F, 4, this);
        this.baseSlots[0] = UiFactory.createImageSized(baseTexture,
                this.baseSlots[1].K(8) - spacing, this.baseSlots[1].M(8), 16,
                this);
        this.baseSlots[2] = UiFactory.createImageSized(baseTexture,
                this.baseSlots[1].K(16) + spacing, this.baseSlots[1].M(16), 8,
                this);
        for (b_2 baseSlot : this.baseSlots)
            baseSlot.f0(1);
    }

    /**
     * The actor starts at the target's position. After base seconds, the callback, particle and
     * sound fire, and then it settles to the target's rotation and scale.
     */
    public final void launchFirework(final g.a.a.w.a.b_2 board1, final g.a.a.w.a.b_2 effects, float base, final Runnable firework) {
        board1.i0(effects.K(1), effects.M(1), 1);
        board1.f0(1);
        board1.k0(0.0F);
        board1.j0(0.0F);
        d_2 delay = a.e(base);

        j_2 rotate = a.q(effects.D(), 0.2F);
        l_2 scaleUp = a.u(2.0F, 2.0F, 0.2F, g.a.a.u.d_2.a);
        l_2 scaleBack = a.u(effects.E(), effects.F(), 0.2F, g.a.a.u.d_2.c);
        final AnimatedGroup group = new AnimatedGroup( GameAssets.getParticle("fireworks2"),
                                effects.K(1),
                                effects.M(1), this);
        board1.k(a.x(delay,
                a.s(() -> {
                    // firework may be null.
                    if (firework != null)
                        firework.run();
                    group.play(true);
                    SoundSettings.playSfx("bubble");
                }),
                scaleUp,
                a.o(rotate, scaleBack)));
    }

    public void clearSlots() {
        for (g.a.a.w.a.b_2 slot : this.slots) {
            if (slot != null)
                slot.X();
        }
        // A fresh array drops references to the removed images.
        this.slots = new b_2[3];
    }

    /**
     * count may not exceed 3. Slots that are already filled are left as they are, so repeat calls
     * add only the missing ones.
     */
    public void fillSlots(int count, boolean animate) {
        for (int i = 0; i < count; i++) {
            if (this.slots[i] == null) {
                b_2 slot = UiFactory.createImageSized(this.slotRegion,
                        this.baseSlots[i].K(1),
                        this.baseSlots[i].M(1), 1, this);
                slot.f0(1);
                slot.j0(this.baseSlots[i].D());
                slot.k0(this.baseSlots[i].E());
                this.slots[i] = slot;
                if (animate) {
                    slot.k0(0.0F);
                    slot.k(a.v(
                            a.u(2.0F, 2.0F, 0.2F, g.a.a.u.d_2.c),
                            a.u(this.baseSlots[i].E(), this.baseSlots[i].F(),
                                    0.2F, g.a.a.u.d_2.c)));
                }
            }
        }
    }

    /**
     * actions needs at least count entries. Launches are staggered by 0.4 s, so the third starts
     * at 0.8 s.
     */
    public void playFireworks(int count, Runnable[] actions) {
        for (int i = 0; i < count; i++) {
            b_2 slot = UiFactory.createImageSized(this.slotRegion, 0.0F, -100.0F, 1, this);
            this.slots[i] = slot;
            Runnable runnable = actions[i];
            launchFirework(slot, this.baseSlots[i], i * 0.4F, runnable);
        }
    }

    // Turns a point in this rack's coordinates into its parent's, in place.
    public void reserveSlot(g.a.a.u.k_2 point) {
        S(point);
        C().v0(point);
    }
}
