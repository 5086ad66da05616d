/*
 * Shows the match row as a scene2d group. placeTile records each new tile in the TileBoard grid
 * and slides the affected tiles to their columns. It stores the grid's match result as the tile's
 * onComplete, which dropTile's landing step runs after the tile's queued moves finish.
 * onMoveResult then destroys, merges or converges tiles, checks for clear or stuck, and may empty
 * the grid. buildHolder sets scale and columnX, which dropTile reads. act grows elapsed, and
 * updateCombo resets it, so destroys that come close together raise combo.
 */
package app.board2;

import app.board.GameData2;
import app.board.TileBoard;
import app.board.ViewportFitter;
import app.core.AnimatedGroup;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.RandomUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * A single row of tiles. The holder width is scaledWidth × column count × scale, so buildHolder
 * must run before setSize reads scale.
 */
public class BoardStage extends Group {
    /**
     * Holder image under the tiles; buildHolder creates it and extendBoard removes and rebuilds
     * it.
     */
    public Image extender;

    /**
     * Slide time, in seconds, given to the tile that was just placed; dropTile uses its delay
     * argument as the move duration.
     */
    public float newTileDelay = 0.3F;

    /**
     * Local x of each column after scaling, indexed by column; its length is the column count
     * passed to the last buildHolder call.
     */
    public float[] columnX;

    public Runnable onStuck;

    /**
     * Seconds since the last updateCombo call, added to on every act.
     */
    public float elapsed;

    public float refillDelay = 0.1F;

    /**
     * A destroy that comes within this many seconds of the previous one raises combo instead of
     * resetting it.
     */
    public float comboWindow = 3.0F;

    /**
     * Kept between 1 and 6 by updateCombo and used to pick the "destroy" sound.
     */
    public int combo = 1;

    public ViewportFitter layout;

    public Runnable onClear;

    public Group tileGroup;

    public Group effectGroup;

    /**
     * Fit factor from buildHolder, at most 1, applied to column positions, tile scale and holder
     * size.
     */
    public float scale = 1.0F;

    public TileBoard grid;

    public  Board model;

    public BoardStage(ViewportFitter layout, Board board, float x, float y, int align, Group parent) {
        this.grid = new TileBoard();
        this.model = board;
        this.layout = layout;
        this.tileGroup = new Group();
        this.effectGroup = new Group();
        // tileGroup is added before effectGroup, so anything moved into effectGroup draws above
        // the holder.
        addActor(this.tileGroup);
        addActor(this.effectGroup);
        parent.addActor(this);
        int i = this.grid.capacity;
        buildHolder("tileHolder", i);
        setSize(this.layout.scaledWidth * i * this.scale, this.layout.scaledHeight * this.scale);
        // Positioned after setSize so the alignment uses the final size.
        setPosition(x, y, align);
    }


    public void moveToEffects(Tile tile) {
        // Resets any tint before the tile is handed to effectGroup through GameRoot.centerOnStage.
        tile.setTint(Color.WHITE);
        GameRoot.centerOnStage(tile, this.effectGroup);
    }

    public final void addTiles(List<app.board.Tile> cells) {
        // Each cell is mapped to its Tile actor, the model highlights that actor's neighbours, and
        // then the actor moves into the effects layer.
        for (app.board.Tile cell : cells) {
            Tile tile = this.model.getTile(cell);
            this.model.highlightNeighbors(tile);
            moveToEffects(tile);
        }
    }

    public void extendBoard() {
        // Bottom-centre point is read before the resize and restored after it, so the wider board
        // grows sideways around the same bottom point.
        float bottomX = getX(Align.bottom);
        float bottomY = getY(Align.bottom);
        this.grid.increaseCapacity();
        int i = this.grid.capacity;
        this.extender.remove();
        buildHolder("extendHolder", i);
        setSize(this.layout.scaledWidth * i * this.scale, this.layout.scaledHeight * this.scale);
        setPosition(bottomX, bottomY, Align.bottom);
        // The new holder starts with zero width and, after 0.6 s, swings out to full width over
        // 0.4 s.
        this.extender.setOrigin(Align.bottom);
        this.extender.setScale(0.0F, 1.0F);
        DelayAction delay = Actions.delay(0.6F);
        ScaleToAction scaleUp = Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut);
        this.extender.addAction(Actions.sequence(delay, scaleUp));
    }

    public boolean isIdle() {
        // Idle means no tile on the grid still has an onComplete waiting, so every placed tile's
        // landing step has already run.
        List<Tile> list = this.model.getTiles(this.grid.tiles);
        for (Tile tile : list) {
            if (tile.onComplete != null)
                return false;
        }
        return true;
    }

    public void updateCombo() {
        // Example: combo 2 with elapsed 2.5 becomes 3; with elapsed 4 it drops back to 1. It never
        // goes above 6.
        if (this.elapsed <= this.comboWindow) {
            if (++this.combo > 6)
                this.combo = 6;
        } else {
            this.combo = 1;
        }
        this.elapsed = 0.0F;
    }

    public final void checkStuck() {
        // Fires only when the row is full, holds no triple, and every tile has landed.
        if (!this.grid.hasTriple() && isIdle() && this.grid.isFull() &&
                this.onStuck != null)
            this.onStuck.run();
    }

    public void checkClear() {
        // Fires when the grid is empty and the model's limit is at most zero.
        if (this.grid.isEmpty() && this.model.getLimit() <= 0 &&
                this.onClear != null)
            this.onClear.run();
    }

    public void destroyTile(final Tile tile) {
        // combo is updated before the sound name is built, so the sound matches the new combo.
        updateCombo();
        SoundSettings.playSfx("destroy" + this.combo);
        tile.playIntro();
        // After 0.2 s the remaining tiles slide to their columns again, closing the gap.
        runAfter(() -> dropAll(), 0.2F);
    }


    public void destroyTiles(final List<Tile> targets) {
        updateCombo();
        // The tile type comes from the first target, so targets must not be empty.
        destroyGroup(targets.get(0).cell.value, targets);
        runAfter(() -> dropAll(), 0.2F);
    }

    public final void showHint(final Tile target, final List<Tile> effects) {
        int i = GameData2.rateLevelNumber;
        // Plays the "jiao" particle on the target, with slot 0 showing the region named by
        // rateLevelNumber.
        AnimatedGroup animatedGroup = new AnimatedGroup(GameAssets.getParticle("jiao"), target.getWidth()/2, target.getHeight()/2, target);
        animatedGroup.setSlotImage(0, GameAssets.getRegion(i + ""));
        animatedGroup.play(true);
        SoundSettings.playSfx("showhint");
        // After 0.3 s the target is destroyed; destroyTile also schedules its own dropAll, so the
        // row is re-dropped twice.
        runAfter(() -> {
            destroyTile(target);
            dropAll();
        }, 0.3F);
        if (effects == null)
            return;

        // Each effect tile flies to the target's centre in 0.2 s and is then removed from its
        // parent.
        for (Tile tile : effects) {
            tile.toFront();
            tile.addAction(Actions.sequence(
                    Actions.moveToAligned(
                            target.getX(Align.center),
                            target.getY(Align.center),
                            Align.center,
                            0.2F,
                            Interpolation.fade),
                    Actions.run(tile::remove)));
        }
    }

    public final void refillIfEmpty() {
        // Runs only when the level data has no tiles left but the row still holds some, and only
        // once every tile has landed.
        if (this.model.levelData.countTiles() <= 0 && !this.grid.isEmpty()) {
            if (!isIdle())
                return;
            // Works on a copy of grid.tiles, because the removals act on the grid itself.
            List<app.board.Tile> list = new ArrayList<>();
            list.addAll(this.grid.tiles);
            this.grid.removeGroup(list);
            this.grid.removeTiles(list);
            for (Tile tile : this.model.getTiles(list))
                tile.playIntro();
            // The grid is now empty, so checkClear can fire onClear if the model's limit allows
            // it.
            checkClear();
        }
    }

    public final void shakeTiles(final List<Tile> before, final List<Tile> after) {
        // The second tile is the meeting point, so before needs at least two entries.
        final Tile tile2 = before.get(1);
        for (final Tile tile1:before) {
            tile1.toFront();
            tile1.addAction(
                    Actions.sequence(
                            Actions.moveToAligned(
                                    tile2.getX(Align.center),
                                    tile2.getY(Align.center),
                                    Align.center,
                                    0.2F,
                                    Interpolation.fade),
                            Actions.run(() -> {
                                // When a tile arrives, every tile except the meeting tile is
                                // removed; the meeting tile runs showHint with the added tiles,
                                // which destroys it.
                                if (!tile1.equals(tile2)) {
                                    tile1.remove();
                                    return;
                                }
                                showHint(tile2, after);
                            })));
        }
    }

    public final void destroyGroup(int type, final List<Tile> tiles) {
        SoundSettings.playSfx("destroy" + combo);
        // Bonus types get the parrot effect, which needs at least three tiles; other types play
        // each tile's intro.
        if (GameData2.isBonusLevel(type)) {
            playParrot(tiles);
        } else {
            for (final Tile tile:tiles) {
                tile.playIntro();
            }
        }

    }

    public final Tile tileAt(int index) {
        // Grid index to Tile actor; the index must be within the grid's size.
        return this.model.getTile(this.grid.getTile(index));
    }

    /**
     * A positive getActions().size queues the move in pendingActions instead of starting it. Each
     * landing runs the next queued move first. onComplete runs only once the queue is empty, and it
     * is cleared before running, so a callback can set a new one.
     */
    public void dropTile(final Tile tile, int column, float delay) {
        tile.setOrigin(Align.bottomLeft);
        // Z order follows the column index within the tile's parent.
        tile.setZIndex(column);
        // The tile slides to its column's x at y 10 while scaling to the board scale, both over
        // the given time.
        MoveToAction moveAnim = Actions.moveTo(this.columnX[column], 10.0F, delay, Interpolation.fade);
        Action scaleAnim = Actions.parallel(
                moveAnim,
                Actions.scaleTo(
                        this.scale, this.scale,
                        delay
                )
        );
        Action landing = Actions.run(() -> {
            if (tile.pendingActions.size() > 0) {
                Runnable action = (tile.pendingActions).get(0);
                tile.pendingActions.remove(action);
                action.run();
                return;
            }
            Runnable submit = tile.onComplete;
            tile.onComplete = null;
            if (submit != null)
                submit.run();
        });
        if (tile.getActions().size > 0) {
            tile.pendingActions.add(() -> tile.addAction(Actions.sequence(scaleAnim, landing)));
        } else {
            tile.addAction(Actions.sequence(scaleAnim, landing));
        }
    }

    /**
     * A null result means nothing matched, so only the stuck check runs.
     */
    public void onMoveResult(final TileBoard.MatchResult change) {
        if (change != null) {
            // 消除
            this.grid.removeTiles(change.removed);
            if (change.kind == 0) {
                destroyTiles(this.model.getTiles(change.removed));
            }
            // Kind 1: the first removed tile becomes the hint target, and the other removed tiles
            // plus the added ones fly into it.
            if (change.kind == 1) {
                List<Tile> list = this.model.getTiles(change.removed);
                Tile tile = list.get(0);
                list.remove(tile);
                addTiles(change.added);

                list.addAll(this.model.getTiles(change.added));
                showHint(tile, list);
            }
            // Kind 2: the removed tiles converge on their middle tile, which then takes the added
            // tiles in through showHint.
            if (change.kind == 2) {
                addTiles(change.added);
                shakeTiles(
                        this.model.getTiles(change.removed),
                        this.model.getTiles(change.added));
            }
            checkClear();
        } else {
            checkStuck();
        }
        // Runs for every result, matched or not.
        refillIfEmpty();
    }

    public void placeTile(final Tile tile) {
        moveToEffects(tile);
        int i = tile.cell.value;
        // -1 means no tile of this type is in the row, so the tile goes to the end.
        final int lastType = this.grid.findLastIndexOfType(i);
        if (lastType == -1) {
            // It drops before addTile, so size() is still the column it will occupy.
            dropTile(tile, this.grid.size(), this.newTileDelay);
            this.grid.addTile(lastType, tile.cell);
        } else {
            // Tiles from index lastType to the end are re-dropped: index lastType moves over
            // newTileDelay and the rest over refillDelay.
            this.grid.addTile(lastType, tile.cell);
            for (int k = lastType; k < this.grid.size(); k++) {
                float delay = this.refillDelay;
                if (k == lastType)
                    delay = this.newTileDelay;
                dropTile(tileAt(k), k, delay);
            }
        }
        // The match is computed now, but it is handled only when this tile's last queued move
        // lands.
        final TileBoard.MatchResult change = this.grid.tryMatch(this.model.levelData);
        tile.onComplete = (() -> onMoveResult(change));
    }

    public final void buildHolder(String name, int columns) {
        float holderWidth = this.layout.scaledWidth * columns;
        // Example: scaledWidth 100, 7 columns, screenWidth 620 gives holderWidth 700 and scale
        // 600/700 ≈ 0.857. The cap keeps small rows from being enlarged.
        this.scale = (GameRoot.screenWidth - 20) / holderWidth;
        if (this.scale > 1.0F)
            this.scale = 1.0F;
        float holderHeight = this.layout.scaledHeight * this.scale;
        TextureRegion region = GameAssets.getRegion(name);
        // The holder is centred on the scaled row and padded by 20 in width and 18 in height
        // before scaling.
        this.extender = UiFactory.createImage(region, holderWidth * this.scale / 2.0F, holderHeight / 2.0F, Align.center,
                (holderWidth + 20.0F) * this.scale,
                (this.layout.scaledHeight + 18.0F) * this.scale,
                this.tileGroup);
        this.columnX = new float[columns];
        for (int i = 0; i < columns; i++)
            this.columnX[i] = i * this.layout.scaledWidth * this.scale;
    }

    public void dropAll() {
        // Every grid tile is sent to its own index; a tile that is still moving gets this move
        // queued.
        for (int i = 0; i < this.grid.size(); i++)
            dropTile(tileAt(i), i, this.refillDelay);
    }

    public void runAfter(Runnable runnable, float delay) {
        // Runs through this group's actions, so the runnable fires only while the group is being
        // acted.
        addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(runnable)));
    }

    @Override
    public void act(float delta) {
        this.elapsed += delta;
        super.act(delta);
    }

    public final void playParrot(List<Tile> effects) {
        // Raises the three tiles above the middle tile and then plays a burst there.
        SoundSettings.playSfx("parrot" + RandomUtil.randomInt(1, 2));
        Tile tile = effects.get(1);
        TextureRegion texture = GameAssets.getRegion(tile.cell.value + "");
        Vector2 position = new Vector2(tile.getX(Align.center), tile.getY(Align.center));
        // the point is raised in place, so every move below and the effect use the raised height
        float centerY = position.y += getHeight() * 1.2f;

        MoveToAction up = Actions.moveToAligned(position.x, centerY, Align.center, 0.2f);
        MoveToAction pos = Actions.moveToAligned(position.x, position.y, Align.center, 0.2f);
        MoveToAction down = Actions.moveToAligned(position.x, position.y, Align.center, 0.2f);

        // When the middle tile arrives, all three tiles are removed and "effect1" plays at the
        // raised point, with slot 1 showing the tile type's region sized from the tile's width and
        // height up to 1.6 times them.
        RunnableAction onFlap = Actions.run(() -> {
            for (Actor t : effects) {
                t.remove();
            }
            AnimatedGroup group = new AnimatedGroup(GameAssets.getParticle("effect1"), position.x, position.y, this);
            group.setSlotImage(1, texture);
            group.setSlotTransform(1, tile.getWidth(), 1.6f * tile.getWidth(),
                    tile.getHeight(), 1.6f * tile.getHeight());
            group.play(true);
        });
        // Only the middle tile's move ends in onFlap, so the effect follows the timing of that
        // move.
        effects.get(0).addAction(up);
        effects.get(1).addAction(Actions.sequence(pos, onFlap));
        effects.get(2).addAction(down);
    }

}
