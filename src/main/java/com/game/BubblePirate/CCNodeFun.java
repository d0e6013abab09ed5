/*
 * Per-frame hook that CCNode.update calls after moving and animating the node.
 */
package com.game.BubblePirate;

public interface CCNodeFun {
	void onUpdate(float deltaTime);
}
