package com.h5g.math.util;

import java.util.Random;

public class WeightedTable {
	private int[] values;
	private int[][] weights;	// weights[column][i] is the weight of values[i]

	/**
	 * Draws a value by the weights of that column.
	 */
	public int drawValue(int column, Random rng) {
		int total = 0;
		for (int weight: this.weights[column]) total += weight;
		// Each column needs a positive total: Random.nextInt throws on zero.
		int draw = rng.nextInt(total);
		int i = 0;
		while (draw >= this.weights[column][i]) draw -= this.weights[column][i++];
		return this.values[i];
	}
}
