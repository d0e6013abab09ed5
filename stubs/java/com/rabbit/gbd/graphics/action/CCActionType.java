// Stands in for the game engine (not to be had): the kinds of screen action CCCanvas runs.
package com.rabbit.gbd.graphics.action;

public enum CCActionType {
	FadeOutToBlack, FadeInFromBlack
}
