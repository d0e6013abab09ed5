// Stands in for the game engine (not to be had): its graphics module, here only the touch
// coordinate conversion from view pixels to the game's logical 480x800 screen.
package com.rabbit.gbd.graphics;

import android.view.View;

public class CCGraphics {
	private final View view;

	public CCGraphics(View view) {
		this.view = view;
	}

	/** A view of size 0 (not laid out yet) leaves the value as it is. */
	public float convertToScreenX(float x) {
		return view.getWidth() == 0 ? x : x * 480 / view.getWidth();
	}

	public float convertToScreenY(float y) {
		return view.getHeight() == 0 ? y : y * 800 / view.getHeight();
	}
}
