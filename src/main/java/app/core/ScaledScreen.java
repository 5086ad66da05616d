package app.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// A scaled down screen that transitions to a larger size, to be used on elements that need scaling
public class ScaledScreen extends BaseScreen {

    /**
     * Scale the show transition ends at; the hide transition always ends at 0.
     */
    public float showScale = 1f;

    @Override
    public void buildHideTransition() {
        transition = Actions.scaleTo(0, 0, 0.2f, Interpolation.fade);
    }

    @Override
    public void buildShowTransition() {
        content.setScale(0);

        transition = Actions.scaleTo(showScale, showScale, 0.4f, Interpolation.swingOut);
    }
}
