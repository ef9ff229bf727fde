package com.h5g.math.util.logic;

import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;

public class Multiplier {
	/**
	 * Every outcome's credits of that spin times multiplier.
	 */
	public static void multiplyAllWins(SpinRecord spin, int multiplier) {
		for (Outcome outcome: spin.getOutcomes()) {
			// Multiplies in place; a second call multiplies the credits again.
			outcome.setCreditsValue(outcome.getCreditsValue() * multiplier);
		}
	}
}
