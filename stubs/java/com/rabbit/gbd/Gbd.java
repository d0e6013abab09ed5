// Stands in for the game engine (not to be had): its global entry points, set by CCSurfaceView.
package com.rabbit.gbd;

import android.app.Activity;

import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class Gbd {
	public static Activity app;
	public static CCGraphics graphics;
	public static CCAudio audio;
	public static CCCanvas canvas;
}
