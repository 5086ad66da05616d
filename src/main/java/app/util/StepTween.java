package app.util;

import g.a.a.w.a.b_2;
import g.a.a.w.a.e_2;
import app.core.GameFacade.Callback;

public class StepTween extends b_2 {
	public float step = .02f;
	public Callback<Float> listener;
	public float elapsed = 0;
	public float increment;
	public float current;
	public float target;
	public StepTween(float initial,float target,float time,float step,Callback<Float> listener,e_2 stage) {
		current = initial;
		this.target = target;
		this.step = step;
		this.listener = listener;
		// Increment is the range divided by the whole number of steps. For example, 0 to 1 over 1s
		// with step .02 gives 50 steps of .02.
		increment = (target - initial)/(int)(time/step);
		stage.x0(this);
	}
	public void j(float delta) {
		advance(delta);
		super.j(delta);
	}
	public final void advance(float delta) {
		// The value only moves upward. Once it reaches target, X() runs instead of stepping.
		if(current >= target) {
			X();
			return;
		}
		elapsed += delta;
		if(elapsed>= step) {
			current += increment;
			// Clamps the value, so the last value the listener sees equals target.
			if(current >= target) current = target;
			elapsed = 0;
			listener.accept(current);
		}
	}
}
