/*
 * Level-select button: a button image scaled to 90% of its texture sits at the top of a group
 * whose height leaves room for a row of stars below. A locked level shows a lock icon; an unlocked
 * one shows its number and its stars. The button image is the first child, and showTutorialHint
 * centres a particle effect on it.
 */
package app.board2;

import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.UiFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class LevelButton extends Group {
    public LevelButton(int level, int starCount, boolean locked) {
        TextureRegion buttonTex = GameAssets.getRegion("btLevel");
        float width = buttonTex.getRegionWidth() * 0.9F;
        float height = buttonTex.getRegionHeight() * 0.9F;

        // The height adds one gray star's height below the button for the star row.
        this.setSize(width, GameAssets.getRegion("grayStar").getRegionHeight() + height);

        // The button's top edge sits 10 below the group's top edge.
        Actor button = UiFactory.createImage(buttonTex, this.getWidth() / 2.0F, this.getHeight() - 10, Align.top, width, height, this);
        UiFactory.addClickSounds(button);

        if (locked) {
            TextureRegion lockTex = GameAssets.getRegion("icon_lock");
            Actor lockIcon = UiFactory.createImageSized(lockTex, button.getX(Align.center), button.getY(Align.center), Align.center, this);
            lockIcon.setTouchable(Touchable.disabled);
        } else {
            UiFactory.createLabelDefault("" + level, Color.WHITE, 2, button.getX(Align.center), button.getY(Align.center), Align.center, this);
            this.addStars(starCount);
        }
    }

    public void showTutorialHint() {
        Actor button = getChildren().get(0);
        AnimatedGroup particles = new AnimatedGroup(GameAssets.getParticle("ui_tishi1"), button.getX(Align.center), button.getY(Align.center), this);
        particles.play(false);
    }

    public final void addStars(int count) {
        // A negative count adds no star row; zero still builds the rack.
        if (count < 0) return;

        // The rack is anchored at its bottom centre 10 below the group's bottom edge and scaled to
        // 0.9.
        TileRack stars = new TileRack("star", "grayStar", 0, this.getWidth() / 2.0F, -10.0F, Align.bottom, this);
        stars.setScale(0.9F);
        stars.fillSlots(count, false);
    }
}
