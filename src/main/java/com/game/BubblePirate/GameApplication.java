/*
 * Hands the application to the FyEvreNix bridge as soon as the process starts.
 */
package com.game.BubblePirate;

import android.app.Application;

import com.evreNix.FyEvreNix;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		FyEvreNix.applicationInit(this);
	}
}
