/*
 * Each test plays through the game with GameDriver, changes what CCSave holds, then restarts the
 * launcher Activity and checks the values again. Before each check the tests overwrite the CCSave
 * statics with other values, so an assertion passes only if the value was read back from storage
 * and not left in memory. winSecondSetLevel1 is the shared path that gives something to save: a
 * won level with score 2700 and an answered rate prompt.
 */
package com.game.BubblePirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.StatsReporter;

/** What the game keeps (CCSave) is there after the launcher Activity is destroyed and started again. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	/**
	 * Reassigned by restart() in the tests, so later steps drive the new Activity; false turns off
	 * printing of the frames.
	 */
	GameDriver game = new GameDriver(false);

	/** From the main menu: wins level 1 of the second set (progress 1 opens it) with 2700. */
	void winSecondSetLevel1() {
		// Set before the menus are entered so the level select is built with the second set open.
		CCSave.classicProgress1 = 1;
		game.toModeChoice();
		game.toLevelSelect(400);
		game.tap(156, 160);
		assertTrue(game.runUntilScene(7));
		// The score and the prompt are set directly and not played for, so the saved values are
		// known in advance; scoresComeBack expects 2700 back.
		C_MainData.score = 2700;
		C_MainData.choiceMenuOpen = 1; // the rate prompt after a won level, as checkStageEnd opens it
		C_MainData.touchScreen = 7;
		game.run(300);
		game.tap(361, 449); // never
		game.run(600);
	}

	@Test
	public void settingsComeBack() {
		game.toMainMenu();
		assertTrue("first start: sound and music on", Gbd.audio.soundEnabled && "audio/p_menu_0.ogg".equals(Gbd.audio.music));
		// These two taps turn sound and music off, which the checks after the restart rely on.
		game.tap(343, 567);
		game.run(600);
		game.tap(426, 567);
		game.run(600);
		game.controller.pause();
		// Set to the opposite of what was saved, so LoadData must overwrite it from storage for
		// the assertion to pass.
		CCSave.soundEnabled = true;
		CCSave.LoadData();
		assertFalse("a toggle is saved when the game leaves the screen", CCSave.soundEnabled);
		game.controller.resume();
		game = game.restart();
		// Both are reset to true so the main menu can only show them off if they were loaded again
		// after the restart.
		CCSave.soundEnabled = CCSave.musicEnabled = true;
		game.run(100);
		game.controller.pause().resume(); // leaving the screen while loading keeps what was saved
		game.toMainMenu();
		assertTrue(Gbd.canvas.describeLastFrame().contains("95@(343,567) 96@(426,567)"));
		assertFalse(Gbd.audio.soundEnabled);
		assertNull(Gbd.audio.music);
	}

	@Test
	public void progressComesBack() {
		game.toMainMenu();
		assertEquals("nothing won yet", 0, CCSave.classicProgress0 + CCSave.getBestScores_Classic(0, 0) + CCSave.ratePromptStatus);
		winSecondSetLevel1();
		game = game.restart();
		// Zeroed after the restart so the asserted values must come from the save; 11 encodes
		// lastMode 1 with normalLevelAlt 1.
		CCSave.classicProgress1 = CCSave.normalLevelAlt = CCSave.lastMode = 0;
		game.toMainMenu();
		assertEquals("last set and level", 11, CCSave.lastMode * 10 + CCSave.normalLevelAlt);
		game.toModeChoice();
		game.toLevelSelect(400);
		assertEquals("level 2 is open", 2, C_MainData.unlockedLevel);
	}

	@Test
	public void scoresComeBack() {
		game.toMainMenu();
		winSecondSetLevel1();
		// Read before the restart because the rating is cleared below and must then match what the
		// mode choice shows.
		int stars = CCSave.getRating_Classic(1, 1);
		game = game.restart();
		CCSave.bestScoresClassic[1][1] = CCSave.firstClassic[1][1] = CCSave.ratingClassic[1][1] = 0;
		game.toMainMenu();
		assertEquals(2700, CCSave.get1st_Classic(1, 1));
		game.toModeChoice();
		assertEquals(stars, C_MainData.classicRating1);
		game.toLevelSelect(400);
		assertEquals(2700, C_MainData.totalBestScore);
	}

	@Test
	public void milestonesAndCountersComeBack() {
		game.toMainMenu();
		CCSave.classicProgress0 = 92; // levels won before; winning level 1 of the second set makes 94
		winSecondSetLevel1();
		game = game.restart();
		// Cleared so the 3 asserted next can only come from the value saved after the prompt was
		// answered.
		CCSave.ratePromptStatus = 0;
		game.toMainMenu();
		assertEquals(3, CCSave.ratePromptStatus);
		game.toModeChoice();
		game.toLevelSelect(400);
		assertEquals("92 + 2 levels: the first milestone", List.of(1), StatsReporter.sent);
		// Cleared and reloaded to show that the milestone flag itself was saved, which the second
		// visit below relies on to send nothing new.
		CCSave.milestoneOne = 0;
		CCSave.LoadData();
		assertEquals(1, CCSave.milestoneOne);
		// Leaving to scene 13 and coming back opens the level select a second time.
		game.back();
		game.runUntilScene(13);
		game.run(300);
		game.toLevelSelect(400);
		assertEquals("sent once", List.of(1), StatsReporter.sent);
	}
}
