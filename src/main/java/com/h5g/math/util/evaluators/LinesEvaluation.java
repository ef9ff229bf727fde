package com.h5g.math.util.evaluators;

import com.h5g.math.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.LineOutcome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinesEvaluation {
	// one paytable dimension per reel; a game with fewer reels has one entry in each extra dimension
	private static final int MAX_REELS = 6;

	/**
	 * pays[symbol][count] is the pay for count of a kind. Each entry is the best left-to-right win
	 * of that combination, null where nothing pays.
	 */
	public static EvalStruct[][][][][][] generatePaytable(Symbol[] symbols, short[][] pays, int numberOfReels, int maxOfAKind) {
		// Reels past numberOfReels get size 1, so only index 0 exists there, which is what
		// evaluate leaves in s.
		int[] sizes = new int[MAX_REELS];
		for (int reel = 0; reel < MAX_REELS; ++reel) {
			sizes[reel] = reel < numberOfReels ? symbols.length : 1;
		}
		// Size is symbols to the power of reels: 8 symbols on 5 reels give 32768 entries.
		EvalStruct[][][][][][] paytable = new EvalStruct[sizes[0]][sizes[1]][sizes[2]][sizes[3]][sizes[4]][sizes[5]];
		for (int a = 0; a < sizes[0]; ++a)
			for (int b = 0; b < sizes[1]; ++b)
				for (int c = 0; c < sizes[2]; ++c)
					for (int d = 0; d < sizes[3]; ++d)
						for (int e = 0; e < sizes[4]; ++e)
							for (int f = 0; f < sizes[5]; ++f)
								paytable[a][b][c][d][e][f] = getBestWin(symbols, pays, Arrays.copyOf(new int[] {a, b, c, d, e, f}, numberOfReels), maxOfAKind);
		return paytable;
	}

	private static EvalStruct getBestWin(Symbol[] symbols, short[][] pays, int[] line, int maxOfAKind) {
		EvalStruct best = null;
		int wildRun = 0;
		while (wildRun < line.length && symbols[line[wildRun]].isWild()) ++wildRun;

		if (wildRun < line.length) {	// wilds stand in for the first other symbol
			int symbol = line[wildRun];
			int count = wildRun + 1;
			while (count < line.length && (line[count] == symbol || symbols[line[count]].isWild())) ++count;
			count = Math.min(count, maxOfAKind);
			// Each pays row must reach index maxOfAKind.
			if (pays[symbol][count] > 0) best = new EvalStruct(symbol, count);
		}
		if (wildRun > 0) {	// a run of wilds alone pays as the first wild when that pays more
			int count = Math.min(wildRun, maxOfAKind);
			// Only a strictly higher pay replaces the symbol win; on a tie the symbol win stays.
			// It pays as line[0], the first wild.
			if (pays[line[0]][count] > (best == null ? 0 : pays[best.getSymbol()][best.getCount()])) best = new EvalStruct(line[0], count);
		}
		return best;
	}

	/**
	 * A LineOutcome for each payline that pays, credits = pays[symbol][count] times the bet multiplier.
	 */
	public static List<LineOutcome> evaluate(byte[][] window, Bet bet, int[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays) {
		List<LineOutcome> outcomes = new ArrayList<LineOutcome>();
		for (int line = 0; line < paylines.length; ++line) {
			int[] s = new int[MAX_REELS];
			for (int reel = 0; reel < window.length; ++reel) {
				// window.length must not pass MAX_REELS; the s entries past it stay 0 to match the
				// size-1 dimensions.
				s[reel] = window[reel][paylines[line][reel]];
			}
			EvalStruct win = paytable[s[0]][s[1]][s[2]][s[3]][s[4]][s[5]];
			if (win != null)
				outcomes.add(new LineOutcome(line, win.getSymbol(), win.getCount(), pays[win.getSymbol()][win.getCount()] * bet.getMultiplierAsLong()));
		}
		return outcomes;
	}
}
