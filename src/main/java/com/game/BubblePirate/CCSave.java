/*
 * The static fields are the one shared copy of settings, progress and score tables that the game
 * reads and edits. LoadData refreshes all of them from storage, and UpdataData writes every one
 * back in a single commit. The getters index the tables as [set][level] but take level as their
 * first parameter. When Gbd.app is null, both calls return without reading or writing, so the
 * values in memory stay as they are. Calling UpdataData before LoadData stores the declared
 * defaults over anything saved earlier.
 */
package com.game.BubblePirate;

import android.content.Context;
import android.content.SharedPreferences;

import com.rabbit.gbd.Gbd;

/**
 * What the game keeps between launches, in the SharedPreferences of the application context:
 * one key per scalar field, one comma-joined string per score or rating table ([set][level]).
 * Missing keys give the first-start defaults: level 0 open, sound and music on, the rest 0.
 */
public class CCSave {
	public static int bubbleSkin;
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static int classicProgress0, classicProgress1, normalProgress0, normalProgress1;
	public static int ratePromptStatus, itemUseCount, lastMode;
	public static int normalLevel, normalLevelAlt, challengeLevel, challengeLevelAlt;
	public static int coins, normalUndoCount, normalUndoCountAlt, challengeUndoCount, challengeUndoCountAlt;
	public static int kingValue, milestoneOne, milestoneTwo, milestoneThree, stageLevel, soundOption;

	/**
	 * Best score per level for gameMode other than 0, indexed [modeType][level]; two types and 99
	 * levels, 0 to 98.
	 */
	public static int[][] bestScores = new int[2][99];
	/**
	 * Classic tables have four sets, indexed by C_MainData.difficulty in
	 * CCMouse00.SaveGameBestScore.
	 */
	public static int[][] bestScoresClassic = new int[4][99];
	/**
	 * First, second and third place per classic level. A new score shifts the lower places down,
	 * so a level that starts at zeros keeps first >= second >= third.
	 */
	public static int[][] firstClassic = new int[4][99];
	public static int[][] secondClassic = new int[4][99];
	public static int[][] thirdClassic = new int[4][99];
	/**
	 * Rating from 0 to 3, stored beside the best score and changed only when that best score
	 * improves.
	 */
	public static int[][] rating = new int[2][99];
	public static int[][] ratingClassic = new int[4][99];

	/**
	 * Throws ArrayIndexOutOfBoundsException for a set outside 0..1 or a level outside 0..98.
	 */
	public static int getBestScores(int level, int set) {
		return bestScores[set][level];
	}

	/**
	 * The classic getters use the same argument order, with sets 0..3.
	 */
	public static int getBestScores_Classic(int level, int set) {
		return bestScoresClassic[set][level];
	}

	public static int get1st_Classic(int level, int set) {
		return firstClassic[set][level];
	}

	public static int get2st_Classic(int level, int set) {
		return secondClassic[set][level];
	}

	public static int get3st_Classic(int level, int set) {
		return thirdClassic[set][level];
	}

	public static int getRating(int level, int set) {
		return rating[set][level];
	}

	public static int getRating_Classic(int level, int set) {
		return ratingClassic[set][level];
	}

	/**
	 * Both load and save use the preferences file named CCSave, so the keys written are the keys
	 * read.
	 */
	private static SharedPreferences prefs() {
		if (Gbd.app == null)
			return null;
		return Gbd.app.getApplicationContext().getSharedPreferences("CCSave", Context.MODE_PRIVATE);
	}

	/**
	 * Each key is read with the same default its field is declared with, so a first launch leaves
	 * every field unchanged.
	 */
	public static void LoadData() {
		SharedPreferences p = prefs();
		if (p == null)
			return;
		bubbleSkin = p.getInt("bubbleSkin", 0);
		soundEnabled = p.getBoolean("soundEnabled", true);
		musicEnabled = p.getBoolean("musicEnabled", true);
		classicProgress0 = p.getInt("classicProgress0", 0);
		classicProgress1 = p.getInt("classicProgress1", 0);
		normalProgress0 = p.getInt("normalProgress0", 0);
		normalProgress1 = p.getInt("normalProgress1", 0);
		ratePromptStatus = p.getInt("ratePromptStatus", 0);
		itemUseCount = p.getInt("itemUseCount", 0);
		lastMode = p.getInt("lastMode", 0);
		normalLevel = p.getInt("normalLevel", 0);
		normalLevelAlt = p.getInt("normalLevelAlt", 0);
		challengeLevel = p.getInt("challengeLevel", 0);
		challengeLevelAlt = p.getInt("challengeLevelAlt", 0);
		coins = p.getInt("coins", 0);
		normalUndoCount = p.getInt("normalUndoCount", 0);
		normalUndoCountAlt = p.getInt("normalUndoCountAlt", 0);
		challengeUndoCount = p.getInt("challengeUndoCount", 0);
		challengeUndoCountAlt = p.getInt("challengeUndoCountAlt", 0);
		kingValue = p.getInt("kingValue", 0);
		milestoneOne = p.getInt("milestoneOne", 0);
		milestoneTwo = p.getInt("milestoneTwo", 0);
		milestoneThree = p.getInt("milestoneThree", 0);
		stageLevel = p.getInt("stageLevel", 0);
		soundOption = p.getInt("soundOption", 0);
		// Each table is refilled in place, so references held elsewhere, such as the arrays
		// SaveGameBestScore picks, see the loaded values.
		load(p, "bestScores", bestScores);
		load(p, "bestScoresClassic", bestScoresClassic);
		load(p, "firstClassic", firstClassic);
		load(p, "secondClassic", secondClassic);
		load(p, "thirdClassic", thirdClassic);
		load(p, "rating", rating);
		load(p, "ratingClassic", ratingClassic);
	}

	/**
	 * Writes every value, changed or not. Callers edit the fields first and then call this once.
	 */
	public static void UpdataData() {
		SharedPreferences p = prefs();
		if (p == null)
			return;
		SharedPreferences.Editor e = p.edit();
		e.putInt("bubbleSkin", bubbleSkin);
		e.putBoolean("soundEnabled", soundEnabled);
		e.putBoolean("musicEnabled", musicEnabled);
		e.putInt("classicProgress0", classicProgress0);
		e.putInt("classicProgress1", classicProgress1);
		e.putInt("normalProgress0", normalProgress0);
		e.putInt("normalProgress1", normalProgress1);
		e.putInt("ratePromptStatus", ratePromptStatus);
		e.putInt("itemUseCount", itemUseCount);
		e.putInt("lastMode", lastMode);
		e.putInt("normalLevel", normalLevel);
		e.putInt("normalLevelAlt", normalLevelAlt);
		e.putInt("challengeLevel", challengeLevel);
		e.putInt("challengeLevelAlt", challengeLevelAlt);
		e.putInt("coins", coins);
		e.putInt("normalUndoCount", normalUndoCount);
		e.putInt("normalUndoCountAlt", normalUndoCountAlt);
		e.putInt("challengeUndoCount", challengeUndoCount);
		e.putInt("challengeUndoCountAlt", challengeUndoCountAlt);
		e.putInt("kingValue", kingValue);
		e.putInt("milestoneOne", milestoneOne);
		e.putInt("milestoneTwo", milestoneTwo);
		e.putInt("milestoneThree", milestoneThree);
		e.putInt("stageLevel", stageLevel);
		e.putInt("soundOption", soundOption);
		save(e, "bestScores", bestScores);
		save(e, "bestScoresClassic", bestScoresClassic);
		save(e, "firstClassic", firstClassic);
		save(e, "secondClassic", secondClassic);
		save(e, "thirdClassic", thirdClassic);
		save(e, "rating", rating);
		save(e, "ratingClassic", ratingClassic);
		// commit, not apply: scene 10 calls System.exit(0) right after this.
		e.commit();
	}

	/** Fills the table in place (callers keep their reference), row by row; missing numbers are 0. */
	private static void load(SharedPreferences p, String key, int[][] table) {
		// With the key absent, every cell of the table becomes 0.
		String[] values = p.getString(key, "").split(",");
		int index = 0;
		for (int[] row : table) {
			// index runs on across rows, so in a 99-wide table cell (r, i) is value r*99+i;
			// bestScores[1][0] is value 99.
			for (int i = 0; i < row.length; i++, index++) {
				// A shorter stored list fills the remaining cells with 0, and extra values are
				// ignored. A value that is not a number throws NumberFormatException.
				row[i] = index < values.length && !values[index].isEmpty() ? Integer.parseInt(values[index]) : 0;
			}
		}
	}

	private static void save(SharedPreferences.Editor e, String key, int[][] table) {
		StringBuilder b = new StringBuilder();
		for (int[] row : table) {
			for (int v : row) {
				// Each value, the last one included, is followed by a comma. split drops the
				// trailing empty piece, so a 2x99 table round-trips as exactly 198 numbers.
				b.append(v).append(',');
			}
		}
		// Only staged on the editor; nothing is stored until UpdataData commits.
		e.putString(key, b.toString());
	}
}
