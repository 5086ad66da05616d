/*
 * Stores one layer's tiles both as a list and as a 2D grid for lookup by cell. addTile and
 * removeTile keep the two in step, and Board relies on that.
 */
package app.board;

import java.util.ArrayList;
import java.util.List;

public class Layer {
    public int layerIndex;
    public List<Tile> tiles = new ArrayList<>();
    public Tile[][] grid;

    //region init /////////////////////////////////////////////////////////////////////////////////////
    public Layer(int index, int columns, int rows) {
        this.layerIndex = index;
        // The first index spans columns, and Tile.row is stored in it: addTile and loadLayout both
        // write grid[row][column].
        this.grid = new Tile[columns][rows];
    }

    //endregion

    //region data access//////////////////////////////////////////////////////////////////////////////
    public void addTile(Tile t) {
        if (tiles.contains(t)) return;
        tiles.add(t);
        grid[t.row][t.column] = t;
    }

    /**
     * Out-of-bounds cells read as empty, which lets neighbour checks probe past the edges.
     */
    public Tile tileAt(int row, int col) {
        if (isInBounds(row, col))
            return grid[row][col];
        return null;
    }

    public final boolean isInBounds(int row, int col) {
        return row >= 0 && row < grid.length && col >= 0 && col < grid[0].length;
    }

    public void removeTile(Tile t) {
        if (!tiles.contains(t)) return;
        tiles.remove(t);
        grid[t.row][t.column] = null;
    }

    public void loadLayout(String layout) {
        int cols = grid.length;

        String[] items = layout.split(",");

        for (int idx = 0; idx < items.length; idx++) {
            // Items are read left to right in rows of width cols, so with 6 columns, item 7 lands
            // at x 1, y 1. Ids below 0 leave the cell empty, and id 0 marks a tile that
            // Board.shuffleValues gives a value later.
            int x = idx % cols;
            int y = idx / cols;

            int id = Integer.parseInt(items[idx]);
            Tile tile = null;

            if (id >= 0) {
                tile = new Tile(id, x, y, layerIndex);
                tiles.add(tile);
            }

            grid[x][y] = tile;
        }
    }
    //endregion
}
