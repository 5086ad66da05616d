package app.board2;

import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.UiFactory;

import g.a.a.s.s.m_2;
import g.a.a.w.a.b_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.i_2;

public class LevelButton extends e_2 {
    public LevelButton(int level, int starCount, boolean locked) {
        m_2 buttonTex = GameAssets.getRegion("btLevel");
        float width = buttonTex.c() * 0.9F;
        float height = buttonTex.b() * 0.9F;

        // The height leaves room for a row of stars below the button, which is scaled to 90%.
        this.m0(width, GameAssets.getRegion("grayStar").b() + height);

        b_2 button = UiFactory.createImage(buttonTex, this.I() / 2.0F, this.z() - 10, 2, width, height, this);
        UiFactory.addClickSounds(button);

        // Locked buttons show only the lock, with no level number and no stars.
        if (locked) {
            m_2 lockTex = GameAssets.getRegion("icon_lock");
            b_2 lockIcon = UiFactory.createImageSized(lockTex, button.K(1), button.M(1), 1, this);
            lockIcon.o0(i_2.disabled);
        } else {
            UiFactory.createLabelDefault("" + level, g.a.a.s.b_2.g_4, 2, button.K(1), button.M(1), 1, this);
            this.addStars(starCount);
        }
    }

    public void showTutorialHint() {
        // Child 0 is the button image, because the constructor creates it before anything else.
        b_2 button = G0().get(0);
        AnimatedGroup particles = new AnimatedGroup(GameAssets.getParticle("ui_tishi1"), button.K(1), button.M(1), this);
        particles.play(false);
    }

    public final void addStars(int count) {
        // A negative count shows no star rack at all. 0 still builds the rack.
        if (count < 0) return;

        TileRack stars = new TileRack("star", "grayStar", 0, this.I() / 2.0F, -10.0F, 4, this);
        stars.k0(0.9F);
        stars.fillSlots(count, false);
    }
}
