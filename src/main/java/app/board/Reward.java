/*
 * Reads a tile type id and its fixed tile count from JSON for distributeValues.
 */
package app.board;

import com.badlogic.gdx.utils.JsonValue;

public class Reward {
    public int typeId;
    public int amount;

    public Reward(JsonValue data) {
        this.typeId = data.getInt("id");
        this.amount = data.getInt("amount");
    }
}
