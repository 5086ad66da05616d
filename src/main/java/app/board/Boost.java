/*
 * Pairs a booster kind with a count to credit.
 */
package app.board;

public class Boost {
    public int count;
    public GameData2.Booster booster;

    public Boost(GameData2.Booster booster, int count) {
        this.booster = booster;
        this.count = count;
    }
}
