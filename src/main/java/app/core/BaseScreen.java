package app.core;

import g.a.a.w.a.a;
import g.a.a.w.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

// A screen to be used to show any popups
public class BaseScreen extends g.a.a.w.a.e_2 {

    /**
     * Ordered by show calls; the last entry is the top that receives the back key.
     */
    public static List<BaseScreen> stack = new ArrayList();

    public b_2 dimBackground;
    public g.a.a.w.a.e_2 content;
    public Runnable dismissCallback;
    public Runnable shownCallback;
    public a transition;

    public BaseScreen(){
        super();

        init();

        // Sizes come from GameRoot, and init adds to hudLayer, so GameRoot must be built before
        // any screen.
        initContent(GameRoot.screenWidth, GameRoot.screenHeight);
    }

    public final void init(){
        dimBackground = UiFactory.createBlankImage(new g.a.a.s.b_2(0, 0, 0, 0.5f), 0, 0, 12, GameRoot.screenWidth, GameRoot.screenHeight, this);

        dismissCallback = () -> {
            p0(false);
            X();
        };

        shownCallback = () -> {

        };

        // Every screen is added to hudLayer on construction, whether or not it is ever shown.
        p0(false);
        GameRoot.hudLayer.x0(this);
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

        o0(g.a.a.w.a.i_2.enabled);
        p0(true);

        content.o();
        content.k(g.a.a.w.a.j.a.v(transition, g.a.a.w.a.j.a.s(shownCallback)));
    }

    public void dismiss(){
        buildHideTransition();

        o0(g.a.a.w.a.i_2.disabled);

        content.o();
        content.k(g.a.a.w.a.j.a.v(transition, g.a.a.w.a.j.a.s(dismissCallback)));

        // Removed at once rather than when the hide transition ends, so the screen below gets back
        // presses during the animation.
        stack.remove(this);
    }

    // Sets up various properties of the content group
    public final void initContent(float width, float height){
        content = new g.a.a.w.a.e_2();

        layoutContent(width, height);

        x0(content);
    }

    // Sets up the position and size of the content group
    public void layoutContent(float width, float height){
        content.m0(width, height);
        content.f0(1);

        // Integer halves: a width of 721 centers at 360.
        content.i0(GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, 1);
    }

    // Builds in the transition properties
    public void buildShowTransition(){
        content.a0(1, 1, 1, 0);

        transition = g.a.a.w.a.j.a.g(0.4f, g.a.a.u.d_2.c);
    }

    // Builds out the transition properties
    public void buildHideTransition(){
        transition = g.a.a.w.a.j.a.h(0.4f, g.a.a.u.d_2.c);
    }

    public a delayedAction(Runnable action, float delay){
        g.a.a.w.a.j.m_2 actions = g.a.a.w.a.j.a.v(
                g.a.a.w.a.j.a.e(delay),
                g.a.a.w.a.j.a.s(action)
        );

        k(actions);

        // Returned so the caller can keep or remove the action.
        return actions;
    }

}
