package app.board2;

import app.core.GameAssets;
import app.core.UiFactory;

import g.a.a.s.s.m_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.i_2;
import g.a.a.w.a.k.b_2;
import g.a.a.w.a.k.c_2;

public class ItemButton extends e_2 {
    public b_2 lockIcon;
    /**
     * Stays null until unlock, which is why setCount returns early while locked.
     */
    public c_2 countLabel;
    public boolean unlocked;
    public String itemName;

    public ItemButton(String itemName, float x, float y, int align, e_2 parent) {
        m_2 buttonTex = GameAssets.getRegion("item_Button");
        this.m0(buttonTex.c(), buttonTex.b());
        this.i0(x, y, align);

        parent.x0(this);

        b_2 button = UiFactory.createCenteredImageInGroup(buttonTex, this);
        UiFactory.addClickSounds(button);

        this.lockIcon = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("icon_Lock"), this);
        this.lockIcon.o0(i_2.disabled);

        this.itemName = itemName;
    }

    public void setCount(int amount) {
        if (!this.unlocked) return;
        this.countLabel.H0("" + amount);
    }

    public void unlock() {
        this.unlocked = true;
        b_2 icon = UiFactory.createCenteredImageInGroup(GameAssets.getRegion(itemName), this);
        icon.o0(i_2.disabled);
        this.lockIcon.X();

        // Child 0 is the button image, created first in the constructor.
        g.a.a.w.a.b_2 button = (g.a.a.w.a.b_2) this.G0().get(0);
        m_2 circle = GameAssets.getRegion("circle");
        g.a.a.w.a.b_2 circleImage = UiFactory.createImageSized(circle, button.K(18), button.M(18), 1, this);
        // The label starts at "1" until setCount replaces it.
        this.countLabel = UiFactory.createLabelDefault("1", g.a.a.s.b_2.g_4, 0.6F, circleImage.K(1), circleImage.M(1), 1, this);
    }
}
