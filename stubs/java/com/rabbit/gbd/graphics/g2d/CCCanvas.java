// Stands in for the game engine (not to be had): its 2D canvas. It draws nothing and needs no art;
// it keeps what it was asked to draw (this frame and the last), load and fade, ends an action after
// its duration and tells the listener, and gives every sprite one plain 40x40 hit box.
package com.rabbit.gbd.graphics.g2d;

import android.os.SystemClock;

import com.rabbit.gbd.graphics.action.CCActionListener;
import com.rabbit.gbd.graphics.action.CCActionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCCanvas {
	/** Half the side of the one sprite box. */
	public static final int HALF = 20;

	public record Sprite(int id, int x, int y) {
		@Override
		public String toString() {
			return id + "@(" + x + "," + y + ")";
		}
	}

	public List<Sprite> frame = new ArrayList<>();
	public List<Sprite> lastFrame = new ArrayList<>();
	/** Texture name per slot. */
	public final Map<Integer, String> textures = new HashMap<>();
	/** The running action, or null. */
	public CCActionType action;
	public int actionSlot;
	private long actionEnd;
	private CCActionListener listener;
	public String act;
	public boolean actLoaded;

	/** Called by the surface before each frame: keeps the frame drawn as lastFrame, ends a due action. */
	public void beginFrame() {
		lastFrame = frame;
		frame = new ArrayList<>();
		if (action != null && SystemClock.uptimeMillis() >= actionEnd) {
			CCActionType type = action;
			action = null;
			if (listener != null)
				listener.onActionFinished(type, actionSlot);
		}
	}

	public String describeLastFrame() {
		StringBuilder sb = new StringBuilder("sprites:");
		for (Sprite s : lastFrame)
			sb.append(' ').append(s);
		return sb.toString();
	}

	public void writeSprite(int id, float x, float y, int depth, float r, float g, float b, float a,
			float sx, float sy, float rot, boolean flipX, boolean flipY) {
		frame.add(new Sprite(id, (int) x, (int) y));
	}

	public void writeSprite(int id, float x, float y, int depth, int originX, int originY, float r, float g,
			float b, float a, float sx, float sy, float rot, boolean flipX, boolean flipY) {
		frame.add(new Sprite(id, (int) x, (int) y));
	}

	public void writeSprite(int id, float x, float y, int depth) {
		frame.add(new Sprite(id, (int) x, (int) y));
	}

	public int getXHitL(int id) {
		return -HALF;
	}

	public int getXHitR(int id) {
		return HALF;
	}

	public int getYHitU(int id) {
		return -HALF;
	}

	public int getYHitD(int id) {
		return HALF;
	}

	public int getZHitF(int id) {
		return -HALF;
	}

	public int getZHitB(int id) {
		return HALF;
	}

	/** Whether the rectangle (x0,y0)-(x1,y1) meets the sprite's box around (cx,cy). */
	public boolean collideRectonSprite(float x0, float y0, float x1, float y1, int sprite, float cx, float cy) {
		return x0 <= cx + HALF && x1 >= cx - HALF && y0 <= cy + HALF && y1 >= cy - HALF;
	}

	public void loadText(String name, int slot, int n) {
		textures.put(slot, name);
	}

	public void closeText(int slot) {
		textures.remove(slot);
	}

	/** Replaces a running action; the new one ends after the given seconds. */
	public void startAction(CCActionType type, int slot, float seconds) {
		action = type;
		actionSlot = slot;
		actionEnd = SystemClock.uptimeMillis() + (long) (seconds * 1000);
	}

	public void setCompletionListener(CCActionListener l) {
		listener = l;
	}

	public void loadACTBegin(String path) {
		act = path;
		actLoaded = false;
	}

	/** The sprite table is read in steps by the engine; the stand-in has no table to read. */
	public void initACT(int step) {
	}

	public void loadACTEnd() {
		actLoaded = true;
	}
}
