/*
 * Extends the board with an entry animation, a move timer that earns progress steps, star scoring,
 * hints, a shuffle effect and a level-clear path. The constructor sends every tile from beyond the
 * top corners of the screen along a curve to its slot. Starts within a layer are staggered by 0.03
 * s, and GameScreen.fadeOut blocks touches until the last start delay has passed. elapsed grows in
 * act only while a level is active and the game screen is on top; resetTimer turns a fast interval
 * into one completed step, which getProgress and getStarCount then read.
 */
package app.board2;

import app.board.GameData2;
import app.board.Layer;
import app.board.ViewportFitter;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.game.GameManager;
import app.game2.GameScreen;
import app.game2.LevelClearScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class GameBoard extends Board {
    public float elapsed = 0.0F;
    public int completedSteps = 0;

    public GameBoard(app.board.Board level, ViewportFitter viewport, Group parent) {
        super(level, viewport, parent);

        float animationTime = 0.0F;
        // y is the screen height, so tiles start at the top edge: even layers hang just left of
        // the left edge, and odd layers just right of the right edge.
        Vector2 offscreenLeft = new Vector2(0, GameRoot.screenHeight);
        Vector2 offscreenRight = new Vector2(GameRoot.screenWidth, GameRoot.screenHeight);

        for (Layer layer : level.layers) {
            int count = 0;
            for (app.board.Tile cell : layer.tiles) {
                Tile tile = this.tiles.get(cell);

                if (layer.layerIndex % 2 == 0) {
                    tile.setPosition(offscreenLeft.x, offscreenLeft.y, Align.bottomRight);
                } else {
                    tile.setPosition(offscreenRight.x, offscreenRight.y, Align.bottomLeft);
                }

                int index = count + 1;
                // count restarts for each layer, so animationTime ends as the largest delay in any
                // single layer; a layer of 21 tiles gives 20 × 0.03 = 0.6 s. This covers the last
                // start only, not the 0.3 s flight.
                float delay = count * 0.03F;
                if (delay > animationTime) {
                    animationTime = delay;
                }

                tile.animateAlongPath(delay);
                count = index;
            }
        }

        GameScreen.fadeOut(animationTime, null);
    }

    public void resetTimer() {
        // A step counts only when the interval was shorter than the star time; elapsed resets
        // either way.
        if (this.elapsed < GameData2.getCountStarTime()) ++this.completedSteps;
        this.elapsed = 0.0F;
    }

    public float getProgress() {
        // Integer division: a level of 30 tiles needs 10 steps, so 8 steps give 0.8. With fewer
        // than 3 tiles the divisor is 0, giving Infinity (3 stars), or NaN when no step was made
        // (0 stars).
        int fullProgress = this.levelData.tileCount / 3;
        return this.completedSteps * 1.0F / fullProgress;
    }

    public int getStarCount() {
        float progress = getProgress();
        // The thresholds are strict: exactly 0.75 yields 2 stars, and 0.8 yields 3.
        if (progress > 0.75F) return 3;
        if (progress > 0.5F) return 2;
        if (progress > 0.25F) return 1;
        return 0;
    }

    public boolean tryShowHint() {
        // controller must be a PlayStage for this cast; a null pick makes showHintTiles return
        // false.
        List<app.board.Tile> selection = ((PlayStage) this.controller).grid.pickTilesToAdd(this.levelData);
        return showHintTiles(selection);
    }

    public void moveTileOut(Tile tile, final Runnable onComplete) {
        // The slot point is converted from the tile's layer coordinates through the stage into
        // controller's coordinates, and the tile moves there. The update then sets the layer-local
        // point and layoutColumn re-adds the tile to its layer group, so it does not jump when it
        // changes parent.
        Actor layer = (Group) getChildren().get(tile.cell.layer);
        Vector2 screenPos = this.layout.toScreenPoint(tile.cell.row, tile.cell.column);
        Vector2 start = new Vector2(screenPos);
        layer.localToStageCoordinates(start);
        controller.stageToLocalCoordinates(start);

        final Vector2 target = screenPos;
        final Tile current = tile;

        Runnable update = new Runnable() {
            @Override
            public void run() {
                current.setPosition(target.x, target.y);
                highlightNeighbors(tile);
                layoutColumn(current.cell.layer);

                if (onComplete != null) {
                    // onComplete is posted through GameFacade to run later rather than inline.
                    GameFacade.postRunnable(onComplete);
                }
            }
        };

        tile.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(start.x, start.y, 0.2F), Actions.scaleTo(1, 1, 0.2F)), Actions.run(update)));
    }

    public boolean showHintTiles(List<app.board.Tile> hint) {
        if (hint == null) return false;

        SoundSettings.playSfx("showhint");
        int index = 0;
        for (app.board.Tile cell : hint) {
            final Tile tile = tiles.get(cell);
            // Each hint tile is selected 0.2 s after the one before it (0, 0.2, 0.4 s); a later
            // one can be refused if the rack has filled by then.
            this.runDelayed(new Runnable() {
                @Override
                public void run() {
                    selectTile(tile);
                }
            }, index++ * 0.2F);
        }
        return true;
    }

    public void refillBoard() {
        List<Tile> list = new ArrayList<>();
        for (app.board.Tile tile : this.levelData.tiles) {
            list.add(tiles.get(tile));
        }

        if (list.size() <= 0) return;

        // Only the first tile carries the timed callback, so the shuffle runs once. That is 0.4 s
        // after the start (0.2 s move plus 0.2 s delay), once all tiles have gathered at the
        // centre; each view is then redrawn with its new value and sent back to its slot.
        final Tile first = list.get(0);
        list.remove(first);

        Vector2 center = new Vector2(GameRoot.screenWidth / 2, GameRoot.screenHeight / 2);
        first.getParent().stageToLocalCoordinates(center);

        Runnable update = new Runnable() {
            @Override
            public void run() {
                SoundSettings.playSfx("makenew");
                levelData.shuffleTiles();
                first.updateView();
                first.moveToBoardSlot();

                for (Tile tile : list) {
                    tile.updateView();
                    tile.moveToBoardSlot();
                }
            }
        };

        final List<Tile> remaining = list;

        first.addAction(Actions.sequence(Actions.moveToAligned(center.x, center.y, Align.center, 0.2F, Interpolation.pow2In), Actions.delay(0.2F), Actions.run(update)));

        for (Tile tile : remaining) {
            tile.moveToCenter();
        }
    }

    public void clearBoard() {
        List<Tile> cleared = new ArrayList<>();
        // The chosen tiles leave the level data before rebuildAll, whose layoutColumn re-adds only
        // tiles still present, so their views are detached before LevelClearScreen animates them.
        List<app.board.Tile> solution = this.levelData.pickRandomValueTiles();

        for (app.board.Tile cell : solution) {
            Tile view = tiles.get(cell);
            cleared.add(view);
            this.levelData.removeTile(cell);
        }

        this.rebuildAll();
        new LevelClearScreen().animateActors(cleared);
    }

    @Override
    public void act(float delta) {
        updateTimer(delta);
        super.act(delta);
    }

    public final void updateTimer(float delta) {
        // Both conditions must hold, so time spent under a dialog or between levels is not
        // counted.
        if (GameManager.levelActive && GameScreen.instance.isTop()) {
            this.elapsed += delta;
        }
    }
}
