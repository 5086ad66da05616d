package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

// A screen to be used to show any popups
public class BaseScreen extends Group {

    /**
     * Ordered by show calls; the last entry is the top that receives the back key.
     */
    public static List<BaseScreen> stack = new ArrayList();

    public Image dimBackground;
    public Group content;
    public Runnable dismissCallback;
    public Runnable shownCallback;
    public Action transition;

    public BaseScreen(){
        super();

        init();

        // Sizes come from GameRoot, and init adds to hudLayer, so GameRoot must be built before
        // any screen.
        initContent(GameRoot.screenWidth, GameRoot.screenHeight);
    }

    public final void init(){
        dimBackground = UiFactory.createBlankImage(new Color(0, 0, 0, 0.5f), 0, 0, Align.bottomLeft, GameRoot.screenWidth, GameRoot.screenHeight, this);

        dismissCallback = () -> {
            setVisible(false);
            remove();
        };

        shownCallback = () -> {

        };

        // Every screen is added to hudLayer on construction, whether or not it is ever shown.
        setVisible(false);
        GameRoot.hudLayer.addActor(this);
    }

    /* Utility methods */

    // Gets the last added item
    public static BaseScreen top(){
        if(stack.size() <= 0)
            return null;
        else
            return stack.get(stack.size() - 1);
    }

    // Tells the last screen to go back
    public static void closeTop(){
        BaseScreen screen = top();

        if(screen == null)
            return;

        // onBack does nothing by default, so back closes a screen only where a subclass dismisses
        // it.
        screen.onBack();
    }

    // Called when the back key is pressed while this screen is on top
    public void onBack(){
    }

    /* Main logical methods of the screen */

    // Tells if the screen is currently at the top
    public boolean isTop(){
        // With an empty stack top is null and equals gives false.
        return equals(top());
    }

    public void show(){
        // Pushed before the transition starts, so it is top at once; showing twice pushes it twice
        // and takes two dismisses to leave the stack.
        stack.add(this);

        buildShowTransition();

        setTouchable(Touchable.enabled);
        setVisible(true);

        content.clearActions();
        content.addAction(Actions.sequence(transition, Actions.run(shownCallback)));
    }

    public void dismiss(){
        buildHideTransition();

        setTouchable(Touchable.disabled);

        content.clearActions();
        content.addAction(Actions.sequence(transition, Actions.run(dismissCallback)));

        // Removed at once rather than when the hide transition ends, so the screen below gets back
        // presses during the animation.
        stack.remove(this);
    }

    // Sets up various properties of the content group
    public final void initContent(float width, float height){
        content = new Group();

        layoutContent(width, height);

        addActor(content);
    }

    // Sets up the position and size of the content group
    public void layoutContent(float width, float height){
        content.setSize(width, height);
        content.setOrigin(Align.center);

        // Integer halves: a width of 721 centers at 360.
        content.setPosition(GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center);
    }

    // Builds in the transition properties
    public void buildShowTransition(){
        content.setColor(1, 1, 1, 0);

        transition = Actions.fadeIn(0.4f, Interpolation.fade);
    }

    // Builds out the transition properties
    public void buildHideTransition(){
        transition = Actions.fadeOut(0.4f, Interpolation.fade);
    }

    public Action delayedAction(Runnable action, float delay){
        SequenceAction actions = Actions.sequence(
                Actions.delay(delay),
                Actions.run(action)
        );

        addAction(actions);

        // Returned so the caller can keep or remove the action.
        return actions;
    }

}
