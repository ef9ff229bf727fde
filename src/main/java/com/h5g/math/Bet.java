package com.h5g.math;

/**
 * The bet multiplier: every credit value is a pay times it.
 */
public class Bet {
	private long multiplier;

	/**
	 * Set only by Gson from the request JSON; nothing here changes it.
	 */
	public long getMultiplierAsLong() {
		return multiplier;
	}
}
