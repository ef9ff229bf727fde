/*
 * Records one spin for the response: the stops and replacement it used, the window it shows, and
 * its outcomes in the order they were added. Flags mark a free spin, a respin, or a spin that
 * triggers a respin; EngineResponse.countCriteria later reads the flags and outcomes.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord {
	private int[] stops;
	private byte[] replacement;
	private byte[][] visibleWindow;
	private List<Outcome> outcomes = new ArrayList<Outcome>();
	private boolean isBonus;	// a free spin
	private boolean isRespin;
	private boolean respinTriggered;	// a respin follows this spin

	/**
	 * Keeps the given arrays as passed; the window is set separately once it has been built.
	 */
	public SpinRecord(int[] stops, byte[] replacement) {
		this.stops = stops;
		this.replacement = replacement;
	}

	public void addOutcome(Outcome outcome) {
		this.outcomes.add(outcome);
	}

	public void addOutcomes(List<? extends Outcome> outcomes) {
		this.outcomes.addAll(outcomes);
	}

	public int[] getStops() {
		return stops;
	}

	public byte[][] getVisibleWindow() {
		return visibleWindow;
	}

	public void setVisibleWindow(byte[][] visibleWindow) {
		this.visibleWindow = visibleWindow;
	}

	public List<Outcome> getOutcomes() {
		return outcomes;
	}

	public boolean isBonus() {
		return isBonus;
	}

	/**
	 * These setters only ever set true, so once a record is marked it stays marked.
	 */
	public void setIsBonus() {
		this.isBonus = true;
	}

	public boolean isRespin() {
		return isRespin;
	}

	public void setIsRespin() {
		this.isRespin = true;
	}

	public void setRespinTriggered() {
		this.respinTriggered = true;
	}
}
