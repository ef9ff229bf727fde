package com.h5g.math.util.logic;

import com.h5g.math.Gaffe;

import java.util.Random;

public class ReelStops {
	/**
	 * One random position per reel.
	 */
	public static int[] randomStops(Random rng, int numberOfReels, byte[][] strips) {
		int[] stops = new int[numberOfReels];
		for (int reel = 0; reel < numberOfReels; ++reel) {
			// Any position is a valid stop, since the window wraps past the strip end.
			stops[reel] = rng.nextInt(strips[reel].length);
		}
		return stops;
	}

	/**
	 * The gaffe's stops for the base spin (index 0) or the index-th respin, else random ones.
	 */
	public static int[] gaffeExtendedBaseStops(Gaffe gaffe, byte[][] strips, int index, Random rng, int numberOfReels) {
		return getGaffeStops(gaffe.getStops(), strips, index, rng, numberOfReels);
	}

	/**
	 * The gaffe's stops for that free spin, else random ones.
	 */
	public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] strips, int spin, Random rng, int numberOfReels) {
		return getGaffeStops(gaffe.getBonusStops(), strips, spin, rng, numberOfReels);
	}

	private static int[] getGaffeStops(int[][] gaffeStops, byte[][] strips, int index, Random rng, int numberOfReels) {
		// A null array, a short one or a null entry falls back to random stops; the rng is drawn
		// from only then.
		if (gaffeStops != null && index < gaffeStops.length && gaffeStops[index] != null) return gaffeStops[index].clone();
		return randomStops(rng, numberOfReels, strips);
	}
}
