/*
 * Static vector and random-number helpers that share one Random.
 */
package app.util;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class RandomUtil {
	public static Random random = new Random();
	/**
	 * Returns b minus a as a new vector.
	 */
	public static Vector2 add(Vector2 a,Vector2 b) {
		Vector2 delta = new Vector2(b);
		delta.sub(a);
		return delta;
	}
	/**
	 * With start (0,0), end (4,0), side 0 and percent 1, the midpoint (2,0) is pushed by (0,-2),
	 * giving (2,-2).
	 */
	public static Vector2 computeOffset(int side,Vector2 start,Vector2 end,float percent) {
		Vector2 perp = new Vector2(start);
		perp.sub(end);

		float radius = perp.len()/2;
		Vector2 c;
		if(side == 0) perp.set(-perp.y,perp.x);
		else perp.set(perp.y,-perp.x);
		c = new Vector2(start);
		c.add(end);
		c.scl(.5f);
		perp.setLength(radius*percent);
		c.add(perp);
		return c;
	}
	public static float randomFloat(float min,float max) {
		return min + random.nextFloat()*(max - min);
	}
	/**
	 * Both bounds are inclusive: 1 and 3 give 1, 2 or 3.
	 */
	public static int randomInt(int min,int max) {
		return min + random.nextInt(max - min +1);
	}
}
