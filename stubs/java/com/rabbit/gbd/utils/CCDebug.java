// Stands in for the game engine (not to be had): its debug switch.
package com.rabbit.gbd.utils;

public class CCDebug {
	public static boolean enabled;

	public static void SetDebugEn(boolean en) {
		enabled = en;
	}
}
