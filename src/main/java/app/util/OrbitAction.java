/*
 * Moves an actor along a circular arc that starts at its position when the action begins, passes
 * through point C and ends at point B. begin computes the center, then the radius, then the
 * angles, in that order because each step reads the fields the previous one set. update places the
 * actor at the interpolated angle and turns it along its direction of travel. Angles grow as y
 * decreases, matching the centerY-minus-sine term in update.
 */
package app.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class OrbitAction extends TemporalAction {
	public float pointBX,pointBY;
	public float pointCX,pointCY;
	public float centerX,centerY;
	public float targetX,targetY;
	public float startAngle,endAngle,sweepAngle;
	public float radius;

	public OrbitAction() {}

	public static OrbitAction create(float pointBX,float pointBY,float pointCX,float pointCY,float duration,Interpolation interpolation) {
		// Obtained from the Actions pool, so the instance may be reused after it finishes.
		OrbitAction act = Actions.action(OrbitAction.class);
		act.setPointB(pointBX,pointBY);
		act.setPointC(pointCX,pointCY);
		act.setDuration(duration);
		act.setInterpolation(interpolation);
		return act;
	}


	public void begin() {
		// The arc's start point is read from actor when the action begins.
		targetX = actor.getX();
		targetY = actor.getY();

		computeCenter();
		computeRadius();
		computeAngles();
	}
	public void update(float percent) {

		float angle = startAngle + sweepAngle*percent;

		float actorX = (centerX+MathUtils.cosDeg(angle)*radius);
		float actorY = (centerY-MathUtils.sinDeg(angle)*radius);

		// The result is turned into degrees, then 90 is subtracted.
		float rotation = MathUtils.atan2(actorY - actor.getY(), actorX - actor.getX())*MathUtils.radiansToDegrees - 90f;


		// Rotation is computed before the move so that it measures from the actor's previous
		// position.
		actor.setPosition(actorX,actorY);
		actor.setRotation(rotation);
	}

	public void computeAngles() {
		// acos only covers 0 to 180 degrees, so a point with y above the center is mirrored to 360
		// minus that angle.
		startAngle = (float)(Math.acos((targetX - centerX)/radius)*180/Math.PI);
		if(targetY > centerY)
			startAngle = 360 - startAngle;

		endAngle = (float)(Math.acos((pointBX - centerX)/radius)*180/Math.PI);
		if(pointBY > centerY)
			endAngle = 360 - endAngle;

		float midAngle = (float)(Math.acos((pointCX - centerX)/radius)*180/Math.PI);
		if(pointCY > centerY)
			midAngle = 360 - midAngle;

		// Picks the direction whose arc contains point C: with start 10, end 90 and middle 45 the
		// sweep is 80, but with middle 200 it is -280, going the long way round.
		if(endAngle >= startAngle) {

			if(midAngle >= startAngle && midAngle <= endAngle)
				sweepAngle = (endAngle -  startAngle);
			else
				sweepAngle = -(360 - endAngle + startAngle);
		} else {
			if(midAngle >= endAngle && midAngle <= startAngle)
				sweepAngle = (endAngle -  startAngle);
			else
				sweepAngle = 360 - startAngle + endAngle;
		}
	}
	public void computeCenter() {
		// center of the circle through the start point, point C and point B
		float dx1 = pointCX - targetX;
		float dx2 = pointBX - pointCX;
		float dy1 = pointCY - targetY;
		float dy2 = pointBY - pointCY;
		float bisector = (targetY + pointCY)*dy1 + (targetX + pointCX)*dx1;
		centerX = (((pointBX + pointCX)*dx2 + (pointBY + pointCY)*dy2)*dy1 - bisector*dy2)/((dx2*dy1 - dy2*dx1)*2);
		centerY = bisector/(dy1*2) + -dx1*centerX/dy1;
	}
	public void computeRadius() {
		radius = (float)Math.sqrt((centerX - targetX)*(centerX - targetX) + (centerY - targetY)*(centerY - targetY));
	}
	public void setPointC(float x,float y) {
		pointCX = x;
		pointCY = y;
	}
	public void setPointB(float x,float y) {
		pointBX = x;
		pointBY = y;
	}
}
