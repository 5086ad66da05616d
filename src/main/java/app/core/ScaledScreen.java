package app.core;

import g.a.a.w.a.j.a;

// A scaled down screen that transitions to a larger size, to be used on elements that need scaling
public class ScaledScreen extends BaseScreen {

    /**
     * Scale the show transition ends at; the hide transition always ends at 0.
     */
    public float scale2 = 1f;

    @Override
    public void buildHideTransition() {
        transition = a.u(0, 0, 0.2f, g.a.a.u.d_2.c);
    }

    @Override
    public void buildShowTransition() {
        content.k0(0);

        transition = a.u(scale2, scale2, 0.4f, g.a.a.u.d_2.g_4);
    }
}
