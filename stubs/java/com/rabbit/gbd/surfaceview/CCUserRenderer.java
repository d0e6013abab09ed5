// Stands in for the game engine (not to be had): the game side that CCSurfaceView drives.
package com.rabbit.gbd.surfaceview;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public interface CCUserRenderer {
	void onCreate();

	void onDestory();

	void onDrawFrame();

	void onSurfaceChanged(GL10 gl, int width, int height);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onKeyMultiple(int keyCode, int count, KeyEvent event);

	void onPause();

	void onResume();

	boolean onTouchEvent(MotionEvent event);
}
