/*
 * Plays the level-clear effect. Tiles passed to animateActors are moved into this screen's content
 * at their stage positions. Each rises toward 90% of screen height after a staggered delay, then
 * falls back to the clear effect's position while spinning and shrinking to nothing, and finally
 * removes itself. When the looping "clear" effect's onHide runs, the screen dismisses and asks the
 * level's board scene to check for a clear.
 */
package app.game2;

import app.board2.Tile;
import app.core.AnimatedGroup;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameRoot;
import app.game.LevelManager;
import app.util.RandomUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;

import java.util.List;

public class LevelClearScreen extends BaseScreen {
    public AnimatedGroup clearButton;

    public LevelClearScreen() {
        dimBackground.getColor().a = 0.8f;
        clearButton = new AnimatedGroup(GameAssets.getParticle("clear"),
                GameRoot.screenWidth / 2, 200, content);
        clearButton.onHide = () -> {
            dismiss();
            LevelManager.instance.boardScene.checkClear();
        };
        clearButton.play(true);
    }

    /**
     * The tile's local origin is converted to stage coordinates before reparenting, and those
     * numbers become its position inside content.
     */
    public final void layoutActor(Tile actor) {
        Vector2 pos = new Vector2(0, 0);
        actor.localToStageCoordinates(pos);
        actor.setPosition(pos.x, pos.y);
        content.addActor(actor);
    }

    public final void animateActor(Tile actor, float delay) {
        actor.setOrigin(Align.bottomLeft);
        Vector2 start = new Vector2(clearButton.getX(), clearButton.getY());
        Vector2 end = new Vector2(actor.getX(), GameRoot.screenHeight * 0.9f);
        DelayAction wait = Actions.delay(delay);
        MoveToAction rise = Actions.moveToAligned(end.x, end.y, Align.top, 0.6f, Interpolation.pow2Out);
        // The final rotation is the angle of the vector RandomUtil.add returns for end and start.
        Vector2 direction = RandomUtil.add(end, start);
        // Timeline per tile: its stagger delay, a 0.6 s rise, then a 1 s fall. The spin and shrink
        // begin 0.6 s into the fall and last 0.4 s, so the tile reaches scale 0 as it lands.
        actor.addAction(
                Actions.sequence(wait, rise,
                        Actions.parallel(
                                Actions.moveTo(start.x, start.y,
                                        1f, Interpolation.fade),
                                Actions.sequence(
                                        Actions.delay(0.6f),
                                        Actions.parallel(
                                                Actions.rotateTo(
                                                        direction.angle(),
                                                        0.4f,
                                                        Interpolation.fade),
                                                Actions.scaleTo(0,
                                                        0, 0.4f))
                                )
                        ),
                        Actions.run(actor::remove))

        );
    }

    public void animateActors(List<Tile> actors) {
        // Spreads 0.6 s of stagger across the list after a 0.6 s base; for 4 tiles the step is
        // 0.15, giving starts at 0.6, 0.75, 0.9 and 1.05. An empty list makes the step infinite,
        // but no tile uses it.
        float delay = 0.6f / actors.size();
        int index = 0;
        for (Tile actor : actors) {
            layoutActor(actor);
            actor.setTint(Color.WHITE);
            animateActor(actor, 0.6f + index * delay);
            index++;
        }
        super.show();
    }
}
