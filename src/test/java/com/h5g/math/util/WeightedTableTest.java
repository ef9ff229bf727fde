/*
 * Checks that a draw returns only values whose weight in the requested column is above zero.
 */
package com.h5g.math.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class WeightedTableTest {
	@Test
	public void drawsOnlyValuesWeightedInTheColumnAsked() {
		WeightedTable table = new Gson().fromJson("{'values':[2,3,5],'weights':[[0,1,1],[1,1,0]]}", WeightedTable.class);
		Random rng = new Random(7);
		Set<Integer> column0 = new TreeSet<Integer>();
		Set<Integer> column1 = new TreeSet<Integer>();
		// The seeded generator makes the 200 draws repeatable, so every nonzero-weight value in
		// each column appears and zero-weight values never do.
		for (int i = 0; i < 200; ++i) {
			column0.add(table.drawValue(0, rng));
			column1.add(table.drawValue(1, rng));
		}
		assertEquals(Set.of(3, 5), column0);
		assertEquals(Set.of(2, 3), column1);
	}
}
