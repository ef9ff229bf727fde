package com.h5g.math.util.beans;

/**
 * Read from the game JSON; its index in the symbols array is its id.
 */
public class Symbol {
	private String name;
	private boolean wild;	// a wild stands in for any symbol on a payline

	public String getName() {
		return name;
	}

	public boolean isWild() {
		return wild;
	}
}
