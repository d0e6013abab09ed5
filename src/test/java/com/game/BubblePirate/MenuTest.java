/*
 * Drives the menus as a player would, through a GameDriver that a field builds fresh for each
 * test. Tests go from scene to scene (9 title, 3 main menu, 13 mode choice, 5 level select, 6 then
 * 7 for play). They check CCScene.currentIndex, fields of C_MainData and CCSave, audio state, and
 * the sprites listed in the last frame's description. saveSecondSet writes saved progress straight
 * into CCSave after the main menu is reached; the mode choice and level select then read it.
 */
package com.game.BubblePirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menus, driven through the launcher Activity: title, main menu, mode choice, level select, in-game menu, popups. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	GameDriver game = new GameDriver(false);

	/**
	 * The leading space makes "92@(…)" miss "192@(…)", so the id has to match whole.
	 */
	static boolean drawn(String sprite) {
		return Gbd.canvas.describeLastFrame().contains(" " + sprite);
	}

	/**
	 * 600 ms of frames lets the tap's animation finish before the next frame is inspected.
	 */
	void tapAndWait(float x, float y) {
		game.tap(x, y);
		game.run(600);
	}

	/** Saved play of the second set: levels 0..12 open; level 13 holds a rating and a best score beyond them. */
	static void saveSecondSet() {
		CCSave.ratingClassic[0][0] = 3;
		CCSave.ratingClassic[1][0] = 2;
		CCSave.ratingClassic[1][12] = 1;
		CCSave.ratingClassic[1][13] = 3;
		CCSave.bestScoresClassic[1][12] = 500;
		CCSave.bestScoresClassic[1][13] = 900;
		// classicProgress1 = 12 opens levels 0 to 12. Level 13's rating and score lie beyond that,
		// so totals must leave them out.
		CCSave.classicProgress1 = 12;
	}

	/** The title waits and back there starts too (its tap into the main menu: StartTest). */
	@Test
	public void title() {
		assertTrue(game.runUntilScene(9));
		game.run(500);
		game.back();
		assertTrue("back on the title starts too", game.runUntilScene(3));
	}

	@Test
	public void mainMenu() {
		game.toMainMenu();
		// Points between the buttons leave the scene at 3, sound on and no Activity started.
		for (int[] p : new int[][] {{100, 100}, {240, 250}, {300, 480}, {380, 640}, {240, 760}})
			tapAndWait(p[0], p[1]);
		assertEquals("taps beside every button do nothing", 3, CCScene.currentIndex);
		assertTrue(drawn("92@(343,567)") && drawn("93@(426,567)") && Gbd.audio.soundEnabled);
		assertNull(shadowOf(game.activity).getNextStartedActivity());

		// Sound button: sprite 92 becomes 95 and sound goes off both in audio and in the save. The
		// music button turns 93 into 96 and stops the music, and a second tap restores the menu
		// track. The tap at (383,488) opens the game's own store page.
		tapAndWait(343, 567);
		assertTrue(drawn("95@(343,567)"));
		assertFalse(Gbd.audio.soundEnabled || CCSave.soundEnabled);
		tapAndWait(426, 567);
		assertTrue(drawn("96@(426,567)"));
		assertNull(Gbd.audio.music);
		tapAndWait(426, 567);
		assertTrue(drawn("93@(426,567)"));
		assertEquals("audio/p_menu_0.ogg", Gbd.audio.music);
		tapAndWait(383, 488);
		assertEquals("market://details?id=com.game.BubblePirate",
				shadowOf(game.activity).getNextStartedActivity().getDataString());

		// With a popup up, back only closes it. A lone back key-up with no popup moves to scene
		// 10.
		C_MainData.popupShown = 1;
		game.back();
		assertEquals(0, C_MainData.popupShown);
		assertEquals(3, CCScene.currentIndex);
		game.activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("quits (the frame of scene 10 would end the JVM)", 10, CCScene.currentIndex);
		game.controller.pause();
	}

	@Test
	public void modeChoice() {
		game.toMainMenu();
		saveSecondSet();
		game.toModeChoice();
		assertEquals(3, C_MainData.classicRating0);
		assertEquals(3, C_MainData.classicRating1);
		assertTrue(drawn("182@(75,24) 188@(95,24)"));
		game.back();
		assertTrue("back: main menu", game.runUntilScene(3));
		game.toModeChoice();
		// Right after the tap the scene is still 13; the second set's level select comes a few
		// frames later.
		game.tap(240, 400);
		assertEquals(13, CCScene.currentIndex);
		assertTrue("the second set", game.runUntilScene(5));
	}

	/**
	 * The finger moves 168 units up in the 480x800 space. Lifting it over a tile must scroll, not
	 * start a level.
	 */
	void dragTwoRowsUp() {
		game.touch(MotionEvent.ACTION_DOWN, 156, 328);
		game.touch(MotionEvent.ACTION_MOVE, 156, 160);
		game.touch(MotionEvent.ACTION_UP, 156, 160);
		game.run(600);
	}

	/**
	 * Splitting on " 133@" gives one more piece than there are tiles: 30 tiles give 31 pieces.
	 */
	static int tiles() {
		return Gbd.canvas.describeLastFrame().split(" 133@").length - 1;
	}

	@Test
	public void levelSelect() {
		game.toMainMenu();
		saveSecondSet();
		CCSave.classicProgress0 = 45;
		game.toModeChoice();
		game.toLevelSelect(300);
		// The tap at y 679 hits the bottom button and not level 32 drawn at y 664 beneath it. The
		// set at y 600 is the fourth.
		assertTrue("level 32 under the bottom button", drawn("133@(240,664)"));
		game.tap(240, 679);
		assertTrue("bottom button: mode choice", game.runUntilScene(13));
		game.run(300);
		game.toLevelSelect(600);
		assertEquals("the fourth set's 30 levels", 30, tiles());
		dragTwoRowsUp();
		assertEquals("a drag ending on level 11 does not start it", 5, CCScene.currentIndex);
		game.back();
		assertTrue("back: mode choice", game.runUntilScene(13));
		game.run(300);

		game.toLevelSelect(400);
		// Only levels 0 to 12 count: best 500 (level 13's 900 left out), rating 2+1 = 3, 13 tiles.
		assertEquals(12, C_MainData.unlockedLevel);
		assertEquals(500, C_MainData.totalBestScore);
		assertEquals(3, C_MainData.totalRating);
		assertEquals(13, tiles());
		assertTrue("opens at its top", drawn("133@(240,328)"));
		dragTwoRowsUp();
		assertTrue(drawn("133@(240,160)"));
		// After the drag, level 12 sits at y 160. Tapping it passes scene 6 with currentLevel 12
		// and then reaches play.
		game.tap(240, 160);
		assertTrue(game.runUntilScene(6));
		assertEquals(12, C_MainData.currentLevel);
		assertTrue(game.runUntilScene(7));
	}

	@Test
	public void inGameMenuAndPause() {
		game.toMainMenu();
		game.toGame();
		// (443,0) opens the in-game menu; (240,249) resumes. Back opens and closes the pause menu.
		// Its buttons are sound (189,543), music (284,543), restart (240,349) and level select
		// (240,449). Restart resets the score to 0 and keeps 1234 as level 0's best.
		tapAndWait(443, 0);
		assertEquals(1, C_MainData.menuOpen);
		assertTrue(drawn("163@(240,249)") && drawn("158@(189,543)"));
		tapAndWait(240, 249);
		assertEquals("resume", 0, C_MainData.menuOpen);
		game.back();
		game.run(500);
		assertEquals("back pauses", 1, C_MainData.menuOpen);
		game.back();
		game.run(800);
		assertEquals(0, C_MainData.menuOpen);

		tapAndWait(443, 0);
		tapAndWait(189, 543);
		assertTrue(drawn("160@(189,543)"));
		assertFalse(Gbd.audio.soundEnabled || C_MainData.soundOn);
		tapAndWait(284, 543);
		assertTrue(drawn("161@(284,543)"));
		assertNull(Gbd.audio.music);
		C_MainData.score = 1234;
		tapAndWait(240, 349);
		game.run(300);
		assertEquals("restart", 7, CCScene.currentIndex);
		assertEquals(0, C_MainData.score);
		assertEquals(1234, CCSave.getBestScores_Classic(0, 0));

		tapAndWait(443, 0);
		tapAndWait(240, 449);
		assertTrue("in-game menu: level select", game.runUntilScene(5));
	}

	@Test
	public void popupsAndPrompts() {
		game.toMainMenu();
		game.toGame();
		// Setting helpShowState or ballTypeShowState shows that popup, and tapping its sprite
		// closes it. Afterwards the menu button must work again.
		C_MainData.helpShowState = 1;
		game.run(500);
		assertTrue(drawn("132@(395,175)"));
		tapAndWait(395, 175);
		assertEquals(0, C_MainData.helpShowState);
		assertEquals(1, C_MainData.popupResult);
		C_MainData.ballTypeShowState = 1;
		game.run(500);
		assertTrue(drawn("444@(389,216)"));
		tapAndWait(389, 216);
		assertEquals(0, C_MainData.ballTypeShowState);
		tapAndWait(443, 0);
		assertEquals("the game takes touches again", 1, C_MainData.menuOpen);
		tapAndWait(240, 249);

		// choiceMenuOpen with touchScreen 7 shows the rating prompt. "Later" sets rateLater and
		// starts nothing; the other button sets status 3, returns touchScreen to 4 and opens the
		// store page.
		C_MainData.choiceMenuOpen = 1;
		C_MainData.touchScreen = 7;
		game.run(300);
		tapAndWait(134, 449);
		assertEquals("later", 1, C_MainData.rateLater);
		assertEquals(0, CCSave.ratePromptStatus);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		C_MainData.choiceMenuOpen = 1;
		C_MainData.touchScreen = 7;
		game.run(300);
		tapAndWait(247, 449);
		assertEquals(3, CCSave.ratePromptStatus);
		assertEquals(4, C_MainData.touchScreen);
		assertEquals("market://details?id=com.game.BubblePirate",
				shadowOf(game.activity).getNextStartedActivity().getDataString());
	}
}
