// Stands in for the game engine (not to be had): its frame timer, measured on android.os.SystemClock
// (under Robolectric it moves as the main looper is idled).
package com.rabbit.gbd.utils;

import android.os.SystemClock;

public class CCTimer {
	private static long last = -1;
	private static float delta;

	/** Called by the surface at the start of each frame. */
	public static void tick() {
		long now = SystemClock.uptimeMillis();
		delta = last < 0 ? 0 : Math.min(Math.max(now - last, 0L), 100L) / 1000f;
		last = now;
	}

	/** Seconds since the previous frame, at most 0.1. */
	public static float getDeltaTime() {
		return delta;
	}

	public static long getCurrentTimeMillis() {
		return SystemClock.uptimeMillis();
	}

	/** Time spent paused is not counted: the first frame after resume has a delta of 0. */
	public static void onPause() {
		last = -1;
	}

	public static void onResume() {
		last = -1;
	}
}
