/*
 * Runs a self-playing tutorial board inside a panel. buildBoard lays a fresh Board into part of
 * the panel and fills queue with a fixed order of tiles. Each frame update adds to timer: while
 * stage is below 3, advanceFlow selects the next queued tile every popDelay, and then refillQueue
 * waits refillDelay and resets stage, rebuilding only once the queue is empty. The screen grows
 * out of the point GameScreen.instance.getTutorialBounds returns and shrinks back into it, and
 * showing and dismissing both hide the ad banner.
 */
package app.game2;

import app.board.Board;
import app.board.GameData2;
import app.board.LevelData;
import app.board.Tile;
import app.board.ViewportFitter;
import app.board2.BoardStage;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class TutorialScreen extends ScaledScreen {
    public Image panel;
    public Group board;
    public List<Tile> queue;
    /**
     * popDelay is the wait between tile picks, refillDelay is the pause after each group of three,
     * and timer accumulates delta and resets at each step.
     */
    public float popDelay, refillDelay, timer;
    /**
     * Counts picks in the current group, from 0 up to 3.
     */
    public int stage;
    public Vector2 anchor;
    public Board grid;
    public app.board2.Board flow;

    /**
     * The tutorial is created and shown only after the game screen has finished its 1.0 fade.
     */
    public static void launch() {
        GameScreen.fadeOut(1.0f, () -> new TutorialScreen().show());
    }

    public TutorialScreen() {
        queue = new ArrayList<>();
        popDelay = 0.4f;
        refillDelay = 0.5f;
        timer = 0;
        stage = 0;

        panel = UiFactory.createImageSized(GameAssets.getRegion("panel_Blank"),
                GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center, content);

        UiFactory.createLabelDefault(LocalizationManager.translate("title_Tutorial"),
                Color.WHITE,
                2.0f,
                GameRoot.screenWidth / 2,
                panel.getY(Align.top) - 20,
                Align.top,
                content);

        board = new Group();
        content.addActor(board);

        buildBoard();

        UiFactory.createDialog(
                GameAssets.getRegion("btRedCircle"),
                GameAssets.getRegion("icon_Quit"),
                panel.getX(Align.topRight),
                panel.getY(Align.topRight),
                Align.center,
                100, 100,
                content
        ).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                dismiss();
            }
        });

        // anchor is both where the show transition starts and where the hide transition returns,
        // so content starts at scale 0 centred on it.
        anchor = GameScreen.instance.getTutorialBounds();
        content.setColor(1, 1, 1, 1);
        content.setScale(0);
        content.setPosition(anchor.x, anchor.y, Align.center);
    }

    /**
     * The tutorial steps once per act call, before the screen's own actions run.
     */
    @Override
    public void act(float delta) {
        update(delta);
        super.act(delta);
    }

    @Override
    public void dismiss() {
        app.ads.GameScreen.host.updateBannerVisibility(false);
        super.dismiss();
    }

    @Override
    public void onBack() {
        SoundSettings.playSfx("pop");
        dismiss();
    }

    /**
     * Over 0.4 s, grows from 0 to showScale with a swingOut overshoot while moving the centre from
     * anchor to the screen centre.
     */
    @Override
    public void buildShowTransition() {
        content.setScale(0);
        float targetScale = showScale;
        transition = Actions.parallel(Actions.scaleTo(targetScale, targetScale, 0.4f, Interpolation.swingOut),
                Actions.moveToAligned(GameRoot.screenWidth / 2, GameRoot.screenHeight / 2,
                        Align.center,
                        0.4f,
                        Interpolation.pow2));
    }

    @Override
    public void buildHideTransition() {
        transition = Actions.parallel(Actions.scaleTo(0, 0, 0.4f),
                Actions.moveToAligned(
                        anchor.x,
                        anchor.y,
                        Align.center,
                        0.4f, Interpolation.pow2));
    }

    @Override
    public void show() {
        app.ads.GameScreen.host.updateBannerVisibility(false);
        super.show();
    }

    public final void refillQueue() {
        if (timer > refillDelay) {
            timer = 0;
            stage = 0;
            if (queue.size() <= 0) {
                buildBoard();
            }
        }
    }

    public final void buildBoard() {
        // Dropping the previous board's actors keeps a rebuilt board from stacking on the old one.
        board.clearChildren();

        grid = new Board(new LevelData());
        // The board area is 80% of panel.getWidth() by 50% of panel.getHeight(), centred and
        // raised 20. For example, with panel.getWidth() = 600 the width is 480 and startX sits 60
        // in from panel.getX().
        float boardWidth = panel.getWidth() * 0.8f;
        float boardHeight = panel.getHeight() * 0.5f;
        float startX = panel.getX() + (panel.getWidth() - boardWidth) / 2;
        float startY = panel.getY() + (panel.getHeight() - boardHeight) / 2 + 20;

        Rectangle area = new Rectangle();
        area.width = boardWidth;
        area.height = boardHeight;
        area.x = startX;
        area.y = startY;
        Vector2 gridOffset = GameData2.createLevelGeometry();
        Vector2 tileSize = GameData2.createDefaultGeometry();

        ViewportFitter tileLayout = new ViewportFitter(
                area,
                gridOffset.x,
                gridOffset.y,
                tileSize.x,
                tileSize.y
        );

        // Sizes the layout to the grid before flow and its controller are built from it.
        tileLayout.fitToBounds(grid.layout.width, grid.layout.height);

        // flow draws into board, and its controller sits at the panel's bottom centre, raised 20.
        flow = new app.board2.Board(grid, tileLayout, board);
        flow.controller = new BoardStage(
                tileLayout, flow, panel.getX(Align.bottom),
                panel.getY(Align.bottom) + 20,
                Align.bottom,
                board);

        // The 39 entries are selected front to back, one per pick, so this order is the order the
        // demonstration plays out.
        queue.add(grid.tileAt(1, 2, 1));
        queue.add(grid.tileAt(1, 2, 2));
        queue.add(grid.tileAt(1, 1, 2));
        queue.add(grid.tileAt(1, 2, 0));
        queue.add(grid.tileAt(1, 0, 2));
        queue.add(grid.tileAt(1, 3, 2));
        queue.add(grid.tileAt(1, 1, 1));
        queue.add(grid.tileAt(0, 2, 3));
        queue.add(grid.tileAt(0, 0, 3));
        queue.add(grid.tileAt(0, 1, 3));
        queue.add(grid.tileAt(0, 2, 2));
        queue.add(grid.tileAt(0, 3, 3));
        queue.add(grid.tileAt(1, 3, 0));
        queue.add(grid.tileAt(1, 0, 1));
        queue.add(grid.tileAt(1, 4, 2));
        queue.add(grid.tileAt(1, 4, 1));
        queue.add(grid.tileAt(1, 4, 0));
        queue.add(grid.tileAt(1, 1, 0));
        queue.add(grid.tileAt(0, 4, 0));
        queue.add(grid.tileAt(0, 5, 0));
        queue.add(grid.tileAt(0, 2, 0));
        queue.add(grid.tileAt(1, 3, 1));
        queue.add(grid.tileAt(0, 3, 0));
        queue.add(grid.tileAt(0, 0, 2));
        queue.add(grid.tileAt(0, 4, 2));
        queue.add(grid.tileAt(0, 4, 1));
        queue.add(grid.tileAt(0, 3, 2));
        queue.add(grid.tileAt(1, 0, 0));
        queue.add(grid.tileAt(0, 1, 1));
        queue.add(grid.tileAt(0, 5, 2));
        queue.add(grid.tileAt(0, 1, 0));
        queue.add(grid.tileAt(0, 1, 2));
        queue.add(grid.tileAt(0, 3, 1));
        queue.add(grid.tileAt(0, 2, 1));
        queue.add(grid.tileAt(0, 0, 0));
        queue.add(grid.tileAt(0, 4, 3));
        queue.add(grid.tileAt(0, 0, 1));
        queue.add(grid.tileAt(0, 5, 1));
        queue.add(grid.tileAt(0, 5, 3));
    }

    /**
     * stage still increases when the queue is empty, so update keeps reaching refillQueue, which
     * is what rebuilds the board. Each queued grid tile is mapped through flow.getTile before
     * selection.
     */
    public final void advanceFlow() {
        if (timer > popDelay) {
            timer = 0;
            stage++;
            if (queue.size() <= 0) {
                return;
            }
            Tile tile = queue.get(0);
            queue.remove(tile);
            flow.selectTile(
                    flow.getTile(tile));
        }
    }

    /**
     * With popDelay 0.4 and refillDelay 0.5, three tiles are picked roughly 0.4 s apart, then
     * there is a 0.5 s pause. The 39 tiles take 13 such groups, and the pause after the last one
     * rebuilds the board and queue.
     */
    public final void update(float delta) {
        timer += delta;
        if (stage < 3) {
            advanceFlow();
        } else {
            refillQueue();
        }
    }
}
