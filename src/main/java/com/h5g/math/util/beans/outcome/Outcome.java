/*
 * Base of each spin result, carrying the credits it pays, which EngineResponse sums.
 */
package com.h5g.math.util.beans.outcome;

public abstract class Outcome {
	private long creditsValue;	// what it pays

	public long getCreditsValue() {
		return creditsValue;
	}

	public void setCreditsValue(long creditsValue) {
		this.creditsValue = creditsValue;
	}
}
