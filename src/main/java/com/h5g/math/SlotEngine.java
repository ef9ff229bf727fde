/*
 * Holds the slot configuration that every game shares: symbols, base and bonus strips, paylines
 * and window size. Gson fills it from the game's JSON, and each game supplies initialization,
 * spinning and calculation. Main and the tests call initializeEngine once after loading, before
 * any doSpin.
 */
package com.h5g.math;

import com.h5g.math.util.beans.Symbol;

import java.util.Random;

/**
 * The configuration every slot game shares, read from the game's JSON by Gson.
 */
public abstract class SlotEngine {
	private Symbol[] symbols;
	private byte[][] reelStrips;
	private byte[][] bonusReelStrips;
	private int[][] paylines;	// paylines[line][reel] = stop
	private int numberOfReels;
	private int numberOfStops;	// visible rows
	private int maxOfAKind;
	/**
	 * Transient, so Gson skips it when reading or writing the configuration.
	 */
	private transient Random rng = new Random();

	public abstract void initializeEngine();

	public abstract EngineResponse doSpin(EngineRequest request);

	public abstract String calculate();

	protected abstract byte[][][] getAuxBonusReelStrips();

	public Symbol[] getSymbols() {
		return symbols;
	}

	public byte[][] getReelStrips() {
		return reelStrips;
	}

	public byte[][] getBonusReelStrips() {
		return bonusReelStrips;
	}

	public int[][] getPaylines() {
		return paylines;
	}

	public int getNumberOfReels() {
		return numberOfReels;
	}

	public int getNumberOfStops() {
		return numberOfStops;
	}

	public int getMaxOfAKind() {
		return maxOfAKind;
	}

	public Random getRng() {
		return rng;
	}
}
