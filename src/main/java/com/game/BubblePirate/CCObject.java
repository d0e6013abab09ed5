/*
 * Marker interface with no members, implemented by CCNode.
 */
package com.game.BubblePirate;

public interface CCObject {
}
