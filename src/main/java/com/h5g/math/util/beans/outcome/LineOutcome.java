/*
 * A payline win records the payline index, the paying symbol and how many of a kind, with its
 * credits held in the Outcome base.
 */
package com.h5g.math.util.beans.outcome;

public class LineOutcome extends Outcome {
	private int payline;
	private int symbol;
	private int count;

	public LineOutcome(int payline, int symbol, int count, long credits) {
		this.payline = payline;
		this.symbol = symbol;
		this.count = count;
		this.setCreditsValue(credits);
	}

	public int getPayline() {
		return payline;
	}

	public int getSymbol() {
		return symbol;
	}

	public int getCount() {
		return count;
	}
}
