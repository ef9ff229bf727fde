package com.h5g.math;

/**
 * Filled by Gson from the request JSON; fields absent there stay null.
 */
public class EngineRequest {
	private Bet bet;
	private Gaffe gaffe;	// null for a normal spin

	public Bet getBet() {
		return bet;
	}

	public Gaffe getGaffe() {
		return gaffe;
	}
}
