// Stands in for the game engine (not to be had): its audio module. It plays nothing; it keeps
// what it was asked to load and play so that runs and tests can see it.
package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.List;

public class CCAudio {
	public final List<String> loaded = new ArrayList<>();
	/** Sound ids played, in order; none while sound is disabled. */
	public final List<Integer> played = new ArrayList<>();
	/** Path of the music playing, or null. */
	public String music;
	public boolean soundEnabled = true;

	public void loadSound(String path, int n) {
		loaded.add(path);
	}

	public void playSound(int channel, int id, boolean loop, float left, float right) {
		if (soundEnabled)
			played.add(id);
	}

	public void playMusic(int channel, String path, boolean loop) {
		music = path;
	}

	public void stopMusic(int channel) {
		music = null;
	}

	public void setSoundEnable(boolean enable) {
		soundEnabled = enable;
	}
}
