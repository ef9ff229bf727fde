/*
 * Pairs an overlay id and a value with the board cells it covers; no constructor sets credits, so
 * they stay zero unless set later.
 */
package com.h5g.math.util.beans.outcome;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay for the client to draw at the positions, each {reel, stop}.
 */
public class OverlaysOutcome extends Outcome {
	private int overlayId;
	private long value;
	private List<int[]> positions;

	public OverlaysOutcome(int overlayId, long value, int[] reels, int[] stops) {
		// Parallel arrays: reels[i] and stops[i] form the i-th pair, so stops must be at least as
		// long as reels.
		this(overlayId, value, new ArrayList<int[]>());
		for (int i = 0; i < reels.length; ++i) {
			this.positions.add(new int[] {reels[i], stops[i]});
		}
	}

	public OverlaysOutcome(int overlayId, long value, List<int[]> positions) {
		this.overlayId = overlayId;
		this.value = value;
		this.positions = positions;
	}

	public long getValue() {
		return value;
	}

	public List<int[]> getPositions() {
		return positions;
	}
}
