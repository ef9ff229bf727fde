package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.LineOutcome;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EngineResponse {
	private List<SpinRecord> spins = new ArrayList<SpinRecord>();	// in play order
	private long totalWin;
	/**
	 * Sorted by key, so the printed counts always come out in the same order.
	 */
	private Map<String, Integer> counts = new TreeMap<String, Integer>();

	public void addSpin(SpinRecord spin) {
		this.spins.add(spin);
	}

	/**
	 * Called once after the last spin: sums the credits of every outcome of every spin and counts
	 * each line win as symbol name and count, each respin and each free spin.
	 */
	public void countCriteria(EngineRequest request, Symbol[] symbols) {
		// totalWin and counts accumulate, so a second call adds every spin again and doubles them.
		for (SpinRecord spin: this.getSpins()) {
			if (spin.isRespin()) this.count("respin");
			if (spin.isBonus()) this.count("freeSpin");
			for (Outcome outcome: spin.getOutcomes()) {
				this.totalWin += outcome.getCreditsValue();
				if (outcome instanceof LineOutcome) {
					LineOutcome line = (LineOutcome) outcome;
					// The key is the symbol name and count: HP1 paying four gives "HP1 x4".
					this.count(symbols[line.getSymbol()].getName() + " x" + line.getCount());
				}
			}
		}
	}

	private void count(String criterion) {
		this.counts.merge(criterion, 1, Integer::sum);
	}

	public List<SpinRecord> getSpins() {
		return spins;
	}

	public long getTotalWin() {
		return totalWin;
	}

	public Map<String, Integer> getCounts() {
		return counts;
	}
}
