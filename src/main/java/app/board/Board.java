/*
 * Builds a layered tile board from level strings, gives unvalued tiles random values, and keeps
 * each tile's free flag and shade current as tiles are removed or placed. The constructor runs
 * buildLayers, shuffleValues, rebuildIndex and refreshFreeStates in that order, because values
 * must exist before indexing and every layer must exist before freeness can be checked. Three
 * structures hold the same tiles and must agree: the flat tiles list, each Layer's list and grid,
 * and the tilesByValue index. removeTile and placeTile update all three and then refresh the tiles
 * beneath the changed one. Layers alternate between aligned and half-offset grids, and the overlap
 * checks tell them apart by layer parity.
 */
package app.board;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Board {
    /**
     * Flat list of the tiles on all layers, bottom layer first after construction; shuffleTiles
     * and refreshFreeStates walk it.
     */
    public List<Tile> tiles = new ArrayList<>();
    public LevelData layout;
    public List<Layer> layers = new ArrayList<>();
    /**
     * Maps each value to the tiles with that value that are on the board. unindexTile leaves
     * emptied lists in place, so a key may map to an empty list.
     */
    public Map<Integer, List<Tile>> tilesByValue = new HashMap<>();
    /**
     * Set once at construction; countTiles reports the live number.
     */
    public int tileCount;

    //region init /////////////////////////////////////////////////////////////////////////////////////
    public Board(LevelData layout) {
        this.layout = layout;

        buildLayers(layout.layerData);

        shuffleValues();
        rebuildIndex();
        refreshFreeStates();

        tileCount = tiles.size();
    }

    public void unindexTile(Tile tile) {
        if (!tilesByValue.containsKey(tile.value)) return;
        List<Tile> tiles = tilesByValue.get(tile.value);

        tiles.remove(tile);
    }

    public void placeTile(Tile tile) {
        Layer layer = layers.get(tile.layer);

        // Returns early if the tile is already in its layer, so placing it twice never duplicates
        // it in the list or the index.
        if (layer.tiles.contains(tile)) return;
        layer.addTile(tile);

        tiles.add(tile);
        indexTile(tile);
        // Because the tile is now in tiles, refreshAround updates the placed tile itself as well
        // as the tiles it overlaps below.
        refreshAround(tile);
    }

    public void indexTile(Tile tile) {
        if (!tilesByValue.containsKey(tile.value))
            tilesByValue.put(tile.value, new ArrayList<>());
        List<Tile> tiles = tilesByValue.get(tile.value);

        tiles.add(tile);
    }

    public final boolean isTopFree(Tile child) {
        int layerIndex = child.layer;
        // Nothing lies above the top layer, so its tiles are always free.
        if (layerIndex >= layers.size() - 1) return true;

        for (int above = layerIndex + 1; above < layers.size(); above++) {
            if (isBlockedBy(child, above)) return false;
        }
        return true;
    }

    public final boolean isBlockedBy(Tile child, int parentLayer) {
        // Layers an even distance apart share grid alignment, so only the same cell can cover. At
        // an odd distance the upper layer sits half a cell off, and any of four cells can cover.
        int offset = (parentLayer - child.layer) % 2;
        if (offset == 0)
            return layers.get(parentLayer).tileAt(child.row, child.column) != null;
        // An even child layer looks back (-1) and an odd one forward (+1). For example, a layer-0
        // tile at row 2, column 3 is blocked by a layer-1 tile at (2,3), (1,3), (2,2) or (1,2).
        if (child.layer % 2 == 0)
            return getAdjacentTiles(-1, child, parentLayer).size() > 0;
        return getAdjacentTiles(1, child, parentLayer).size() > 0;
    }

    public boolean containsTile(Tile tile) {
        int layerIndex = tile.layer;
        return layers.get(layerIndex).tiles.contains(tile);
    }

    public final void shuffleValues() {
        // Only tiles whose layout id was 0 get a value here; tiles with a nonzero id keep it.
        List<Tile> eligible = getBaseTiles();
        // Maps each value to its tile count. The pool below expands this to one entry per tile,
        // and the assignment loop needs one pool entry for each eligible tile.
        Map<Integer, Integer> assignments = distributeValues(eligible.size());

        List<Integer> pool = new ArrayList<>();
        for (int key : assignments.keySet()) {
            for (int i = 0; i < assignments.get(key); i++)
                pool.add(key);
        }

        // Shuffling the pool instead of the tiles gives each eligible tile a random value while
        // the count per value stays as distributed.
        Collections.shuffle(pool);

        int index = 0;
        for (Tile t : eligible) {
            t.value = pool.get(index);
            index++;
        }
    }

    //endregion

    //region utilities /////////////////////////////////////////////////////////////////////////////
    public Tile tileAt(int layerIndex, int row, int col) {
        return layers.get(layerIndex).tileAt(row, col);
    }

    public List<Tile> tilesWithValue(int value) {
        List<Tile> list = new ArrayList<>();
        // Returns a copy, so callers can change the list without touching the index.
        if (tilesByValue.containsKey(value))
            list.addAll(tilesByValue.get(value));
        return list;
    }

    public List<Tile> takeTiles(int value, int maxCount) {
        List<Tile> result = new ArrayList<>();
        List<Tile> sources = tilesWithValue(value);

        // The size check runs after the add, so when any tile matches, at least one is returned
        // even if maxCount is zero or less.
        for (Tile t : sources) {
            result.add(t);
            if (result.size() >= maxCount) break;
        }

        return result;
    }

    public int countTiles() {
        return tiles.size();
    }

    public List<Tile> getBaseTiles() {
        List<Tile> list = new ArrayList<>();
        for (Tile tile : tiles) {
            if (tile.value == 0) list.add(tile);
        }

        return list;
    }

    /**
     * Collects the tiles at (r,c), (r+offset,c), (r,c+offset) and (r+offset,c+offset) in the given
     * layer, skipping cells that are empty or out of bounds.
     */
    public final List<Tile> getAdjacentTiles(int offset, Tile t, int layerIndex) {
        List<Tile> list = new ArrayList<>();

        Tile a = layers.get(layerIndex).tileAt(t.row, t.column);
        if (a != null) list.add(a);

        Tile b = layers.get(layerIndex).tileAt(t.row + offset, t.column);
        if (b != null) list.add(b);

        Tile c = layers.get(layerIndex).tileAt(t.row, t.column + offset);
        if (c != null) list.add(c);

        Tile d = layers.get(layerIndex).tileAt(t.row + offset, t.column + offset);
        if (d != null) list.add(d);

        return list;
    }

    public List<Tile> getUpperNeighbors(Tile t) {
        // Collects the tiles in the layers below t that t overlaps, down to layer 0. These are the
        // tiles whose freeness can change when t leaves or arrives.
        return getCoveringTiles(t, t.layer - 1);
    }

    public final List<Tile> getCoveringTiles(Tile t, int layerIndex) {
        List<Tile> list = new ArrayList<>();
        if (layerIndex < 0) return list;

        // Mirrors isBlockedBy from the covering side. For t on layer 1 at (2,3), the odd layer
        // uses +1, so it collects layer-0 cells (2,3), (3,3), (2,4) and (3,4).
        if ((t.layer - layerIndex) % 2 == 0) {
            Tile a = layers.get(layerIndex).tileAt(t.row, t.column);
            if (a != null) list.add(a);
        } else if (t.layer % 2 == 0) {
            list.addAll(getAdjacentTiles(-1, t, layerIndex));
        } else {
            list.addAll(getAdjacentTiles(1, t, layerIndex));
        }
        // Recurses one layer lower each time, so a tile on layer 3 gathers overlaps from layers 2,
        // 1 and 0.
        if (layerIndex > 0) list.addAll(getCoveringTiles(t, layerIndex - 1));
        return list;
    }

    public final List<Integer> valueList() {

        List<Integer> list = new ArrayList<>();
        for (Tile tile : tiles) {
            list.add(tile.value);
        }
        return list;
    }

    public Map<Integer, Integer> distributeValues(int total) {
        // Value ids run from 1 to numberOfType. Ids listed in layout.types get their fixed amount
        // and are taken out of the evenly shared keys.
        List<Integer> keys = new ArrayList<>();
        for (int i = 1; i <= layout.numberOfType; i++)
            keys.add(i);

        Map<Integer, Integer> result = new HashMap<>();
        for (Reward r : layout.types) {
            result.put(r.typeId, r.amount);
            total -= r.amount;
            // The Integer cast makes remove drop the id as an element instead of treating it as a
            // list index.
            keys.remove((Integer) r.typeId);
        }

        int raw = total / keys.size();
        // The even share is rounded down to a multiple of 3.
        int share = raw / 3 * 3;

        for (int k : keys) {
            // The last key gets whatever total is left after the other shares. For 42 tiles and
            // four free ids, raw is 10 and share is 9, so ids 1 to 3 get 9 each and id 4 gets 15.
            if (k == keys.get(keys.size() - 1))
                result.put(k, total);
            else
                result.put(k, share);

            total -= share;
        }

        int last = keys.get(keys.size() - 1);
        // The last key's surplus moves in blocks of 3 onto the first keys. In the example, extra
        // is 2, so id 4 drops to 9 and ids 1 and 2 rise to 12, still totalling 42.
        int extra = (result.get(last) - share) / 3;
        if (extra > 0) {
            result.put(last, share);

            for (int j = 0; j < extra; j++) {
                int count = result.get(keys.get(j));
                result.put(keys.get(j), count + 3);
            }
        }

        return result;
    }

    public float computeShade(Tile t) {
        int totalLayers = layers.size();
        // Shade rises linearly with layer. With three layers, step is 0.2, so layer 0 gets 0.4 and
        // layer 2 gets 0.8.
        float step = 0.4f / (totalLayers - 1);
        return (t.layer + 1) * step + 0.2f;
    }

    public int findMatchableValue() {
        // Returns the first value with three or more tiles, in HashMap iteration order, or -1 when
        // no value has that many.
        for (int key : tilesByValue.keySet()) {
            if (tilesByValue.get(key).size() >= 3) return key;
        }

        return -1;
    }

    public List<Tile> pickRandomValueTiles() {
        List<Integer> buckets = new ArrayList<>();

        // Only values that still have tiles are candidates, since unindexTile leaves empty lists
        // behind.
        for (int val : tilesByValue.keySet()) {
            if (tilesByValue.get(val).size() > 0)
                buckets.add(val);
        }

        Collections.shuffle(buckets);

        int target = buckets.get(0);

        return tilesWithValue(target);
    }

    //endregion

    //region interaction/////////////////////////////////////////////////////////////////////////////
    public void buildLayers(String[] layoutStrings) {
        for (String s : layoutStrings) {
            // Each string becomes the next layer, with its index equal to its position in the
            // array, so the first string is the bottom layer.
            Layer layer = addLayer();
            layer.loadLayout(s);
        }

        // Tiles are copied into the flat list only after every layer has loaded.
        for (Layer lay : layers)
            tiles.addAll(lay.tiles);
    }

    public Layer addLayer() {
        Layer layer = new Layer(layers.size(), layout.width, layout.height);
        layers.add(layer);
        return layer;
    }

    public void refreshFreeStates() {
        for (Tile tile : tiles) {
            tile.setState(isTopFree(tile), computeShade(tile));
        }
    }

    public void refreshAround(Tile t) {
        List<Tile> affected = getUpperNeighbors(t);

        // After removeTile the tile is no longer in tiles, so only the tiles below it are
        // refreshed.
        if (tiles.contains(t)) affected.add(t);

        for (Tile tile : affected) {
            tile.setState(isTopFree(tile), computeShade(tile));
        }
    }

    public void rebuildIndex() {
        tilesByValue.clear();
        for (Tile tile : tiles) {
            indexTile(tile);
        }
    }

    public void removeTile(Tile t) {
        Layer layer = layers.get(t.layer);

        // Returns early if the tile is not in its layer, so a second removal leaves the list,
        // index and states unchanged.
        if (!layer.tiles.contains(t)) return;
        layer.removeTile(t);

        tiles.remove(t);
        unindexTile(t);
        refreshAround(t);
    }

    public void shuffleTiles() {
        // Values are permuted among the tiles of the flat list. Positions and counts per value
        // stay the same, so free states need no refresh, only the index.
        List<Integer> values = valueList();
        Collections.shuffle(values);
        for (int i = 0; i < values.size(); i++) {
            Tile tile = tiles.get(i);
            tile.value = values.get(i);
        }

        rebuildIndex();
    }

    //endregion
}
