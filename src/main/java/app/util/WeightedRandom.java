/*
 * Picks items at random in proportion to their weights, storing each item under the running total
 * of the weights added so far.
 */
package app.util;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

public class WeightedRandom <E> {
	public final NavigableMap<Double,E> weights = new TreeMap<Double,E>();
	public double totalWeight = 0;
	public final Random random;

	public WeightedRandom() {
		this(new Random());
	}

	public WeightedRandom(Random random) {
		this.random = random;
	}

	public WeightedRandom<E> add(double weight,E item) {
		// Non-positive weights are ignored.
		if (weight <= 0) return this;
		totalWeight += weight;
		weights.put(totalWeight,item);
		return this;
	}

	public E pick() {
		// With A weighted 1 and B weighted 3 the keys are 1 and 4, so a draw below 1 gives A and
		// any other draw gives B, three times in four.
		double randomNumber = random.nextDouble() * totalWeight;
		return weights.higherEntry(randomNumber).getValue();
	}
}
