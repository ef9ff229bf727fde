/*
 * Records a multiplier and its symbol; the constructor leaves its own credits at zero.
 */
package com.h5g.math.util.beans.outcome;

public class RandomMultiplierOutcome extends Outcome {
	private int multiplier;
	private int symbol;

	public RandomMultiplierOutcome(int multiplier, int symbol) {
		this.multiplier = multiplier;
		this.symbol = symbol;
	}

	public int getMultiplier() {
		return multiplier;
	}
}
