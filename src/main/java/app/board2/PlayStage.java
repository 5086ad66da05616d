/*
 * Adds game-level effects to the board stage. After each destroy it resets the GameBoard timer and
 * sends the progress and star count to GameScreen. processQueue empties the row at once, returning
 * every tile to the level data and then rebuilding and refilling the board; popBubble removes only
 * the top tile and hands it to the board's exit animation.
 */
package app.board2;

import app.board.ViewportFitter;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.game2.GameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.List;

public class PlayStage extends BoardStage {
    public GameBoard playBoard;

    public PlayStage(ViewportFitter layout, Board board, float x, float y, int align, Group parent) {
        super(layout, board, x, y, align, parent);
        // The board passed in must be a GameBoard, or this cast throws.
        this.playBoard = (GameBoard)board;
    }

    @Override
    public void destroyTile(Tile tile) {
        super.destroyTile(tile);
        this.playBoard.resetTimer();
        float progress = this.playBoard.getProgress();
        int i = this.playBoard.getStarCount();
        GameScreen.instance.animateProgress(progress, i);
    }

    @Override
    public void destroyTiles(List<Tile> tiles) {
        super.destroyTiles(tiles);
        this.playBoard.resetTimer();
        float progress = this.playBoard.getProgress();
        int i = this.playBoard.getStarCount();
        GameScreen.instance.animateProgress(progress, i);
    }

    public void processQueue() {
        // Each pass returns the top tile to the level data, parks its actor at screen centre and
        // stops its actions; once the row is empty, the board is rebuilt and refilled.
        while (this.grid.size() > 0) {
            app.board.Tile cell = this.grid.findTopTile();
            this.grid.removeTile(cell);
            this.playBoard.levelData.placeTile(cell);
            Actor actor = this.playBoard.getTile(cell);
            actor.setPosition(GameRoot.screenWidth / 2, GameRoot.screenHeight / 2);
            actor.clearActions();
            if (this.grid.isEmpty()) {
                this.playBoard.rebuildAll();
                this.playBoard.refillBoard();
            }
        }
    }

    public void popBubble(boolean playSound, final Runnable action) {
        app.board.Tile cell = this.grid.findTopTile();
        // An empty row has no top tile, so nothing happens and action never runs.
        if (cell == null) {
            return;
        }
        if (playSound)
            SoundSettings.playSfx("bubble");
        this.grid.removeTile(cell);
        this.playBoard.levelData.placeTile(cell);
        Tile tile = this.playBoard.getTile(cell);
        tile.clearActions();
        // The callback goes to moveTileOut instead of running here.
        this.playBoard.moveTileOut(tile, action);
    }
}
