package com.h5g.math;

/**
 * A forced spin, for tests and demonstrations. A missing entry falls back to a random draw.
 */
public class Gaffe {
	/**
	 * Rows are cloned before use, so a spin never alters the gaffe itself.
	 */
	private int[][] stops;	// entry 0 for the base spin, entry n for the n-th respin
	private byte[] replacement;	// base spin and respins
	private int[][] bonusStops;	// one entry per free spin
	/**
	 * Entries are used as they stand, without a copy, unlike the stops.
	 */
	private byte[][] bonusReplacements;	// one entry per free spin

	public int[][] getStops() {
		return stops;
	}

	public byte[] getReplacement() {
		return replacement;
	}

	public int[][] getBonusStops() {
		return bonusStops;
	}

	public byte[][] getBonusReplacements() {
		return bonusReplacements;
	}
}
