/*
 * An actor that raises current toward target in equal increments, one every step seconds,
 * reporting each new value to the listener and removing itself after target is reached.
 */
package app.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.core.GameFacade.Callback;

public class StepTween extends Actor {
	public float step = .02f;
	public Callback<Float> listener;
	public float elapsed = 0;
	public float increment;
	public float current;
	public float target;
	public StepTween(float initial,float target,float time,float step,Callback<Float> listener,Group stage) {
		current = initial;
		this.target = target;
		this.step = step;
		this.listener = listener;
		// Divides the distance by the whole number of steps: going from 0 to 100 over 1 second
		// with step 0.02 gives 50 steps of 2.
		increment = (target - initial)/(int)(time/step);
		stage.addActor(this);
	}
	public void act(float delta) {
		advance(delta);
		super.act(delta);
	}
	public final void advance(float delta) {
		// The value only moves upward. Once it reaches target, remove() runs instead of stepping.
		if(current >= target) {
			remove();
			return;
		}
		elapsed += delta;
		if(elapsed>= step) {
			current += increment;
			// Clamping makes the last reported value exactly target.
			if(current >= target) current = target;
			elapsed = 0;
			listener.accept(current);
		}
	}
}
