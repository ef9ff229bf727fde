package com.h5g.math.util.evaluators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.h5g.math.games.goldstruckjourney.GoldstruckJourney;
import com.h5g.math.games.goldstruckjourney.Main;
import com.h5g.math.util.beans.EvalStruct;

import java.io.IOException;

import org.junit.Test;

/**
 * The paytable on the shipped symbols and pays: 0 APPLE (wild), 1 HP1, 3 LP1, 4 LP2, 5 HEAD.
 */
public class LinesEvaluationTest {
	private static void assertWin(int symbol, int count, EvalStruct win) {
		assertEquals(symbol, win.getSymbol());
		assertEquals(count, win.getCount());
	}

	@Test
	public void paytableTakesBestWinWithWilds() throws IOException {
		// Uses the shipped configuration, so these cells depend on its pays.
		GoldstruckJourney engine = Main.loadEngine();
		EvalStruct[][][][][][] paytable = engine.getPaytable();
		assertWin(0, 3, paytable[0][0][0][5][5][0]);	// a wild run alone
		assertWin(0, 3, paytable[0][0][0][4][3][0]);	// pays more than LP2 x4
		assertWin(1, 4, paytable[0][0][1][1][3][0]);	// wilds before a symbol
		assertWin(1, 4, paytable[1][0][1][0][3][0]);	// wilds among a symbol
		// LP1 ends the HP1 run at one, and one HP1 pays nothing.
		assertNull(paytable[1][3][1][1][1][0]);
		assertNull(paytable[5][0][0][0][0][0]);	// wilds after a symbol that pays nothing

		// Same symbols and pays but maxOfAKind 3, so five HP1 pay as three.
		EvalStruct[][][][][][] capped = LinesEvaluation.generatePaytable(engine.getSymbols(), engine.getPays(), 5, 3);
		assertWin(1, 3, capped[1][1][1][1][1][0]);
	}
}
