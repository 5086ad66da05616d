/*
 * Builds a scene2d view of a layered tile board. It makes one child Group per level layer and
 * wraps every level tile present in a view Tile, kept in a map keyed by the level tile.
 * Construction creates the layer groups first and then fills the map layer by layer; each layer
 * pass re-adds that layer's views to its group in draw order. A tap goes through onTileClicked and
 * selectTile, which remove the tile from the level data, hand the view to controller and redraw
 * the tiles above it. controller is not set here and must be assigned before any tile is selected.
 */
package app.board2;

import app.board.Layer;
import app.board.ViewportFitter;
import app.core.GameFacade;
import app.core.SoundSettings;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Board extends Group {
    public app.board.Board levelData;
    public ViewportFitter layout;
    public BoardStage controller;

    /**
     * Lookups for a level tile that never got a view return null.
     */
    public Map<app.board.Tile, Tile> tiles = new HashMap<>();

    public Board(app.board.Board level, ViewportFitter viewport, Group parent) {
        parent.addActor(this);
        this.layout = viewport;
        this.levelData = level;

        // The layer groups must exist before addTilesFor runs, because layoutColumn finds a
        // layer's group by its index among this group's children; buildLayers also clears any
        // children this group already had.
        this.buildLayers(this, level.layers.size());
        this.tiles.clear();

        for (Layer layer : level.layers) {
            this.addTilesFor(layer);
        }
    }

    public void addTilesFor(Layer layer) {
        int column = 0;
        while (column < levelData.layout.width) {
            int row = 0;

            while (row < levelData.layout.height) {
                app.board.Tile tile = layer.tileAt(column, row);
                if (tile != null) {
                    Vector2 position = layout.toScreenPoint(tile.row, tile.column);
                    Tile view = new Tile(this.layout, position.x, position.y, Align.bottomLeft, tile);
                    // A level tile that is an equal key to an earlier one replaces that earlier
                    // view in the map.
                    this.tiles.put(view.cell, view);
                }

                row++;
            }

            column++;
        }

        // Runs only after every view of this layer exists, since layoutColumn looks each one up in
        // the map.
        layoutColumn(layer.layerIndex);
    }

    public Tile getTile(app.board.Tile cell) {
        return this.tiles.get(cell);
    }

    public List<Tile> getTiles(List<app.board.Tile> cells) {
        List<Tile> list = new ArrayList<>();

        for (app.board.Tile cell : cells) {
            // A cell with no view adds null, so the result can hold nulls.
            list.add(getTile(cell));
        }

        return list;
    }

    public int getLimit() {
        return this.levelData.countTiles();
    }

    public void buildLayers(Group board, int layerCount) {
        board.clear();
        for (int i = 0; i < layerCount; i++) {
            Actor layer = new Group();
            // Odd-numbered layers are shifted by half a cell in both directions, so stacked layers
            // sit staggered; with scaledWidth 80 and scaledHeight 100, layers 1 and 3 start at
            // (40, 50).
            if (i % 2 == 1) {
                layer.setPosition(this.layout.scaledWidth / 2.0F, this.layout.scaledHeight / 2.0F);
            }

            board.addActor(layer);
        }
    }

    /**
     * Despite the name, this attaches a touch listener to each tile. Calling it twice adds two
     * listeners, so the action runs twice per touch, and returning true from touchDown claims the
     * touch.
     */
    public void forEachTile(final GameFacade.Callback<Tile> action) {
        for (Tile tile : tiles.values()) {
            tile.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    action.accept(tile);
                    return true;
                }
            });
        }
    }

    public void highlightNeighbors(Tile tile) {
        for (app.board.Tile neighbor : this.levelData.getUpperNeighbors(tile.cell)) {
            // Each upper neighbour is expected to have a view; a missing one gives null here and
            // throws.
            Tile nTile = tiles.get(neighbor);
            nTile.updateView();
        }
    }

    public void layoutColumn(int layerIndex) {
        // The cast holds because buildLayers adds only Groups, and layerIndex must lie between 0
        // and the layer count minus 1.
        Group layer = (Group) this.getChildren().get(layerIndex);
        layer.clearChildren();

        // Rows are added from the highest index down and columns left to right, so lower rows are
        // added later and drawn on top; with height 3 the order is rows 2, 1, 0.
        int rowIndex = this.levelData.layout.height - 1;
        while (rowIndex >= 0) {
            int colIndex = 0;

            while (colIndex < this.levelData.layout.width) {
                app.board.Tile cell = this.levelData.tileAt(layerIndex, colIndex, rowIndex);
                if (cell != null) {
                    Tile tile = this.tiles.get(cell);
                    tile.updateView();
                    layer.addActor(tile);
                }

                colIndex++;
            }

            rowIndex--;
        }
    }

    public void rebuildAll() {
        int layerIndex = 0;
        while (layerIndex < levelData.layers.size()) {
            layoutColumn(layerIndex);
            layerIndex++;
        }
    }

    public void runDelayed(Runnable action, float delay) {
        addAction(Actions.sequence(Actions.delay(delay), Actions.run(action)));
    }

    public boolean selectTile(Tile tile) {
        // A full rack or a tile that has already left the level data returns false with no sound
        // and no change.
        if (this.controller.grid.isFull()) return false;
        if (this.levelData.containsTile(tile.cell) == false) return false;

        SoundSettings.playSfx("select");
        // The tile leaves the level data before its neighbours are redrawn, so their updateView
        // reads the level data after the change.
        this.levelData.removeTile(tile.cell);
        this.controller.placeTile(tile);
        this.highlightNeighbors(tile);
        return true;
    }

    public void onTileClicked(Tile tile) {
        // Taps on tiles that are not free are ignored; the vibration runs even when selectTile
        // refuses the tile.
        if (tile.cell.free == false) return;

        this.selectTile(tile);
        SoundSettings.vibrate();
    }
}
