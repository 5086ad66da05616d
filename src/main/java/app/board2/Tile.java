package app.board2;

import app.board.GameData2;
import app.board.ViewportFitter;
import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.UiFactory;
import app.util.OrbitAction;
import app.util.RandomUtil;

import g.a.a.u.d_2;
import g.a.a.u.k_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.j.a;
import g.a.a.w.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

public class Tile extends e_2 {
    public b_2 image;
    public app.board.Tile cell;
    public ViewportFitter board;
    public List<Runnable> pendingActions = new ArrayList<>();
    public Runnable onComplete;

    public Tile(ViewportFitter board, float x, float y, int align, app.board.Tile tile) {
        this.m0(board.scaledWidth, board.scaledHeight);
        this.f0(1);
        this.i0(x, y, align);

        // The image region is named by the tile value as text, and the image is larger than the
        // tile by the board padding on each axis.
        this.image = UiFactory.createImage(GameAssets.getRegion("" + tile.value), 0, this.z(), 10, board.scaledWidth + board.paddingX, board.scaledHeight + board.paddingY, this);

        this.cell = tile;
        this.board = board;
    }

    public void playIntro() {
        playPopEffect();
        this.p();
    }

    public final void playPopEffect() {
        AnimatedGroup pop = new AnimatedGroup(GameAssets.getParticle("effect3"), this.K(1), this.M(1), this.C());
        pop.play(true);

        this.f0(1);
        this.k(a.v(a.t(0, 0, 0.2F), a.s(new Runnable() {
            @Override
            public void run() {
                X();
            }
        })));
    }

    public void moveToCenter() {
        k_2 center = new k_2(GameRoot.screenWidth / 2, GameRoot.screenHeight / 2);
        g.a.a.w.a.b_2 parent = this.C();
        // The screen centre is converted through the parent before the move.
        k_2 local = new k_2(center);
        parent.v0(local);
        this.k(a.n(local.a, local.b, 1, 0.2F, d_2.e));
    }

    public void moveToBoardSlot() {
        k_2 target = this.board.toScreenPoint(this.cell.row, this.cell.column);
        this.k(a.l(target.a, target.b, 0.2F, d_2.f));
    }

    public void animateAlongPath(float delay) {
        k_2 start = new k_2(this.J(), this.L());
        k_2 end = this.board.toScreenPoint(this.cell.row, this.cell.column);

        // Bend direction depends on which half of the screen the tile starts in.
        int direction = start.a > GameRoot.screenWidth / 2 ? 0 : 1;
        k_2 control = RandomUtil.computeOffset(direction, start, end, 0.4F);

        g.a.a.w.a.j.d_2 wait = a.e(delay);
        OrbitAction orbit = OrbitAction.create(end.a, end.b, control.a, control.b, 0.3F, d_2.a);
        g.a.a.w.a.j.j_2 settle = a.q(0, 0.1F);
        // Snaps the tile exactly onto the target after the curved move, before the settle step.
        Runnable updateView = new Runnable() {
            @Override
            public void run() {
                h0(end.a, end.b);
            }
        };

        k(a.x(wait, orbit, a.s(updateView), settle));
    }

    public void updateView() {
        // The region comes from the theme loaded by GameScreen, so it follows the current cell
        // value after a shuffle.
        g.a.a.s.s.m_2 region = GameData2.levelSet.getRegion("" + this.cell.value);
        this.image.z0(new g.a.a.w.a.l.k_2(region));
        float shade = this.cell.shade;
        // Free tiles get the fixed tint. Others are greyed with the same shade on all three
        // channels, e.g. shade 0.6 gives (0.6, 0.6, 0.6, 1).
        if (this.cell.free) {
            setTint(g.a.a.s.b_2.g_4);
        } else {
            setTint(new g.a.a.s.b_2(shade, shade, shade, 1));
        }
    }

    public void setTint(g.a.a.s.b_2 color) {
        this.image.b0(color);
    }
}
