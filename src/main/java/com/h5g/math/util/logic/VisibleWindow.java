/*
 * Builds the reels-by-rows symbol window from stop positions, wrapping around each strip, and
 * finds or counts the cells that hold a given symbol.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Symbol;

import java.util.ArrayList;
import java.util.List;

public class VisibleWindow {
	/**
	 * window[reel][row] = strips[reel][(stops[reel] + row) % strip length].
	 */
	public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int numberOfReels, int numberOfStops) {
		byte[][] window = new byte[numberOfReels][numberOfStops];
		for (int reel = 0; reel < numberOfReels; ++reel) {
			for (int row = 0; row < numberOfStops; ++row) {
				// The modulo wraps past the strip's end: on a strip of 20 with a stop of 18, rows
				// 0 to 3 read positions 18, 19, 0 and 1.
				window[reel][row] = strips[reel][(stops[reel] + row) % strips[reel].length];
			}
		}
		return window;
	}

	/**
	 * The {reel, stop} of each cell holding id (and, when withWilds, each wild), reel by reel, top down.
	 */
	public static List<int[]> getSymbolPairsById(byte[][] window, Symbol[] symbols, int id, boolean withWilds) {
		List<int[]> pairs = new ArrayList<int[]>();
		for (int reel = 0; reel < window.length; ++reel) {
			for (int stop = 0; stop < window[reel].length; ++stop) {
				if (window[reel][stop] == id || withWilds && symbols[window[reel][stop]].isWild()) pairs.add(new int[] {reel, stop});
			}
		}
		return pairs;
	}

	public static int countSymbolAppearances(byte[][] window, int id) {
		// Passes null symbols with withWilds false; && short-circuits before symbols is read, so
		// the null is never dereferenced.
		return getSymbolPairsById(window, null, id, false).size();
	}
}
