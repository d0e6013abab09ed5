// Stands in for the game engine (not to be had): its drawing surface. A plain View with no GL: it
// sets up Gbd and drives the renderer's frames by Handler posts on the main looper, about 60 a second.
package com.rabbit.gbd.surfaceview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.utils.CCTimer;

public class CCSurfaceView extends View {
	public static final long FRAME_MILLIS = 16;
	/** Run after each frame when set (e.g. by a runner that prints what was drawn). */
	public static Runnable afterFrame;

	private final CCUserRenderer renderer;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			CCTimer.tick();
			Gbd.canvas.beginFrame();
			renderer.onDrawFrame();
			if (afterFrame != null)
				afterFrame.run();
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public CCSurfaceView(Activity activity, CCUserRenderer renderer) {
		super(activity);
		this.renderer = renderer;
		Gbd.app = activity;
		Gbd.graphics = new CCGraphics(this);
		Gbd.audio = new CCAudio();
		Gbd.canvas = new CCCanvas();
		renderer.onCreate();
	}

	/** Frames run from resume() to pause(). */
	public void resume() {
		renderer.onResume();
		if (!running) {
			running = true;
			handler.post(frame);
		}
	}

	public void pause() {
		running = false;
		handler.removeCallbacks(frame);
		renderer.onPause();
	}

	public void destroy() {
		running = false;
		handler.removeCallbacks(frame);
		renderer.onDestory();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return renderer.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return renderer.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return renderer.onKeyUp(keyCode, event);
	}
}
