package com.game.BubblePirate;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.evreNix.FyEvreNix;
import com.rabbit.gbd.surfaceview.CCSurfaceView;

/**
 * The launcher: the engine surface, driving a CCGameRenderer, fills a RelativeLayout that the
 * bridge also gets for its ads. Touches reach the renderer through the surface view.
 */
public class GameActivity extends Activity {

	public CCSurfaceView surface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		surface = new CCSurfaceView(this, new CCGameRenderer());
		layout.addView(surface, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(layout);
		FyEvreNix.init(this, layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FyEvreNix.onStart();
	}

	@Override
	protected void onStop() {
		FyEvreNix.onStop();
		super.onStop();
	}

	@Override
	protected void onPause() {
		surface.pause();
		// Settings and progress are kept when the game leaves the screen, once they have been loaded.
		if (C_MainData.loadStarted == 1)
			CCSave.UpdataData();
		FyEvreNix.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FyEvreNix.onResume();
		surface.resume();
	}

	@Override
	protected void onDestroy() {
		surface.destroy();
		FyEvreNix.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return surface.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return surface.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}
}
