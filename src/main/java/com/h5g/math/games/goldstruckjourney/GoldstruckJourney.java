/*
 * Runs a slot game in which a snake of head, body and tail symbols moves across the visible window
 * to eat apples: symbol 0 plus the multiplier and HP1 apple types. doSpin plays a base spin, and
 * if head, tail and an apple all show, eatApple repeatedly asks getPath for a best-first route to
 * the nearest apple and moves the snake along it. A snake that is long enough sends play to
 * doFreeSpin; otherwise doRespin chains respins until no apple shows or the length target is met.
 * headPos, tailPos and bodyPosList are mutable state shared across that chain: eatApple updates
 * them, and lockSnakeOntoVisibleWindow redraws them onto each new window before lines are
 * evaluated. Special apples eaten in one spin carry into the next spin as a win multiplier and as
 * a count of tile-1 cells dropped by generateRandomHP1s.
 */
package com.h5g.math.games.goldstruckjourney;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.OverlaysOutcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierOutcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.logic.Multiplier;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.Set;

/**
 * Configuration arrives through the setters below; only paytable is computed here, by
 * initializeEngine.
 */
public class GoldstruckJourney extends SlotEngine {
	private short[][] pays; // the payout table
	private byte[][] schemas;  // contains all possible replacement patterns
	private byte[][] bonusSchemas;
	/**
	 * Weights over schemas, not bonusSchemas, used for free spin replacements.
	 */
	private ArrayList<Integer> bonusSchemaWeights;
	private ArrayList<Integer> schemaWeights;    // weight of each schema
	/**
	 * Respins draw from the same schemas as the base game, with these weights instead.
	 */
	private ArrayList<Integer> respinSchemaWeights;    // weight of each schema
	/**
	 * Only the first entry is read; it is multiplied by the bet multiplier when the free spin
	 * jackpot hits.
	 */
	private ArrayList<Integer> jackpotValue;
	/**
	 * Strips for respins; getAuxBonusReelStrips also exposes them.
	 */
	private byte[][] respinReelStrips; 
	/**
	 * Drawn with selector 1 on free spins and 0 otherwise; eatApple sums the draws within one
	 * call.
	 */
	private WeightedTable multiplierAppleWT;
	/**
	 * Same selector rule as multiplierAppleWT; the summed draws become the number of tile-1 cells
	 * placed on the next spin.
	 */
	private WeightedTable randomHP1AppleWT;
	
	/**
	 * Passed to performReplacement for every window built here.
	 */
	private int blankSymbolIndex;
	/**
	 * The snake symbol ids are written by lockSnakeOntoVisibleWindow and tested by isBodyTile and
	 * hasFullSnake.
	 */
	private int headSymbolType;
	private int bodySymbolType;
	private int tailSymbolType;
	/**
	 * Counts head and tail, which is why callers add or subtract 2 against body-segment counts.
	 */
	private int bonusTriggerMinLength;
	/**
	 * Free spins granted on trigger and the starting count of the doFreeSpin loop.
	 */
	private int bonusSpinReward;
	/**
	 * Extra free spins per apple seen on a free spin window.
	 */
	private int bonusSpinIncrement;
	/**
	 * Symbol ids counted as apples alongside symbol 0.
	 */
	private int multiplierAppleType;
	private int randomHP1AppleType;
	/**
	 * Snake length, head and tail included, needed for the once-per-bonus jackpot.
	 */
	private int jackpotTriggerLength;
	
	private EvalStruct[][][][][][] paytable;  // calculated paytable
	
	/**
	 * The index of each offset is appended to direction strings in getPath, so ties prefer up,
	 * then down, right, left.
	 */
	private static final int[][] dirs = {{0, -1}, {0, 1}, {1, 0}, {-1, 0}}; // {reel, stop} offsets: up, down, right, left
	
	/**
	 * Must run before any spin, because every evaluate call reads paytable.
	 */
	public void initializeEngine() {
		this.paytable = LinesEvaluation.generatePaytable(this.getSymbols(), this.getPays(), this.getNumberOfReels(), this.getMaxOfAKind());
	}

	/**
	 * Builds the base spin, then starts a respin chain or free spins when the snake eats. All
	 * spins go into one response.
	 */
	public EngineResponse doSpin(EngineRequest request) {
		EngineResponse response = new EngineResponse();
		// The -1 placeholders are only overwritten by hasFullSnake; if no snake is found they are
		// never read.
		int[] headPos = {-1, -1};
		int[] tailPos = {-1, -1};
		// The front holds the segment next to the head and the back the segment next to the tail,
		// since eatApple pushes at the front and drops from the back.
		LinkedList<int []> bodyPosList = new LinkedList<int []>();

		// generate the stops to tell the reels where to stop
		int[] stops = (request.getGaffe() != null ? ReelStops.gaffeExtendedBaseStops(request.getGaffe(), this.getReelStrips(), 0, this.getRng(), this.getNumberOfReels()) : ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getReelStrips()));
		// generate the replacement
		byte[] replacement = (request.getGaffe() != null && request.getGaffe().getReplacement() != null ? request.getGaffe().getReplacement() : Replacement.randomReplacement(this.getRng(), this.getNumberOfReels(), this.getSchemas(), this.getSchemaWeights()));
		// Create the visible window
		byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getReelStrips(), this.getNumberOfReels(), this.getNumberOfStops()); 
		// Perform the replacement
		Replacement.performReplacement(visibleWindow, replacement, this.getBlankSymbolIndex());
		
		// create the base spin
		SpinRecord baseSpin = new SpinRecord(stops, replacement);
		baseSpin.setVisibleWindow(visibleWindow);
		// Lines are evaluated before eatApple runs, so apples eaten in this spin do not change its
		// line wins.
		baseSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), this.getPaylines(), this.getPaytable(), this.getPays()));
		
		// Eating needs both ends of the snake on the window plus at least one apple of any type.
		if (this.hasFullSnake(visibleWindow, headPos, tailPos, bodyPosList) && countNormalWild(visibleWindow) > 0) {
			int[] specialApples = eatApple(baseSpin, visibleWindow, headPos, tailPos, bodyPosList);
			// The minus 2 adds head and tail to the body count; with a minimum of 8, six body
			// segments after eating are needed.
			if (bodyPosList.size() >= this.getBonusTriggerMinLength() - 2) {
				this.addBonusSpinWon(baseSpin, this.getBonusSpinReward());
				response.addSpin(baseSpin);
				// The multiplier and HP1 counts from this eat apply to the first free spin.
				doFreeSpin(request, response, headPos, tailPos, bodyPosList, specialApples);
			} else {
				baseSpin.setRespinTriggered();
				response.addSpin(baseSpin);
				// respinCount starts at 1 because the gaffe indexes stops by spin number, with the
				// base spin at 0.
				doRespin(request, response, headPos, tailPos, bodyPosList, specialApples, 1);
			}
		} else {
			response.addSpin(baseSpin);
		}

		response.countCriteria(request, this.getSymbols());
		return response;
	}
	
	/**
	 * Copies only the first head and first tail found into the caller's arrays. Body cells are
	 * appended, so the caller must pass an empty list. Nothing is written when either end is
	 * missing.
	 */
	private boolean hasFullSnake(byte[][] visibleWindow, int[] headPos, int[]tailPos, List<int[]> bodyPosList) {
		List<int[]> headPosList = VisibleWindow.getSymbolPairsById(visibleWindow, this.getSymbols(), this.getHeadSymbolType(), false);
		List<int[]> tailPosList = VisibleWindow.getSymbolPairsById(visibleWindow, this.getSymbols(), this.getTailSymbolType(), false);
			
		if (headPosList.size() == 0 || tailPosList.size() == 0) return false;
		System.arraycopy(headPosList.get(0), 0, headPos, 0, headPos.length);
		System.arraycopy(tailPosList.get(0), 0, tailPos, 0, headPos.length);
		bodyPosList.addAll(VisibleWindow.getSymbolPairsById(visibleWindow, this.getSymbols(), this.getBodySymbolType(), false));
		
		return true;
	}
	
	/**
	 * Total apples of all three kinds; 0 means eatApple has nothing left to do.
	 */
	private int countNormalWild(byte[][] visibleWindow) {
		return VisibleWindow.countSymbolAppearances(visibleWindow, 0) + VisibleWindow.countSymbolAppearances(visibleWindow, this.getMultiplierAppleType()) + VisibleWindow.countSymbolAppearances(visibleWindow, this.getRandomHP1AppleType());
	}
	
	/**
	 * Eats every apple on the window, one path per apple. Each step pushes the old head onto the
	 * body, and the tail follows except where noted below. After each path the eaten cell becomes
	 * tile 1, which ends the loop once no apple is left. Returns the summed multiplier draws and
	 * the summed HP1 draws.
	 */
	private int[] eatApple(SpinRecord spin, byte[][] visibleWindow, int[] headPos, int[] tailPos, LinkedList<int[]> bodyPosList) {
		int numOfMultiplier = 0;
		int numOfHP1 = 0;	
		while (countNormalWild(visibleWindow) > 0) {
			List<int[]> path = getPath(visibleWindow, headPos, tailPos, bodyPosList);
			for (int i = 0; i < path.size(); ++i) {
				boolean crossOver = false;
				// A step onto a cell still held by the body is a crossover.
				for (int[] body: bodyPosList) {
					if (Arrays.equals(body, path.get(i))) {
						crossOver = true;
						break;
					}
				}
				
				// The old head becomes the front body segment before the head moves to the step
				// cell.
				bodyPosList.addFirst(headPos.clone());
				System.arraycopy(path.get(i), 0, headPos, 0, headPos.length);

				if (crossOver) {
					// On a crossover the tail stays put, so the snake gains a segment and the cell
					// is listed twice in the body.
					spin.addOutcome(new OverlaysOutcome(10, 1L, new int[] {path.get(i)[0]}, new int[] {path.get(i)[1]}));	// cross over
				} else if (i != path.size() - 1 || visibleWindow[path.get(path.size() - 1)[0]][path.get(path.size() - 1)[1]] != 0) {
					int[] lastBody = bodyPosList.removeLast();
					boolean isShrink;
					// If the dropped segment's cell still appears in the body after a crossover,
					// another segment is dropped and a shrink overlay is recorded. For example,
					// body [A,B,C,B]: B is dropped, B is still present, so C is dropped with a
					// shrink at B, and the tail moves to C with body [A,B].
					do {
						isShrink = false;
						for (int[] body: bodyPosList) {
							if (Arrays.equals(lastBody, body)) {
								lastBody = bodyPosList.removeLast();
								spin.addOutcome(new OverlaysOutcome(12, 2L, new int[] {body[0]}, new int[] {body[1]}));	// shrink the snake
								isShrink = true;
								break;
							}
						}
					} while (isShrink);
					
					// The tail takes the cell of the last segment removed.
					System.arraycopy(lastBody, 0, tailPos, 0, tailPos.length);
				}
			}
			
			// Draws add up within one call; draws of 2 then 3 give 5, and each outcome records the
			// running total.
			if (visibleWindow[path.get(path.size() - 1)[0]][path.get(path.size() - 1)[1]] == this.getMultiplierAppleType()) {
				numOfMultiplier += this.getMultiplierAppleWT().drawValue(spin.isBonus() ? 1 :0, this.getRng());
				spin.addOutcome(new RandomMultiplierOutcome(numOfMultiplier, this.getMultiplierAppleType()));
			} else if (visibleWindow[path.get(path.size() - 1)[0]][path.get(path.size() - 1)[1]] == this.getRandomHP1AppleType()) {
				numOfHP1 += this.getRandomHP1AppleWT().drawValue(spin.isBonus() ? 1 :0, this.getRng());
				spin.addOutcome(new ScatterOutcome(this.getRandomHP1AppleType(), numOfHP1, new ArrayList<int[]>()));
			}
			spin.addOutcome(new OverlaysOutcome(10, 0, path)); // eat
			// Marking the cell 1 removes it from countNormalWild, so the next getPath looks for a
			// different apple.
			visibleWindow[path.get(path.size() - 1)[0]][path.get(path.size() - 1)[1]] = 1; // flat it out
		}
		
		return new int[] {numOfMultiplier, numOfHP1};
	}
	
	/**
	 * Best-first search from the head that orders cells by body cells crossed, then path length,
	 * then the direction string. A cell three free steps away (0 crossings, length 3) beats a cell
	 * one step through the body (1 crossing, length 1). Body cells come from bodyPosList, not
	 * window symbols, because eatApple does not redraw the snake while it moves. The returned path
	 * excludes the head cell and ends on the apple.
	 */
	private List<int[]> getPath(byte[][] visibleWindow, int[] headPos, int[] tailPos, List<int[]> bodyPosList){
		Map<Integer, Set<Integer>> bodyLocMap = getBodyLocMap(bodyPosList);
		// crossOver starts at zero everywhere. A null paths entry marks a cell not yet reached,
		// and direction holds the move indices taken, such as "021".
		int[][] crossOver = new int[visibleWindow.length][visibleWindow[0].length];
		String[][] direction = new String[visibleWindow.length][visibleWindow[0].length];
		List<int[]>[][] paths = (List<int[]>[][])new List[visibleWindow.length][visibleWindow[0].length];
		// The comparator reads the live grids, so a cell's order reflects its current best cost.
		PriorityQueue<int[]> q = new PriorityQueue<int[]>(new Comparator<int[]>(){
			@Override
			public int compare(int[] o1, int[] o2) {
				if (crossOver[o1[0]][o1[1]] == crossOver[o2[0]][o2[1]]) {
					if (paths[o1[0]][o1[1]].size() == paths[o2[0]][o2[1]].size()) 
						return direction[o1[0]][o1[1]].compareTo(direction[o2[0]][o2[1]]);
					else 
						return paths[o1[0]][o1[1]].size() < paths[o2[0]][o2[1]].size() ? -1 : 1;
				} else {
					return crossOver[o1[0]][o1[1]] < crossOver[o2[0]][o2[1]] ? -1 : 1;
				}
			}	
		});
		crossOver[headPos[0]][headPos[1]] = 0;
		paths[headPos[0]][headPos[1]] = new ArrayList<int[]>();
		direction[headPos[0]][headPos[1]] = "";
		q.add(headPos.clone());
		boolean firstMove = true;
		// The segment directly behind the head, or the tail when there is no body, is the cell the
		// first move may not enter.
		int[] firstBody = bodyPosList.isEmpty() ? tailPos.clone() : bodyPosList.get(0);
		
		while (!q.isEmpty()) {
			int[] curr = q.poll();
			
			for (int i = 0; i < dirs.length; ++i) {
				int reel = curr[0] + dirs[i][0];
				int stop = curr[1] + dirs[i][1];
				
				// The firstMove check only applies to the four neighbours of the head itself;
				// once the head's four directions are tried, whatever they meet, firstMove is cleared.
				if (	reel < 0 || reel >= visibleWindow.length || stop < 0 || stop >= visibleWindow[0].length	// out of bound
						|| firstMove && Arrays.equals(firstBody, new int[] {reel, stop})) { // the first move may not turn back onto the first body segment
						continue;
				}
				
				// Crossings accumulate along the path, counting the target cell if it is a body
				// cell.
				int newCrossOver = crossOver[curr[0]][curr[1]] + (bodyLocMap.containsKey(reel) && bodyLocMap.get(reel).contains(stop) ? 1 : 0);
				int newPathLength = paths[curr[0]][curr[1]].size() + 1;
				String newDirection = direction[curr[0]][curr[1]] + i;
				
				// Relaxes the neighbour when the new route crosses fewer body cells, is shorter at
				// equal crossings, or has a smaller direction string at equal crossings and
				// length.
				if (
					paths[reel][stop] == null	// first visit
					|| newCrossOver < crossOver[reel][stop]
					|| newCrossOver == crossOver[reel][stop] && newPathLength < paths[reel][stop].size()
					|| newCrossOver == crossOver[reel][stop] && newPathLength == paths[reel][stop].size() && newDirection.compareTo(direction[reel][stop]) < 0
				) {
					crossOver[reel][stop] = newCrossOver;
					paths[reel][stop] = new ArrayList<int[]>(paths[curr[0]][curr[1]]);
					paths[reel][stop].add(new int[] {reel, stop});
					direction[reel][stop] = newDirection;
					q.add(new int[] {reel, stop});
				}
				
				// stop the path once an apple is reached
				if (visibleWindow[reel][stop] == 0 || visibleWindow[reel][stop] == this.getMultiplierAppleType() || visibleWindow[reel][stop] == this.getRandomHP1AppleType())
					return paths[reel][stop];
			}
			firstMove = false;
		}
		
		// Reached only when no apple is connected to the head; eatApple calls this only while
		// apples remain.
		return null;
	}
	
	/**
	 * Groups body cells as reel to set of stops for constant-time lookups in getPath.
	 */
	private Map<Integer, Set<Integer>> getBodyLocMap(List<int[]> bodyPosList){
		Map<Integer, Set<Integer>> bodyLocMap = new HashMap<Integer, Set<Integer>>();
		
		for (int[] loc: bodyPosList) {
			if (!bodyLocMap.containsKey(loc[0]))
				bodyLocMap.put(loc[0], new HashSet<Integer>());
			bodyLocMap.get(loc[0]).add(loc[1]);
		}
		
		return bodyLocMap;
	}
	
	/**
	 * Plays one respin on the respin strips and recurses while apples keep appearing and the
	 * length target is unmet. Special apples eaten on the previous spin apply here.
	 */
	private void doRespin(EngineRequest request, EngineResponse response, int[] headPos, int[]tailPos, LinkedList<int[]> bodyPosList, int[] specialApples, int respinCount) {
		// generate the stops to tell the reels where to stop
		int[] stops = (request.getGaffe() != null ? ReelStops.gaffeExtendedBaseStops(request.getGaffe(), this.getRespinReelStrips(), respinCount, this.getRng(), this.getNumberOfReels()) : ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getRespinReelStrips()));
		// generate the replacement
		byte[] replacement = (request.getGaffe() != null && request.getGaffe().getReplacement() != null ? request.getGaffe().getReplacement() : Replacement.randomReplacement(this.getRng(), this.getNumberOfReels(), this.getSchemas(), this.getRespinSchemaWeights()));
		// create the respin
		SpinRecord respin = new SpinRecord(stops, replacement);
		respin.setIsRespin();
		// Counts body-symbol cells plus 2 for head and tail, taken after the snake is locked and
		// before eating.
		int positionCovered;
		int numOfApple;
		int numOfNormalApple;
		byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getRespinReelStrips(), this.getNumberOfReels(), this.getNumberOfStops()); 
		// Perform the replacement
		Replacement.performReplacement(visibleWindow, replacement, this.getBlankSymbolIndex());
		
		// The reels' symbols under the snake are overwritten, so the snake keeps its place between
		// spins.
		this.lockSnakeOntoVisibleWindow(visibleWindow, headPos, tailPos, bodyPosList);
		// Tile-1 cells are placed before apples are counted, so an apple under a placed tile no
		// longer counts.
		this.generateRandomHP1s(respin, visibleWindow, specialApples[1]);
		positionCovered = VisibleWindow.countSymbolAppearances(visibleWindow, this.getBodySymbolType()) + 2;
		numOfApple = countNormalWild(visibleWindow);
		numOfNormalApple = VisibleWindow.countSymbolAppearances(visibleWindow, 0);
		
		respin.setVisibleWindow(visibleWindow);
		respin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), this.getPaylines(), this.getPaytable(), this.getPays()));
		
		// A summed draw of 1 or less leaves wins unchanged.
		if (specialApples[0] > 1) // has multiplier
			Multiplier.multiplyAllWins(respin, specialApples[0]);
		
		if (numOfApple > 0) {	// more apple to be eaten
			specialApples = this.eatApple(respin, visibleWindow, headPos, tailPos, bodyPosList);
			// Each normal apple will add one segment in eatApple; for example 6 body cells + 2 + 1
			// apple = 9 meets a minimum of 9 and moves play to free spins.
			if (positionCovered + numOfNormalApple >= this.getBonusTriggerMinLength()) {
				this.addBonusSpinWon(respin, this.getBonusSpinReward());
				response.addSpin(respin);
				// doFreeSpin and get out the recursion
				this.doFreeSpin(request, response, headPos, tailPos, bodyPosList, specialApples);
			} else {
				respin.setRespinTriggered();
				response.addSpin(respin);
				// recursively trigger the respin
				this.doRespin(request, response, headPos, tailPos, bodyPosList, specialApples, respinCount + 1);
			}
		} else {	// no apple on the window
			response.addSpin(respin);
		}
	}
	
	/**
	 * Runs free spins on the bonus strips. The count starts at bonusSpinReward and grows by
	 * bonusSpinIncrement for each apple seen. The snake persists and eats as in respins, and the
	 * jackpot can be paid at most once.
	 */
	private void doFreeSpin(EngineRequest request, EngineResponse response, int[] headPos, int[]tailPos, LinkedList<int[]> bodyPosList, int[] specialApples) {
		SpinRecord bonusSpin;
		int numOfApple;
		int totalSpins = this.getBonusSpinReward();
		boolean jackpotTriggered = false;
		
		// totalSpins is re-read every pass, so spins added inside the loop are played.
		for (int spin = 0; spin < totalSpins; ++spin) {
			// generate the stops to tell the reels where to stop
			int[] bonusStops = (request.getGaffe() != null ? ReelStops.gaffeBonusStops(request.getGaffe(), this.getBonusReelStrips(), spin, this.getRng(), this.getNumberOfReels()) : ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getBonusReelStrips()));
			// generate the replacement
			byte[] bonusReplacement = (request.getGaffe() != null ? Replacement.gaffeBonusReplacement(request.getGaffe(), spin, this.getRng(), this.getNumberOfReels(), this.getSchemas(), this.getBonusSchemaWeights()) : Replacement.randomReplacement(this.getRng(), this.getNumberOfReels(), this.getSchemas(), this.getBonusSchemaWeights()));
			
			// Create the visible window
			byte[][] bonusVisibleWindow = VisibleWindow.generateVisibleWindow(bonusStops, this.getBonusReelStrips(), this.getNumberOfReels(), this.getNumberOfStops()); 
			// Perform the replacement
			Replacement.performReplacement(bonusVisibleWindow, bonusReplacement, this.getBlankSymbolIndex());
			
			// create the bonus spin
			bonusSpin = new SpinRecord(bonusStops, bonusReplacement);
			bonusSpin.setIsBonus();

			// Lock and HP1 placement happen before lines are evaluated, so wins reflect the
			// snake's cells and the placed tiles.
			this.lockSnakeOntoVisibleWindow(bonusVisibleWindow, headPos, tailPos, bodyPosList);
			this.generateRandomHP1s(bonusSpin, bonusVisibleWindow, specialApples[1]);
			
			bonusSpin.setVisibleWindow(bonusVisibleWindow);
			bonusSpin.addOutcomes(LinesEvaluation.evaluate(bonusVisibleWindow, request.getBet(), this.getPaylines(), this.getPaytable(), this.getPays()));
			
			if (specialApples[0] > 1) // has multiplier
				Multiplier.multiplyAllWins(bonusSpin, specialApples[0]);
			
			// Counted after HP1 placement, so apples covered by tiles award no spins.
			numOfApple = countNormalWild(bonusVisibleWindow);
			
			if (numOfApple > 0) {
				// With an increment of 1, three apples on a spin of a five-spin award raise the
				// total to 8.
				totalSpins += numOfApple * this.getBonusSpinIncrement();
				// This spin's eat replaces the special apples rather than adding to the previous
				// ones.
				specialApples = this.eatApple(bonusSpin, bonusVisibleWindow, headPos, tailPos, bodyPosList);
				this.addBonusSpinWon(bonusSpin, numOfApple * this.getBonusSpinIncrement());
			} else {
				// Without apples nothing carries over, so the next spin gets no multiplier and no
				// tiles.
				Arrays.fill(specialApples, 0);
			}
			
			// Counts body-symbol cells after eating; eatApple only writes tile 1, so these are the
			// segments locked at the start of this spin.
			if (!jackpotTriggered && 
				VisibleWindow.countSymbolAppearances(bonusVisibleWindow, this.getBodySymbolType()) + 2 >= this.getJackpotTriggerLength()) {
				ScatterOutcome outcome = new ScatterOutcome(99, 1, new ArrayList<int[]>());
				// The credit value is the first jackpot value times the bet multiplier.
				outcome.setCreditsValue(this.getJackpotValue().get(0) * request.getBet().getMultiplierAsLong());
				bonusSpin.addOutcome(outcome); // Add jackpot outcome
				jackpotTriggered = true;
			}
		
			response.addSpin(bonusSpin);
		}
	}
	
	/*
	 * Lock the snake onto the visible window.
	 * headPos, bodyPosList, tailPos field should not be modified.
	 * */
	private void lockSnakeOntoVisibleWindow(byte[][] visibleWindow, int[] headPos, int[]tailPos, List<int[]> bodyPosList) {
		// Body cells are written last, so a cell shared by the head and a body segment after a
		// crossover shows the body symbol.
		visibleWindow[headPos[0]][headPos[1]] = (byte) this.getHeadSymbolType();
		visibleWindow[tailPos[0]][tailPos[1]] = (byte) this.getTailSymbolType();
		for (int[] body: bodyPosList) {
			visibleWindow[body[0]][body[1]] = (byte) this.getBodySymbolType();
		}
	}
	
	// drop random HP1s on positions not covered by the snake
	private void generateRandomHP1s(SpinRecord spin, byte[][] visibleWindow, int numOfHP1) {
		// Candidate cells are those not showing a snake symbol, so lockSnakeOntoVisibleWindow must
		// run first. The count is capped at the number of free cells.
		if (numOfHP1 == 0) return;
		
		List<int[]> candidatesList = new ArrayList<int[]>();
		for (int reel = 0; reel < this.getNumberOfReels(); ++reel) {
			for (int stop = 0; stop < this.getNumberOfStops(); ++stop) {
				if (!isBodyTile(visibleWindow, reel, stop))
					candidatesList.add(new int[] {reel, stop});
			}
		}
		
		// The shuffle is seeded from the engine RNG, so tile placement follows the engine's random
		// sequence.
		Collections.shuffle(candidatesList, new Random(this.getRng().nextInt()));
		numOfHP1 = Math.min(numOfHP1, candidatesList.size());
		
		for (int i = 0; i < numOfHP1; ++i) {
			visibleWindow[candidatesList.get(i)[0]][candidatesList.get(i)[1]] = 1;	// flat out tile (tile 1)
		}
		
		// Records the cells that were turned into tile 1; the list is a view of the shuffled
		// candidates.
		spin.addOutcome(new ScatterOutcome(-2, numOfHP1, candidatesList.subList(0, numOfHP1)));
		
	}
	
	/**
	 * True for head, tail or body symbols; used to keep tile-1 placement off the snake.
	 */
	private boolean isBodyTile(byte[][] visibleWindow, int reel, int stop) {
		return 	visibleWindow[reel][stop] == this.getHeadSymbolType() 	||
				visibleWindow[reel][stop] == this.getTailSymbolType() 	||
				visibleWindow[reel][stop] == this.getBodySymbolType();
	}
	
	/**
	 * Records the free spins awarded as a spins value on a scatter outcome.
	 */
	private void addBonusSpinWon(SpinRecord spin, int increment){
		ScatterOutcome outcome = new ScatterOutcome(-1, -1, new ArrayList<int[]>());
		outcome.setSpinsValue(increment);
		spin.addOutcome(outcome);
	}

	public String calculate() {
		StringBuilder theString = new StringBuilder();

		return theString.toString();
	}
	/**
	 * Exposes the respin strips as the single auxiliary bonus strip set.
	 */
	protected byte[][][] getAuxBonusReelStrips() {
		byte[][][] auxBonusReelStrips = new byte[1][][];
		auxBonusReelStrips[0] = this.getRespinReelStrips();
		return auxBonusReelStrips;
	}

	
	
	public short[][] getPays() {
		return pays;
	}

	public byte[][] getSchemas() {
		return schemas;
	}

	public byte[][] getBonusSchemas() {
		return bonusSchemas;
	}

	public EvalStruct[][][][][][] getPaytable() {
		return paytable;
	}

	public int getBlankSymbolIndex() {
		return blankSymbolIndex;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller affect later replacement draws.
	 */
	public ArrayList<Integer> getSchemaWeights() {
		return schemaWeights;
	}

	public ArrayList<Integer> getBonusSchemaWeights() {
		return bonusSchemaWeights;
	}

	public int getHeadSymbolType() {
		return headSymbolType;
	}

	public int getBodySymbolType() {
		return bodySymbolType;
	}

	public int getTailSymbolType() {
		return tailSymbolType;
	}

	public byte[][] getRespinReelStrips() {
		return respinReelStrips;
	}

	public int getBonusTriggerMinLength() {
		return bonusTriggerMinLength;
	}

	public int getBonusSpinReward() {
		return bonusSpinReward;
	}

	public int getBonusSpinIncrement() {
		return bonusSpinIncrement;
	}

	public ArrayList<Integer> getRespinSchemaWeights() {
		return respinSchemaWeights;
	}

	public WeightedTable getMultiplierAppleWT() {
		return multiplierAppleWT;
	}

	public WeightedTable getRandomHP1AppleWT() {
		return randomHP1AppleWT;
	}

	public int getMultiplierAppleType() {
		return multiplierAppleType;
	}

	public int getRandomHP1AppleType() {
		return randomHP1AppleType;
	}

	public ArrayList<Integer> getJackpotValue() {
		return jackpotValue;
	}

	public int getJackpotTriggerLength() {
		return jackpotTriggerLength;
	}

	public void setPays(short[][] pays) {
		this.pays = pays;
	}

	public void setSchemas(byte[][] schemas) {
		this.schemas = schemas;
	}

	public void setBonusSchemas(byte[][] bonusSchemas) {
		this.bonusSchemas = bonusSchemas;
	}
	
	public void setBlankSymbolIndex(int blankSymbolIndex) {
		this.blankSymbolIndex = blankSymbolIndex;
	}

	public void setSchemaWeights(ArrayList<Integer> schemaWeights) {
		this.schemaWeights = schemaWeights;
	}

	public void setBonusSchemaWeights(ArrayList<Integer> bonusSchemaWeights) {
		this.bonusSchemaWeights = bonusSchemaWeights;
	}

	public void setHeadSymbolType(int headSymbolType) {
		this.headSymbolType = headSymbolType;
	}

	public void setBodySymbolType(int bodySymbolType) {
		this.bodySymbolType = bodySymbolType;
	}

	public void setTailSymbolType(int tailSymbolType) {
		this.tailSymbolType = tailSymbolType;
	}

	public void setRespinReelStrips(byte[][] respinReelStrips) {
		this.respinReelStrips = respinReelStrips;
	}

	public void setBonusTriggerMinLength(int bonusTriggerMinLength) {
		this.bonusTriggerMinLength = bonusTriggerMinLength;
	}

	public void setBonusSpinReward(int bonusSpinReward) {
		this.bonusSpinReward = bonusSpinReward;
	}
	
	public void setBonusSpinIncrement(int bonusSpinIncrement) {
		this.bonusSpinIncrement = bonusSpinIncrement;
	}

	public void setRespinSchemaWeights(ArrayList<Integer> respinSchemaWeights) {
		this.respinSchemaWeights = respinSchemaWeights;
	}

	public void setMultiplierAppleWT(WeightedTable multiplierAppleWT) {
		this.multiplierAppleWT = multiplierAppleWT;
	}

	public void setRandomHP1AppleWT(WeightedTable randomHP1AppleWT) {
		this.randomHP1AppleWT = randomHP1AppleWT;
	}

	public void setMultiplierAppleType(int multiplierAppleType) {
		this.multiplierAppleType = multiplierAppleType;
	}

	public void setRandomHP1AppleType(int randomHP1AppleType) {
		this.randomHP1AppleType = randomHP1AppleType;
	}

	public void setJackpotValue(ArrayList<Integer> jackpotValue) {
		this.jackpotValue = jackpotValue;
	}

	public void setJackpotTriggerLength(int jackpotTriggerLength) {
		this.jackpotTriggerLength = jackpotTriggerLength;
	}
	
}
