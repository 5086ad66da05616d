/*
 * Reads every level from the levelData asset's JSON into levels, and adds one default level if
 * none load. It then builds the current Board into the static game field.
 */
package app.board;

import com.badlogic.gdx.utils.JsonValue;
import app.ads.GameScreen;
import app.core.GameAssets;
import app.core.GameFacade;

import java.util.ArrayList;
import java.util.List;

public class LevelManager {

    public static Board game; // Biến lưu trữ màn chơi hiện tại
    public static LevelManager instance; // Tham chiếu đến LevelManager hiện tại

    public List<LevelData> levels; // Danh sách các level

    public LevelManager() {
        instance = this;
        levels = new ArrayList<>();

        loadLevels();
    }

    public int getLevelCount() {
        return levels.size();
    }

    public final void loadLevels() {
        String s = GameAssets.getNode("levelData").url;
        s = GameFacade.readText(s);
        JsonValue root = GameFacade.parseJson(s);

        for (int i = 0; i < root.size; i++) {
            levels.add(new LevelData(root.get(i)));
        }
        if (levels.size() <= 0) {
            addDefaultLevel();
        }
    }

    /**
     * currentLevel is 1-based and must be within getLevelCount(), since the local list is read
     * before the remote check; a non-empty remote config string for that level replaces it.
     * continueNumber raises numberOfType on a copy, e.g. 6 types plus 2 continues builds a board
     * with 8 and leaves the stored level at 6.
     */
    public void startLevel(int currentLevel, int continueNumber) {
        String levelData = GameScreen.host.getStringConfig("level_v3_" + currentLevel, "");
        LevelData info = new LevelData(levels.get(currentLevel - 1));
        if (!levelData.equals("")) {
            JsonValue json = GameFacade.parseJson(levelData);
            info = new LevelData(json);
        }
        info.numberOfType += continueNumber;
        game = new Board(info);
    }

    public void addDefaultLevel() {
        levels.add(new LevelData());
    }
}
