// Stands in for the game engine (not to be had): the listener CCCanvas tells when an action ends.
package com.rabbit.gbd.graphics.action;

public interface CCActionListener {
	void onActionFinished(CCActionType type, int slot);
}
