package com.h5g.math.util.logic;

import com.h5g.math.Gaffe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Replacement {
	/**
	 * One schema drawn by its weight; a schema holds, per reel, the symbol that the blanks of that
	 * reel become.
	 */
	public static byte[] randomReplacement(Random rng, int numberOfReels, byte[][] schemas, ArrayList<Integer> weights) {
		int total = 0;
		for (int weight: weights) total += weight;
		// Needs a positive total, or nextInt throws; a schema of weight zero is never drawn.
		int draw = rng.nextInt(total);
		int i = 0;
		while (draw >= weights.get(i)) draw -= weights.get(i++);
		// copyOf pads with 0 when the schema is shorter than numberOfReels and cuts it when
		// longer.
		return Arrays.copyOf(schemas[i], numberOfReels);
	}

	/**
	 * Every blank on reel r becomes replacement[r].
	 */
	public static void performReplacement(byte[][] window, byte[] replacement, int blankSymbolIndex) {
		for (int reel = 0; reel < window.length; ++reel) {
			for (int stop = 0; stop < window[reel].length; ++stop) {
				if (window[reel][stop] == blankSymbolIndex) window[reel][stop] = replacement[reel];
			}
		}
	}

	/**
	 * The gaffe's replacement for that free spin, else a random one.
	 */
	public static byte[] gaffeBonusReplacement(Gaffe gaffe, int spin, Random rng, int numberOfReels, byte[][] schemas, ArrayList<Integer> weights) {
		byte[][] replacements = gaffe.getBonusReplacements();
		// Returned without a copy, unlike the gaffe stops.
		if (replacements != null && spin < replacements.length && replacements[spin] != null) return replacements[spin];
		return randomReplacement(rng, numberOfReels, schemas, weights);
	}
}
