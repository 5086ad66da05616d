package app.util;

import g.a.a.s.s.m_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.k.b_2;
import g.a.a.w.a.l.k_2;

public class SliderWidget extends b_2{
	public float value;
	public float maxValue = 100;
	public m_2 model;
	public k_2 knob;

	public SliderWidget(m_2 model,float min,float max,int interval,e_2 stage) {
		maxValue = model.c();

		this.model = new m_2(model);


		knob = new k_2(this.model);
		z0(knob);
		
		m0(model.c(),model.b());
		i0(min,max,interval);
		stage.x0(this);
	}
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		// Clamps to 0..1 and then scales by maxValue. For example, 0.5 with a maxValue of 200
		// gives 100.
		if(value > 1f) value = 1f;
		if(value < 0f) value = 0f;

		this.value  = value;
		float alp = value * maxValue;
		int val = (int)alp;
		model.l(val);
		q0(alp);
	}
}
