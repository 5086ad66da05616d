package app.board;

import app.core.GameFacade;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/** Rules of the board data (app.board): rack matches, hints, value spread, cover, shuffle, fitting. */
public class BoardTest {

    static Board board(int w, int h, int kinds, String types, String... layers) {
        return new Board(new LevelData(GameFacade.parseJson("{level:1,width:" + w + ",height:" + h
                + ",numberOfType:" + kinds + ",types:[" + types + "],layerData:[\"" + String.join("\",\"", layers) + "\"]}")));
    }

    static TileBoard rack(int... values) {
        TileBoard r = new TileBoard();
        for (int v : values) r.addTile(-1, new Tile(v, 0, 0, 0));
        return r;
    }

    static String zeros(int n) {
        return String.join(",", java.util.Collections.nCopies(n, "0"));
    }

    static Map<Integer, Integer> counts(List<Tile> tiles) {
        Map<Integer, Integer> m = new HashMap<>();
        for (Tile t : tiles) m.merge(t.value, 1, Integer::sum);
        return m;
    }

    /** Three of a kind match (kind 0); three specials also take a board triple (kind 2); a special and a pair take the third from the board (kind 1). */
    @Test
    public void tryMatchKinds() {
        Board b = board(3, 2, 6, "", "1,1,1,2,2,4");
        assertNull(rack(2, 3, 2).tryMatch(b));
        assertNull(rack(50, 3).tryMatch(b));

        TileBoard r = rack(2, 3, 2, 2);
        TileBoard.MatchResult m = r.tryMatch(b);
        assertEquals(0, m.kind);
        assertEquals(3, m.removed.size());
        for (Tile t : m.removed) assertEquals(2, t.value);
        assertTrue(r.tilesByType.get(2).isEmpty());
        r.removeTiles(m.removed);
        assertEquals(1, r.size());
        assertFalse(r.hasTriple());
        assertEquals(6, b.countTiles());

        r = rack(50, 50, 50);
        m = r.tryMatch(b);
        assertEquals(2, m.kind);
        assertEquals(3, m.removed.size());
        assertEquals(3, m.added.size());
        for (Tile t : m.added) {
            assertEquals(1, t.value);
            assertFalse(b.containsTile(t));
        }
        assertEquals(3, b.countTiles());
        assertFalse(r.hasSpecialTiles());

        b = board(3, 2, 6, "", "3,5,5,5,2,2");
        r = rack(50, 3, 3, 2);
        m = r.tryMatch(b);
        assertEquals(1, m.kind);
        assertEquals(50, m.removed.get(0).value);
        assertEquals(3, m.removed.size());
        assertEquals(3, m.removed.get(1).value);
        assertEquals(3, m.removed.get(2).value);
        assertEquals(1, m.added.size());
        assertEquals(3, m.added.get(0).value);
        assertFalse(b.containsTile(m.added.get(0)));
        assertEquals(5, b.countTiles());
        r.removeTiles(m.removed);
        assertEquals(1, r.size());
        assertEquals(2, r.getTile(0).value);
        assertFalse(r.hasSpecialTiles());
    }

    /** Hint: completes the kind the rack holds most of from the board, never overfilling the rack. */
    @Test
    public void hintCompletesBestKind() {
        Board b = board(3, 3, 3, "", "1,1,1,2,2,2,3,3,3");
        assertNull(rack().pickTilesToAdd(b));

        List<Tile> hint = rack(1, 2, 2).pickTilesToAdd(b);
        assertEquals(1, hint.size());
        assertEquals(2, hint.get(0).value);
        assertTrue(b.containsTile(hint.get(0)));

        hint = rack(1, 2, 3).pickTilesToAdd(b);
        assertEquals(2, hint.size());
        assertEquals(hint.get(0).value, hint.get(1).value);
        assertNotSame(hint.get(0), hint.get(1));

        // five singles leave room for two more; six do not
        assertEquals(2, rack(1, 2, 3, 4, 5).pickTilesToAdd(board(5, 3, 5, "", "1,1,1,2,2,2,3,3,3,4,4,4,5,5,5")).size());
        assertNull(rack(1, 2, 3, 4, 5, 6).pickTilesToAdd(b));
    }

    /** The level's values come in triples, fixed kinds keep their amount (documented example 42/4 kinds: 12,12,9,9). */
    @Test
    public void valuesComeInTriples() {
        Board b = board(6, 7, 4, "", zeros(42));
        Map<Integer, Integer> spread = b.distributeValues(42);
        assertEquals(Map.of(1, 12, 2, 12, 3, 9, 4, 9), spread);
        assertEquals(spread, counts(b.tiles));

        b = board(5, 4, 4, "{id:1,amount:6}", zeros(15) + ",-1,0,0,0,-1");
        assertEquals(Map.of(1, 6, 2, 6, 3, 3, 4, 3), counts(b.tiles));

        b = board(4, 4, 3, "{id:50,amount:3}", zeros(15) + ",-1", "0,-1,-1,-1,-1,0,-1,-1,-1,-1,0,-1,-1,-1,-1,-1");
        assertEquals(3, (int) counts(b.tiles).get(50));
        for (int kinds = 1; kinds <= 8; kinds++)
            for (int total = 3; total <= 90; total += 3) {
                int sum = 0;
                for (int n : board(1, 1, kinds, "", "0").distributeValues(total).values()) {
                    assertEquals("kinds " + kinds + " total " + total, 0, n % 3);
                    sum += n;
                }
                assertEquals(total, sum);
            }
    }

    /** A tile is free only when no tile of a higher layer overlaps it (odd layers sit half a tile up and right); removal frees what lay beneath. */
    @Test
    public void coveredTilesAreNotFree() {
        Board b = board(3, 3, 1, "", zeros(9), "0,-1,-1,-1,-1,-1,-1,-1,-1", "-1,-1,-1,-1,0,-1,-1,-1,-1");
        Tile t1 = b.tileAt(1, 0, 0), t2 = b.tileAt(2, 1, 1);
        String covered = "0,0 1,0 0,1 1,1";
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                assertEquals(r + "," + c, !covered.contains(r + "," + c), b.tileAt(0, r, c).free);
        assertFalse(t1.free);
        assertTrue(t2.free);
        assertTrue(b.isBlockedBy(b.tileAt(0, 1, 1), 2));
        assertFalse(b.isBlockedBy(b.tileAt(0, 0, 0), 2));

        b.removeTile(t2);
        assertTrue(t1.free);
        assertFalse(b.tileAt(0, 1, 1).free);
        b.removeTile(t1);
        for (Tile t : b.tiles) assertTrue(t.free);

        // a layer-1 tile at (1,1) is not covered by a layer-2 tile at (0,0)
        b = board(3, 3, 1, "", zeros(9), "-1,-1,-1,-1,0,-1,-1,-1,-1", "0,-1,-1,-1,-1,-1,-1,-1,-1");
        assertTrue(b.tileAt(1, 1, 1).free);
        assertFalse(b.tileAt(0, 0, 0).free);
        assertFalse(b.tileAt(0, 2, 2).free);
    }

    /** Shuffle: values are permuted among the same tiles, counts kept and the index rebuilt. */
    @Test
    public void shuffleKeepsCounts() {
        Board b = board(6, 7, 4, "", zeros(42));
        Map<Integer, Integer> before = counts(b.tiles);
        List<Tile> tiles = new java.util.ArrayList<>(b.tiles);
        b.shuffleTiles();
        assertEquals(tiles, b.tiles);
        assertEquals(before, counts(b.tiles));
        for (int v : before.keySet()) {
            assertEquals(before.get(v).intValue(), b.tilesWithValue(v).size());
            for (Tile t : b.tilesWithValue(v)) assertEquals(v, t.value);
        }
    }

    /** The grid is scaled (never enlarged) to fit the bounds and centred in them. */
    @Test
    public void viewportFitsAndCentres() {
        ViewportFitter f = new ViewportFitter(new Rectangle(10, 20, 600, 400), 110, 120, 10, 20);
        f.fitToBounds(8, 3);
        assertEquals(0.75f, f.scale, 1e-5);
        assertEquals(75f, f.scaledWidth, 1e-4);
        assertEquals(75f, f.scaledHeight, 1e-4);
        assertEquals(7.5f, f.paddingX, 1e-4);
        assertEquals(15f, f.paddingY, 1e-4);
        assertEquals(10f, f.toScreenPoint(0, 0).x, 1e-4);
        assertEquals(107.5f, f.toScreenPoint(0, 0).y, 1e-4);
        assertEquals(535f, f.toScreenPoint(7, 2).x, 1e-4);
        assertEquals(257.5f, f.toScreenPoint(7, 2).y, 1e-4);

        f.fitToBounds(2, 2);
        assertEquals(1f, f.scale, 0);
        assertEquals(210f, f.toScreenPoint(0, 0).x, 1e-4);
        assertEquals(220f, f.toScreenPoint(0, 1).y, 1e-4);
    }
}
