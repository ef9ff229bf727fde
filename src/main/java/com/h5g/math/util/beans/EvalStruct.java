package com.h5g.math.util.beans;

/**
 * One paytable entry: the paying symbol and its count of a kind.
 */
public class EvalStruct {
	/**
	 * An index into the symbols array and into pays.
	 */
	private int symbol;
	/**
	 * Already capped at maxOfAKind when built by LinesEvaluation.
	 */
	private int count;

	public EvalStruct(int symbol, int count) {
		this.symbol = symbol;
		this.count = count;
	}

	public int getSymbol() {
		return symbol;
	}

	public int getCount() {
		return count;
	}
}
