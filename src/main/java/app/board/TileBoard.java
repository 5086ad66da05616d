package app.board;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every tile is kept in two places: tiles (display order) and tilesByType (grouped by value).
 * Matches remove tiles from tilesByType first. They stay in tiles until removeTiles is called, and
 * findTopTile skips them in that window.
 */
public class TileBoard {

    // List to store all tiles in the board
    public List<Tile> tiles;

    // Map to group tiles by their type/value for easy access
    public Map<Integer, List<Tile>> tilesByType;

    // Maximum number of tiles the board can hold
    public int capacity;

    // Default constructor
    public TileBoard() {
        this.tiles = new ArrayList<Tile>();
        this.tilesByType = new HashMap<Integer, List<Tile>>();
        this.capacity = 7;
    }

    // Tries to match and remove tiles from the board.
    // Returns a MatchResult with info about what was removed and added.
    public MatchResult tryMatch(Board board) {
        // Try to find 3 tiles of the same type
        List<Tile> matchedTiles = findMatchGroup(3);

        // findMatchGroup returns every tile of the first qualifying type, so four of a kind are
        // all removed, not just three.
        if (matchedTiles.size() >= 3) {
            // Remove matched tiles from tracking maps
            int type = matchedTiles.get(0).value;
            // Only the grouping is updated here. The caller must still call removeTiles to drop
            // them from tiles.
            tilesByType.get(type).removeAll(matchedTiles);

            // If the matched type is a "rate level" tile
            if (GameData2.isRateLevel(type)) {
                // Take 3 tiles of a matchable type from the board
                List<Tile> newTiles = board.takeTiles(board.findMatchableValue(), 3);

                for (Tile newTile : newTiles) {
                    board.removeTile(newTile);
                }

                return new MatchResult(2, matchedTiles, newTiles); // Special type 2
            }

            // Return normal match result with removed tiles only
            return new MatchResult(0, matchedTiles, null);
        } else if (this.hasSpecialTiles()) {
            // Take the first rate level tile
            Tile specialTile = tilesByType.get(GameData2.rateLevelNumber).get(0);

            // Try to find 2 tiles of the same type (excluding rate level)
            List<Tile> groupTwo = findGroupExcludingSpecial(2);

            if (groupTwo.size() >= 2) {
                tilesByType.get(GameData2.rateLevelNumber).remove(specialTile);
                int type = groupTwo.get(0).value;
                tilesByType.get(type).removeAll(groupTwo);
                // The special tile goes first in removed, followed by the pair.
                groupTwo.add(0, specialTile);

                // Find one additional tile of the same type on board
                List<Tile> extra = new ArrayList<Tile>();
                // Assumes the board still holds a tile of the pair's type. get(0) throws on an
                // empty list.
                Tile addition = board.tilesWithValue(type).get(0);
                extra.add(addition);

                board.removeTile(addition);

                return new MatchResult(1, groupTwo, extra); // Special type 1
            }
        }

        // No match found, return null
        return null;
    }

    /**
     * Picks the first type, in HashMap iteration order, with at least groupSize tiles. That order
     * is unspecified. Returns an empty list when no type qualifies.
     */
    public final List<Tile> findMatchGroup(int groupSize) {
        List<Tile> group = new ArrayList<Tile>();

        for (List<Tile> typeGroup : tilesByType.values()) {

            if (typeGroup.size() >= groupSize) {

                group.addAll(typeGroup);
                break;
            }
        }
        return group;
    }

    /**
     * Same as findMatchGroup, but rate-level types are never chosen.
     */
    public final List<Tile> findGroupExcludingSpecial(int groupSize) {
        List<Tile> group = new ArrayList<Tile>();

        for (int type : tilesByType.keySet()) {
            if (GameData2.isRateLevel(type)) continue;
            if (tilesByType.get(type).size() >= groupSize) {
                group.addAll(tilesByType.get(type));
                break;
            }
        }
        return group;
    }

    // When new tiles are added, this function decides which tiles to pick from the board
    public List<Tile> pickTilesToAdd(Board board) {

        if (tiles.size() <= 0) return null;
        int bestCount = 0, bestType = -1;

        for (int type : tilesByType.keySet()) { // Iterate over all tile types in the board
            if (tilesByType.get(type).size() > bestCount) { // If current type has more tiles
                bestCount = tilesByType.get(type).size();
                bestType = type;
            }
        }

        // If only one tile of this type and board is full minus that type, return nothing
        if (bestCount == 1 && tiles.size() >= capacity - bestCount || bestType == -1) return null;
        // Otherwise take enough tiles to fill board to 3 tiles of bestType
        return board.takeTiles(bestType, 3 - bestCount);
    }

    public Tile getTile(int index) {
        return tiles.get(index);
    }

    // Finds the index you should insert a new tile to maintain visual order
    public int findLastIndexOfType(int value) {
        int index = -1; // default: insert at end

        // Search for last matching index
        for (int i = 0; i < tiles.size(); i++) {
            Tile t = tiles.get(i);
            if (t.value == value) {
                index = i + 1; // insert after
            }
        }

        return index;
    }

    // Check if there is no tile on the board
    public boolean isEmpty() {
        return size() <= 0;
    }

    // Find the top tile on the board
    public Tile findTopTile() {
        for (int i = tiles.size() - 1; i >= 0; i--) {
            Tile tile = tiles.get(i);
            List<Tile> group = tilesByType.get(tile.value);
            if (group.contains(tile)) return tile;
        }
        return null;
    }

    // Check if current board contains special tiles
    public final boolean hasSpecialTiles() {
        return tilesByType.containsKey(GameData2.rateLevelNumber) && tilesByType.get(GameData2.rateLevelNumber).size() > 0;
    }

    // Check if current board has 3 tiles of the same type
    public boolean hasTriple() {
        for (List<Tile> group : tilesByType.values()) {
            if (group.size() >= 3) return true;
        }
        return false;
    }

    // Check if the board is full
    public boolean isFull() {
        return tiles.size() >= capacity;
    }

    // Adds the tile at the specified index (a negative index appends it)
    public void addTile(int index, Tile data) {
        if (!tilesByType.containsKey(data.value)) {
            tilesByType.put(data.value, new ArrayList<Tile>());
        }
        tilesByType.get(data.value).add(data);

        if (index < 0) {
            tiles.add(data);
        } else {
            tiles.add(index, data);
        }
    }

    // Removes the given tile from the board
    public void removeTile(Tile data) {
        tiles.remove(data);
        tilesByType.get(data.value).remove(data);
    }

    /**
     * The group's type is read from its first tile, so an empty list throws. Pair with removeTiles
     * to finish a removal.
     */
    public void removeGroup(List<Tile> group) {
        int type = group.get(0).value;
        tilesByType.get(type).removeAll(group);
    }

    public void removeTiles(List<Tile> groupTiles) {
        tiles.removeAll(groupTiles);
    }

    // Gets the number of tiles currently on the TileBoard
    public int size() {
        return tiles.size();
    }

    // Increases the board capacity
    public void increaseCapacity() {
        // Starts at 7. isFull compares against this value.
        capacity++; // Logical capacity
    }

    // Class to represent result of a match try
    public class MatchResult {
        public int kind;                   // Match kind (0 = normal, 1 = with rate level pick 1, 2 = with rate level pick 3)
        public List<Tile> removed; // Matched tiles
        public List<Tile> added;   // Extra tiles taken from the board

        public MatchResult(int kind, List<Tile> removed, List<Tile> added) {
            this.kind = kind;
            this.removed = removed;
            this.added = added;
        }
    }
}
