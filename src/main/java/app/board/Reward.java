package app.board;

import g.a.a.x.o;

public class Reward {
    public int typeId;
    public int amount;

    /**
     * Each reward is a fixed tile count for one type, subtracted first in Board.distributeValues.
     */
    public Reward(o data) {
        this.typeId = data.s("id");
        this.amount = data.s("amount");
    }
}
