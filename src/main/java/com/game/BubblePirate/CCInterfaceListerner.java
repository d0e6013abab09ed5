package com.game.BubblePirate;

import com.rabbit.gbd.graphics.action.CCActionListener;
import com.rabbit.gbd.graphics.action.CCActionType;

/**
 * The engine's action-finished listener: a finished fade ends the fade handshake of the scenes.
 */
public class CCInterfaceListerner implements CCActionListener {

	public final CCScene scene;

	public CCInterfaceListerner(CCScene scene) {
		this.scene = scene;
	}

	@Override
	public void onActionFinished(CCActionType type, int slot) {
		C_MainData.fadeFinished = true;
		C_MainData.fadeBusy = false;
	}
}
