/*
 * Builds each level's board view and handles booster use. loadLevel picks a difficulty and has
 * app.board.LevelManager generate the board. It then fits a viewport between the HUD elements,
 * replaces the previous GameBoard and PlayStage, and connects the stage's clear and stuck
 * callbacks to GameManager. Each booster method checks the stored count first; when it is zero, it
 * only offers a rewarded video.
 */
package app.game;

import app.board.Board;
import app.board.GameData2;
import app.board.ViewportFitter;
import app.board2.GameBoard;
import app.board2.PlayStage;
import app.core.GameRoot;
import app.game2.ConfirmDialog;
import app.game2.GameScreen;
import app.game2.ItemPopup;
import app.game2.MainMenuScreen;
import app.game2.TutorialScreen;
import app.game2.VideoRewardScreen;
import app.util.LocalizationManager;


import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class LevelManager {
    public static LevelManager instance;
    /**
     * The fully qualified type is the board-side manager; its static game field holds the
     * generated Board that loadLevel reads.
     */
    public app.board.LevelManager progress;
    public PlayStage boardScene;
    public GameBoard grid;
    public ViewportFitter layout;

    public LevelManager() {
        instance = this;
        progress = new app.board.LevelManager();
    }

    //region utilities/////////////////////////////////////////////////////////////////////////////////
    public final boolean showLockedLevel(int levelIndex) {
        // Returns true after showing the out-of-levels dialog, whose OK closes the game screen and
        // reopens the main menu; loadLevel then stops.
        if (levelIndex > progress.getLevelCount()) {

            new ConfirmDialog().showWithOk(LocalizationManager.translate("outlevel_title"), LocalizationManager.translate("outlevel_content"), () -> {
                    GameScreen.instance.dismiss();
                    new MainMenuScreen().show();
                }
            );

            return true;
        }

        return false;
    }

    public final Rectangle createViewport() {
        Rectangle bounds = new Rectangle();

        bounds.x = 0;
        // The board area spans the full screen width, from 100 units above the hint button up to
        // the progress bar.
        bounds.y = GameScreen.instance.getHintButtonY() + 100;
        bounds.width = GameRoot.screenWidth;
        bounds.height = GameScreen.instance.getProgressBarY() - bounds.y;

        return bounds;
    }
    //endregion

    //region game logic///////////////////////////////////////////////////////////////////////////////

    public void useHint() {
        if (!GameData2.hasBooster(GameData2.Booster.Hint)) {
            if (app.ads.GameScreen.host.isRewardedVideoLoaded())
                new VideoRewardScreen().show();
            return;
        }

        // The hint is charged only when tryShowHint reports success.
        if (!grid.tryShowHint()) return;
        GameData2.consumeBooster(GameData2.Booster.Hint);
        GameScreen.instance.updateItemButtons();
    }

    public void loadLevel(int levelNumber) {
        if (showLockedLevel(levelNumber)) return;

        int masterLevel;

        // The masterLevel difficulty applies only when the remote flag is on and the level is at
        // or below the configured limit (default 20); otherwise 0 is used.
        if (levelNumber <= app.ads.GameScreen.host.getIntConfig("master_level_at_first_level", 20) && app.ads.GameScreen.host.getBooleanConfig("is_check_master_level", false))
            masterLevel = GameData2.masterLevel;
        else
            masterLevel = 0;

        progress.startLevel(levelNumber, masterLevel);

        Board layoutSpec = app.board.LevelManager.game;
        Vector2 maxGrid = GameData2.createLevelGeometry();
        Vector2 scaleSize = GameData2.createDefaultGeometry();

        layout = new ViewportFitter(createViewport(), maxGrid.x, maxGrid.y, scaleSize.x, scaleSize.y);
        // Scales to the board's width and height in cells, using the tile region's pixel size and
        // the pack's default geometry.
        layout.fitToBounds(layoutSpec.layout.width, layoutSpec.layout.height);

        // Both are null on the first load. On later loads the previous objects get remove() before
        // they are replaced.
        if (grid != null) grid.remove();
        if (boardScene != null) boardScene.remove();

        grid = new GameBoard(layoutSpec, layout, GameScreen.backGroup);
        boardScene = new PlayStage(layout, grid, GameRoot.screenWidth / 2, 150, Align.bottom, GameScreen.backGroup);

        grid.controller = boardScene;
        grid.forEachTile(tile -> grid.onTileClicked(tile));
        // A cleared board completes the level, and a stuck board ends it as a loss, through
        // GameManager's singleton.
        boardScene.onClear = GameManager.instance::onLevelComplete;
        boardScene.onStuck = GameManager.instance::onExit;

        GameScreen.instance.showLevel(levelNumber);
        app.ads.GameScreen.host.logLevelStart(levelNumber);

        if (levelNumber == 1) {
            TutorialScreen.launch();
        }

        // Past level 5, the item popup appears after a fade once the lose streak reaches the
        // configured threshold and a video is ready.
        if (levelNumber > 5 && GameData2.shouldShowHelp() && app.ads.GameScreen.host.isRewardedVideoLoaded())
            GameScreen.fadeOut(1, () -> new ItemPopup().show());
    }

    public void useRedo() {
        if (!GameData2.hasBooster(GameData2.Booster.Redo)) {
            if (app.ads.GameScreen.host.isRewardedVideoLoaded())
                new VideoRewardScreen().show();
            return;
        }

        // Nothing is charged when the stage has nothing to undo.
        if (boardScene.grid.isEmpty()) return;

        GameData2.consumeBooster(GameData2.Booster.Redo);
        GameScreen.instance.updateItemButtons();
        boardScene.popBubble(true, null);
    }

    public void useShuffle() {
        // An empty board returns before any booster check, so no video is offered.
        if (app.board.LevelManager.game.countTiles() <= 0) return;

        if (!GameData2.hasBooster(GameData2.Booster.Shuffle)) {
            if (app.ads.GameScreen.host.isRewardedVideoLoaded())
                new VideoRewardScreen().show();
            return;
        }

        GameData2.consumeBooster(GameData2.Booster.Shuffle);
        GameScreen.instance.updateItemButtons();
        grid.refillBoard();
    }

    //endregion
}
