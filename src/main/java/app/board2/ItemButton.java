/*
 * A booster button: a button image with a lock icon over it, which unlock swaps for the item icon
 * and a count badge. The button image is the group's first child, and unlock relies on that to
 * place the badge at its top-right corner. setCount has no effect until unlock has run, because
 * the count label exists only after it.
 */
package app.board2;

import app.core.GameAssets;
import app.core.UiFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class ItemButton extends Group {
    public Image lockIcon;
    public Label countLabel;
    public boolean unlocked;
    public String itemName;

    public ItemButton(String itemName, float x, float y, int align, Group parent) {
        TextureRegion buttonTex = GameAssets.getRegion("item_Button");
        this.setSize(buttonTex.getRegionWidth(), buttonTex.getRegionHeight());
        this.setPosition(x, y, align);

        parent.addActor(this);

        Image button = UiFactory.createCenteredImageInGroup(buttonTex, this);
        UiFactory.addClickSounds(button);

        this.lockIcon = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("icon_Lock"), this);
        // The lock does not take touches, so taps reach the button image beneath, which carries
        // the click sounds.
        this.lockIcon.setTouchable(Touchable.disabled);

        this.itemName = itemName;
    }

    public void setCount(int amount) {
        if (!this.unlocked) return;
        this.countLabel.setText("" + amount);
    }

    /**
     * Each call adds another icon, circle and label, and countLabel then refers to the newest one.
     */
    public void unlock() {
        this.unlocked = true;
        Image icon = UiFactory.createCenteredImageInGroup(GameAssets.getRegion(itemName), this);
        icon.setTouchable(Touchable.disabled);
        this.lockIcon.remove();

        Actor button = this.getChildren().get(0);
        TextureRegion circle = GameAssets.getRegion("circle");
        // The circle is centred on the button's top-right corner, and the label is centred on the
        // circle; it shows "1" until setCount changes it.
        Actor circleImage = UiFactory.createImageSized(circle, button.getX(Align.topRight), button.getY(Align.topRight), Align.center, this);
        this.countLabel = UiFactory.createLabelDefault("1", Color.WHITE, 0.6F, circleImage.getX(Align.center), circleImage.getY(Align.center), Align.center, this);
    }
}
