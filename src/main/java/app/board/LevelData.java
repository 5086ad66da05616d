/*
 * Holds one level's settings (board size, level number, tile type count, Reward entries and
 * comma-separated cell layers). It can be built from built-in defaults, copied from another
 * instance, or read from JSON keys that match the field names.
 */
package app.board;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LevelData {
    public int level;
    public int width;
    public int height;
    public String[] layerData;
    public List<Reward> types = new ArrayList<Reward>();
    public int numberOfType;

    /**
     * Fallback level for when nothing loads: a 6 by 4 board, so each of the two layer strings
     * holds 24 comma-separated values.
     */
    public LevelData() {
        level = 1;
        width = 6;
        height = 4;
        numberOfType = 6;
        layerData = new String[2];

        layerData[0] = "3,6,4,2,4,4,1,4,3,6,1,1,2,6,5,1,1,4,6,5,6,5,3,1";
        layerData[1] = "4,3,5,1,3,-1,1,6,2,2,3,-1,5,2,2,5,1,-1,-1,-1,-1,-1,-1,-1";
    }

    public final String[] readLayers(JsonValue data) {
        String[] result = new String[data.size];
        for (int i = 0; i < data.size; i++) {
            result[i] = data.getString(i);
        }
        return result;
    }

    /**
     * Appends to types without clearing it first.
     */
    public final void readTypes(JsonValue data) {
        for (int i = 0; i < data.size; i++) {
            types.add(new Reward(data.get(i)));
        }
    }

    /**
     * The layer array is new, so replacing an entry in the copy leaves the source alone, but types
     * receives the same Reward objects as the source.
     */
    public LevelData(LevelData data) {
        level = data.level;
        width = data.width;
        height = data.height;
        numberOfType = data.numberOfType;
        layerData = new String[data.layerData.length];
        for (int i = 0; i < layerData.length; i++) {
            layerData[i] = data.layerData[i];
        }

        types.addAll(data.types);
    }

    public LevelData(JsonValue data) {
        level = data.getInt("level");
        width = data.getInt("width");
        height = data.getInt("height");
        numberOfType = data.getInt("numberOfType");
        layerData = readLayers(data.get("layerData"));
        readTypes(data.get("types"));
    }
}
