/*
 * Jitters an actor by random whole-pixel offsets within plus or minus each range every frame until
 * duration has elapsed. Each move is the new offset minus the last one, so offsets never
 * accumulate, and the final move by the negated last offset restores the start position.
 */
package app.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ShakeAction extends Action {
	public int lastX,lastY;
	public float duration,elapsed;
	public int rangeX,rangeY;

	public static ShakeAction create(float duration,int rx,int ry) {
		ShakeAction act = Actions.action(ShakeAction.class);
		act.duration = duration;
		act.elapsed = 0;
		act.rangeX = rx;
		act.rangeY = ry;
		return act;
	}

	public boolean act(float delta){
		// A zero elapsed time marks the first frame, so the remembered offset is cleared before
		// any move.
		if(elapsed == 0f)
			reset();

		if(elapsed >= duration) {
			moveActor(-lastX,-lastY);
			return true;
		}

		int deltaX = MathUtils.random(-rangeX,rangeX);
		int deltaY = MathUtils.random(-rangeY,rangeY);
		moveActor(deltaX - lastX,deltaY - lastY);
		lastX = deltaX;
		lastY = deltaY;
		elapsed += delta;
		return false;
	}

	public void reset() {
		lastX = lastY = 0;
	}

	public void moveActor(int x,int y) {
		getActor().moveBy(x,y);
	}
}
