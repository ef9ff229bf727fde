/*
 * A symbol count with the cells it was found at; spinsValue starts at zero and is set afterward
 * when the result awards free spins.
 */
package com.h5g.math.util.beans.outcome;

import java.util.List;

public class ScatterOutcome extends Outcome {
	private int symbol;
	private int count;
	private List<int[]> positions;
	private int spinsValue;	// free spins awarded

	public ScatterOutcome(int symbol, int count, List<int[]> positions) {
		this.symbol = symbol;
		this.count = count;
		this.positions = positions;
	}

	public int getSymbol() {
		return symbol;
	}

	public int getSpinsValue() {
		return spinsValue;
	}

	public void setSpinsValue(int spinsValue) {
		this.spinsValue = spinsValue;
	}
}
