// Stands in for the game engine (not to be had): its math helpers.
package com.rabbit.gbd.math;

import java.util.Random;

public class MathUtils {
	private static final Random random = new Random();

	/** A random number from 0 to n, both included. */
	public static int random(int n) {
		return random.nextInt(n + 1);
	}
}
