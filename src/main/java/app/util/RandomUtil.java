package app.util;

import g.a.a.u.k_2;

import java.util.Random;

public class RandomUtil {
	public static Random random = new Random();
	public static k_2 add(k_2 a,k_2 b) {
		k_2 delta = new k_2(b);
		delta.l(a);
		return delta;
	}
	public static k_2 computeOffset(int side,k_2 start,k_2 end,float percent) {
		k_2 perp = new k_2(start);
		perp.l(end);

		float radius = perp.e()/2;
		k_2 c;
		if(side == 0) perp.h(-perp.b,perp.a);
		else perp.h(perp.b,-perp.a);
		c = new k_2(start);
		c.b(end);
		c.g(.5f);
		perp.j(radius*percent);
		c.b(perp);
		return c;
	}
	public static float randomFloat(float min,float max) {
		// nextFloat is below 1, so max itself is never returned.
		return min + random.nextFloat()*(max - min);
	}
	public static int randomInt(int min,int max) {
		// Both ends are included: randomInt(1,6) yields 1 to 6.
		return min + random.nextInt(max - min +1);
	}
}
