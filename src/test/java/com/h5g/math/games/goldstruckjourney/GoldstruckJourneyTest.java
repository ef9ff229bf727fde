/*
 * Loads a fresh engine before each test, drives doSpin with gaffe requests and checks the recorded
 * spins. The checks cover line pays scaled by the bet, the snake's path to an apple and its
 * growth, respins, free spins added by apples, a single jackpot, multiplier apples, and the
 * response totals and counts. Because each test gets its own engine, a setting changed by one test
 * does not reach the others.
 */
package com.h5g.math.games.goldstruckjourney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.LineOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.OverlaysOutcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierOutcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Each job through doSpin, on the shipped configuration, with gaffes whose windows are noted.
 */
public class GoldstruckJourneyTest {
	// blanks on reels 0 and 2; row 0 reads HP1 HP1 blank HP1 LP1
	private static final String LINE_WIN = "{'bet':{'multiplier':2},'gaffe':{'stops':[[15,13,5,0,0]],'replacement':[4,4,1,4,4]}}";
	// head {0,0}, apple {0,2}, tail {4,4}; respin 1 shows no apple
	private static final String SHORT_SNAKE = "{'bet':{'multiplier':1},'gaffe':{'stops':[[0,5,5,0,0],[0,0,0,0,0]],'replacement':[1,1,1,1,1]}}";
	// head {0,2}, body {1,0} to {1,4}, tail {4,4}, apple {2,0}; free spins 0 and 1 show an apple each
	private static final String LONG_SNAKE = "{'bet':{'multiplier':1},'gaffe':{'stops':[[11,0,0,0,0]],'replacement':[1,1,1,1,1],"
			+ "'bonusStops':[[0,8,0,0,0],[0,11,0,0,0],[0,0,0,0,0],[0,0,0,0,0],[0,0,0,0,0],[0,0,0,0,0],[0,0,0,0,0]]}}";

	private GoldstruckJourney engine;

	@Before
	public void setUp() throws IOException {
		engine = Main.loadEngine();
	}

	private EngineResponse spin(String request) {
		// Gson's reader here is lenient, so the single-quoted JSON of the request constants
		// parses.
		return engine.doSpin(new Gson().fromJson(request, EngineRequest.class));
	}

	/**
	 * Keeps a spin's outcomes of the given class in their recorded order; subclasses match too.
	 */
	private static <T extends Outcome> List<T> outcomes(SpinRecord spin, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Outcome outcome: spin.getOutcomes()) {
			if (type.isInstance(outcome)) found.add(type.cast(outcome));
		}
		return found;
	}

	/**
	 * Returns the first scatter of that symbol, or null; these tests read symbol -1 for free spins
	 * awarded and 99 for the jackpot.
	 */
	private static ScatterOutcome scatter(SpinRecord spin, int symbol) {
		for (ScatterOutcome outcome: outcomes(spin, ScatterOutcome.class)) {
			if (outcome.getSymbol() == symbol) return outcome;
		}
		return null;
	}

	@Test
	public void spinReplacesBlanksAndPaysLinesTimesBet() {
		SpinRecord spin = spin(LINE_WIN).getSpins().get(0);
		assertEquals(4, spin.getVisibleWindow()[0][1]);
		assertEquals(1, spin.getVisibleWindow()[2][0]);
		List<LineOutcome> lines = outcomes(spin, LineOutcome.class);
		assertEquals(1, lines.size());
		// With the blank on reel 2 turned into HP1, payline 0 holds four HP1 before LP1, paying
		// pays[1][4] times the bet multiplier 2.
		assertEquals(0, lines.get(0).getPayline());
		assertEquals("HP1", engine.getSymbols()[lines.get(0).getSymbol()].getName());
		assertEquals(4, lines.get(0).getCount());
		assertEquals(engine.getPays()[1][4] * 2, lines.get(0).getCreditsValue());
	}

	@Test
	public void snakeEatsAppleAlongPath() {
		EngineResponse response = spin(SHORT_SNAKE);
		SpinRecord base = response.getSpins().get(0);
		OverlaysOutcome eat = outcomes(base, OverlaysOutcome.class).get(0);
		assertEquals(0, eat.getValue());
		// The eat overlay has value 0, and its positions end at the apple cell {0,2}.
		assertArrayEquals(new int[] {0, 2}, eat.getPositions().get(eat.getPositions().size() - 1));
		assertEquals(1, base.getVisibleWindow()[0][2]);
		assertEquals(engine.getHeadSymbolType(), response.getSpins().get(1).getVisibleWindow()[0][2]);
	}

	@Test
	public void shortSnakeRespinsWithSnakeLockedOn() {
		List<SpinRecord> spins = spin(SHORT_SNAKE).getSpins();
		assertEquals(2, spins.size());
		SpinRecord respin = spins.get(1);
		assertTrue(respin.isRespin());
		// the apple grew the snake by one: tail {0,0}, body {0,1}, head {0,2}
		assertArrayEquals(new byte[] {7, 6, 5, 1, 1}, respin.getVisibleWindow()[0]);
		// Reel 4 row 2 lies off the snake, so it comes from respin strip 4 at gaffe stop 0, that
		// is position (0 + 2) % length = 2.
		assertEquals(engine.getRespinReelStrips()[4][2], respin.getVisibleWindow()[4][2]);
	}

	@Test
	public void longSnakeWinsFreeSpinsApplesAddSpinsJackpotOnce() {
		EngineResponse response = spin(LONG_SNAKE);
		List<SpinRecord> spins = response.getSpins();
		assertEquals(engine.getBonusSpinReward(), scatter(spins.get(0), -1).getSpinsValue());
		assertEquals(1, scatter(spins.get(1), -1).getSpinsValue());
		// The apples of free spins 0 and 1 each add one spin, so reward + 2 free spins follow the
		// base record.
		assertEquals(engine.getBonusSpinReward() + 2, spins.size() - 1);
		assertEquals(Integer.valueOf(spins.size() - 1), response.getCounts().get("freeSpin"));
		int jackpots = 0;
		for (SpinRecord spin: spins.subList(1, spins.size())) {
			assertTrue(spin.isBonus());
			if (scatter(spin, 99) != null) {
				assertEquals(1000, scatter(spin, 99).getCreditsValue());
				++jackpots;
			}
		}
		// Every record after the base is a free spin, and exactly one carries the 1000-credit
		// jackpot.
		assertEquals(1, jackpots);
	}

	@Test
	public void freeSpinRecordsTheSpinsItAdds() {
		engine.setBonusSpinIncrement(2);
		// With the increment raised to 2, the first free spin's scatter records 2 added spins.
		assertEquals(2, scatter(spin(LONG_SNAKE).getSpins().get(1), -1).getSpinsValue());
	}

	@Test
	public void pathTriesFirstBodyOnceHeadsDirectionsAreDone() {
		OverlaysOutcome eat = null;
		for (OverlaysOutcome overlay: outcomes(spin(LONG_SNAKE).getSpins().get(0), OverlaysOutcome.class)) {
			if (overlay.getValue() == 0) eat = overlay;
		}
		// The path leaves head {0,2} through {0,1} and {0,0}, then crosses body cell {1,0} to
		// reach the apple at {2,0}.
		assertArrayEquals(new int[][] {{0, 1}, {0, 0}, {1, 0}, {2, 0}}, eat.getPositions().toArray());
	}

	@Test
	public void gaffeStopsDriveBaseRespinAndFreeSpin() {
		List<SpinRecord> spins = spin("{'bet':{'multiplier':1},'gaffe':{'stops':[[0,5,5,0,0],[0,8,8,8,0]],'replacement':[1,1,1,1,1],'bonusStops':[[0,0,0,0,0]]}}").getSpins();
		// Gaffe entries map by position: stops[0] to the base spin, stops[1] to respin 1,
		// bonusStops[0] to free spin 0.
		assertArrayEquals(new int[] {0, 5, 5, 0, 0}, spins.get(0).getStops());
		assertArrayEquals(new int[] {0, 8, 8, 8, 0}, spins.get(1).getStops());
		assertTrue(spins.get(1).isRespin());
		assertArrayEquals(new int[] {0, 0, 0, 0, 0}, spins.get(2).getStops());
		assertTrue(spins.get(2).isBonus());
	}

	@Test
	public void responseTotalsAndCountsEveryOutcome() {
		EngineResponse response = spin(SHORT_SNAKE);
		// the respin pays HP1 x5 on row 3 and HP1 x3 on row 4
		assertEquals(engine.getPays()[1][5] + engine.getPays()[1][3], response.getTotalWin());
		assertEquals(Map.of("HP1 x5", 1, "HP1 x3", 1, "respin", 1), response.getCounts());
	}

	@Test
	public void multiplierAppleMultipliesNextSpinsWins() {
		// as SHORT_SNAKE, but the apple at {0,2} is a multiplier apple
		List<SpinRecord> spins = spin("{'bet':{'multiplier':1},'gaffe':{'stops':[[7,5,5,0,0],[0,0,0,0,0]],'replacement':[1,1,1,1,1]}}").getSpins();
		// The multiplier is drawn at random, so the test reads it back from the base spin instead
		// of fixing it.
		int multiplier = outcomes(spins.get(0), RandomMultiplierOutcome.class).get(0).getMultiplier();
		List<LineOutcome> lines = outcomes(spins.get(1), LineOutcome.class);
		assertEquals(2, lines.size());
		for (LineOutcome line: lines) {
			// At bet 1, each respin line pays its table value times the multiplier; a pay of 50
			// with multiplier 3 gives 150.
			assertEquals(engine.getPays()[line.getSymbol()][line.getCount()] * multiplier, line.getCreditsValue());
		}
	}
}
