/*
 * Holds a tile's value, cell and layer, plus the free flag and shade that Board sets through
 * setState when overlapping tiles change.
 */
package app.board;

public class Tile {
    public int value;
    public int row;
    public int column;
    public int layer;
    public boolean free;
    public float shade;

    public Tile(int kind, int row, int col, int layer) {
        this.value = kind;
        this.row = row;
        this.column = col;
        this.layer = layer;
    }

    public void setState(boolean free, float shade) {
        this.free = free;
        this.shade = shade;
    }
}
