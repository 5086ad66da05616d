/*
 * A view of one level tile: a group sized to one board cell, holding an image of the tile's value
 * drawn larger by the padding and anchored at the top-left. Its methods move it to its slot
 * (computed from the cell's row and column), to the screen centre, or along an entry curve.
 * updateView redraws the image and tint from the cell's current value, free flag and shade. Each
 * motion method only adds actions and returns at once.
 */
package app.board2;

import app.board.GameData2;
import app.board.ViewportFitter;
import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.UiFactory;
import app.util.OrbitAction;
import app.util.RandomUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class Tile extends Group {
    public Image image;
    public app.board.Tile cell;
    public ViewportFitter board;
    public List<Runnable> pendingActions = new ArrayList<>();
    public Runnable onComplete;

    public Tile(ViewportFitter board, float x, float y, int align, app.board.Tile tile) {
        this.setSize(board.scaledWidth, board.scaledHeight);
        this.setOrigin(Align.center);
        this.setPosition(x, y, align);

        // The image is wider and taller than the cell by the padding and anchored at the group's
        // top-left, so it extends right and down past the group bounds.
        this.image = UiFactory.createImage(GameAssets.getRegion("" + tile.value), 0, this.getHeight(), Align.topLeft, board.scaledWidth + board.paddingX, board.scaledHeight + board.paddingY, this);

        this.cell = tile;
        this.board = board;
    }

    public void playIntro() {
        playPopEffect();
        // Listeners are cleared while the shrink plays, so the tile no longer reacts to touches
        // before it is removed.
        this.clearListeners();
    }

    public final void playPopEffect() {
        // The effect is placed at the tile's centre in the parent's coordinates and added to the
        // parent, so it outlives the tile's removal.
        AnimatedGroup pop = new AnimatedGroup(GameAssets.getParticle("effect3"), this.getX(Align.center), this.getY(Align.center), this.getParent());
        pop.play(true);

        // The origin is reset to the centre so the scale-down shrinks toward the middle.
        this.setOrigin(Align.center);
        this.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2F), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }

    public void moveToCenter() {
        Vector2 center = new Vector2(GameRoot.screenWidth / 2, GameRoot.screenHeight / 2);
        Actor parent = this.getParent();
        Vector2 local = new Vector2(center);
        // moveToAligned works in the parent's coordinates, so the screen centre is converted into
        // them; the tile must have a parent.
        parent.stageToLocalCoordinates(local);
        this.addAction(Actions.moveToAligned(local.x, local.y, Align.center, 0.2F, Interpolation.pow2In));
    }

    public void moveToBoardSlot() {
        Vector2 target = this.board.toScreenPoint(this.cell.row, this.cell.column);
        this.addAction(Actions.moveTo(target.x, target.y, 0.2F, Interpolation.pow2Out));
    }

    public void animateAlongPath(float delay) {
        Vector2 start = new Vector2(this.getX(), this.getY());
        Vector2 end = this.board.toScreenPoint(this.cell.row, this.cell.column);

        // Bend direction depends on which half of the screen the tile starts in.
        int direction = start.x > GameRoot.screenWidth / 2 ? 0 : 1;
        // direction is 0 when the tile starts in the right half and 1 otherwise.
        Vector2 control = RandomUtil.computeOffset(direction, start, end, 0.4F);

        DelayAction wait = Actions.delay(delay);
        OrbitAction orbit = OrbitAction.create(end.x, end.y, control.x, control.y, 0.3F, Interpolation.linear);
        RotateToAction settle = Actions.rotateTo(0, 0.1F);
        Runnable updateView = new Runnable() {
            @Override
            public void run() {
                // The tile snaps to the slot after the orbit, so it ends exactly there; settle
                // then turns rotation back to 0 over 0.1 s.
                setPosition(end.x, end.y);
            }
        };

        addAction(Actions.sequence(wait, orbit, Actions.run(updateView), settle));
    }

    public void updateView() {
        // Here the art comes from levelSet's pack, while the constructor used GameAssets, so after
        // this call the image follows the selected pack.
        TextureRegion region = GameData2.levelSet.getRegion("" + this.cell.value);
        this.image.setDrawable(new TextureRegionDrawable(region));
        float shade = this.cell.shade;
        // Free tiles show at full colour; others are gray-tinted by shade, so a shade of 0.6 gives
        // (0.6, 0.6, 0.6, 1).
        if (this.cell.free) {
            setTint(Color.WHITE);
        } else {
            setTint(new Color(shade, shade, shade, 1));
        }
    }

    public void setTint(Color color) {
        this.image.setColor(color);
    }
}
