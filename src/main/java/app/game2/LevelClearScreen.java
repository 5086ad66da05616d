package app.game2;

import app.board2.Tile;
import app.core.AnimatedGroup;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameRoot;
import app.game.LevelManager;
import app.util.RandomUtil;

import g.a.a.s.b_2;
import g.a.a.w.a.j.a;
import g.a.a.w.a.j.d_2;

import java.util.List;

/**
 * Overlay shown when a level is cleared. Tile actors fly up and back to the clear effect, and
 * hiding the effect ends the level.
 */
public class LevelClearScreen extends BaseScreen {
    public AnimatedGroup clearButton;

    public LevelClearScreen() {
        dimBackground.x().d = 0.8f;
        clearButton = new AnimatedGroup(GameAssets.getParticle("clear"),
                GameRoot.screenWidth / 2, 200, content);
        // Dismiss comes before checkClear, so whatever checkClear opens is not closed along with
        // this overlay.
        clearButton.onHide = () -> {
            dismiss();
            LevelManager.instance.boardScene.checkClear();
        };
        clearButton.play(true);
    }

    public final void layoutActor(Tile actor) {
        g.a.a.u.k_2 pos = new g.a.a.u.k_2(0, 0);
        actor.S(pos);
        actor.h0(pos.a, pos.b);
        content.x0(actor);
    }

    /**
     * Each actor waits for delay, rises to 90% of screen height, then heads to the clear effect's
     * position over 1 s. actor::X runs only after the whole sequence.
     */
    public final void animateActor(Tile actor, float delay) {
        actor.f0(12);
        g.a.a.u.k_2 start = new g.a.a.u.k_2(clearButton.J(), clearButton.L());
        g.a.a.u.k_2 end = new g.a.a.u.k_2(actor.J(), GameRoot.screenHeight * 0.9f);
        d_2 wait = a.e(delay);
        g.a.a.w.a.j.g_2 rise = a.n(end.a, end.b, 2, 0.6f, g.a.a.u.d_2.f);
        g.a.a.u.k_2 direction = RandomUtil.add(end, start);
        actor.k(
                a.x(wait, rise,
                        a.o(
                                a.l(start.a, start.b,
                                        1f, g.a.a.u.d_2.c),
                                a.v(
                                        a.e(0.6f),
                                        a.o(
                                                a.r(
                                                        direction.c(),
                                                        0.4f,
                                                        g.a.a.u.d_2.c),
                                                a.t(0,
                                                        0, 0.4f))
                                )
                        ),
                        a.s(actor::X))

        );
    }

    /**
     * Start times are spread over 0.6 s after a fixed 0.6 s lead. With 4 actors the step is 0.15,
     * so starts fall at 0.6, 0.75, 0.9 and 1.05 s. An empty list runs no loop.
     */
    public void animateActors(List<Tile> actors) {
        float delay = 0.6f / actors.size();
        int index = 0;
        for (Tile actor : actors) {
            layoutActor(actor);
            actor.setTint(b_2.g_4);
            animateActor(actor, 0.6f + index * delay);
            index++;
        }
        super.show();
    }
}
