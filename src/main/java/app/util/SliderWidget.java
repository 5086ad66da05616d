/*
 * An image that shows its region cropped to a fraction of its full width. setValue clamps the
 * fraction to 0..1 and sets both the region width and the actor width: with a 200-pixel region,
 * 0.25 gives 50.
 */
package app.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SliderWidget extends Image{
	public float value;
	public float maxValue = 100;
	public TextureRegion model;
	public TextureRegionDrawable knob;

	public SliderWidget(TextureRegion model,float min,float max,int interval,Group stage) {
		maxValue = model.getRegionWidth();

		// Works on a copy, so cropping leaves the caller's region intact.
		this.model = new TextureRegion(model);


		knob = new TextureRegionDrawable(this.model);
		setDrawable(knob);
		
		setSize(model.getRegionWidth(),model.getRegionHeight());
		// Calls Actor's setPosition(x, y, alignment), so min and max become the position and
		// interval becomes the alignment.
		setPosition(min,max,interval);
		stage.addActor(this);
	}
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		if(value > 1f) value = 1f;
		if(value < 0f) value = 0f;

		this.value  = value;
		float alp = value * maxValue;
		int val = (int)alp;
		model.setRegionWidth(val);
		setWidth(alp);
	}
}
