/*
 * Passes the engine's renderer callbacks to one CCScene created in the constructor. Frames, key
 * presses and touches go to the scene. Pause pauses both the scene and CCTimer, while resume
 * resumes only CCTimer. Debug output is turned off at construction and again in onCreate.
 */
package com.game.BubblePirate;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCDebug;
import com.rabbit.gbd.utils.CCTimer;

import javax.microedition.khronos.opengles.GL10;

public class CCGameRenderer implements CCUserRenderer {

	public CCScene m_tagScene;
	
	public CCGameRenderer(){
		m_tagScene=new CCScene();
		CCDebug.SetDebugEn(false);
	}
	
	@Override
	public void onCreate() {
		CCDebug.SetDebugEn(false);
	}

	@Override
	public void onDestory() {
		
	}

	@Override
	public void onDrawFrame() {
		m_tagScene.onDrawFrame();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return m_tagScene.onKeyDown(keyCode, event);
	}	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return m_tagScene.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
		m_tagScene.onPause();
		CCTimer.onPause();
	}

	@Override
	public void onResume() {
		CCTimer.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch coordinates are rewritten in place through Gbd.graphics' screen conversion before
		// the scene sees the event.
		event.setLocation(Gbd.graphics.convertToScreenX(event.getX()), Gbd.graphics.convertToScreenY(event.getY()));
		return m_tagScene.onTouchEvent(event);
	}
}
