package com.game.BubblePirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** Playing levels through the launcher Activity: the board, the shot, matches and drops, the specials, losing and winning. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	static final int[] cells = C_MainData.cellFlags;
	GameDriver game;
	/** Every sprite drawn while shots settle. */
	final Set<Integer> seen = new HashSet<>();

	@Before
	public void start() {
		game = new GameDriver(false);
		game.toMainMenu();
	}

	/** Starts a level of a classic set as a tap in the level select does, and waits for play. */
	void play(int set, int level) {
		C_MainData.gameMode = C_MainData.unlockedLevel = 0;
		C_MainData.difficulty = set;
		C_MainData.currentLevel = level;
		CCScene.onChoice(0);
		game.runUntilScene(6);
		waitForPlay();
	}

	void waitForPlay() {
		game.runUntilScene(7);
		for (int i = 0; i < 50 && C_MainData.levelStage < 2; i++) game.run(100);
	}

	/** Aims at (x, y) and lets go; a colour above 0 is the ball's colour (a player waits for it). */
	void shoot(float x, float y, int colour) {
		if (colour > 0) CCScene.mNode[C_MainData.currentBall].type = colour;
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.touch(MotionEvent.ACTION_UP, x, y);
		for (int t = 0; t < 1500; t += 16) {
			game.run(16);
			for (CCCanvas.Sprite s : Gbd.canvas.lastFrame) seen.add(s.id());
		}
	}

	static CCNode at(int cell) {
		return CCScene.mNode[cells[cell] >> 12 & 0xFFF];
	}

	static CCNode ball() {
		return CCScene.mNode[C_MainData.currentBall];
	}

	/** The number the HUD draws with digit sprites 221.. from x at y 27. */
	static int hud(int x) {
		int n = 0;
		for (CCCanvas.Sprite s : Gbd.canvas.lastFrame)
			if (s.y() == 27 && s.x() == x && s.id() >= 221 && s.id() <= 230) {
				n = n * 10 + s.id() - 221;
				x += 16;
			}
		return n;
	}

	/** The number the end panel drew in the latest frame with the same digit sprites at y 450, or -1 without one. */
	static int panel() {
		String n = "";
		for (CCCanvas.Sprite s : Gbd.canvas.frame)
			if (s.y() == 450 && s.id() >= 221 && s.id() <= 230) n += s.id() - 221;
		return n.isEmpty() ? -1 : Integer.parseInt(n);
	}

	@Test
	public void theBoardIsBuiltAndTheShotBouncesOffTheWallIntoAFreeCell() {
		game.toGame();
		waitForPlay();
		int[] level = C_MainData.allTileMaps[0][0];
		for (int i = 0; level[i] != 99; i++) assertEquals(level[i] * 16 + 1, cells[i] & 0xFFF);
		assertEquals(1, ball().type); // the first ball of the first level
		assertTrue(C_MainData.nextBallType >= 1 && C_MainData.nextBallType <= 3);
		CCNode shot = ball();
		game.touch(MotionEvent.ACTION_DOWN, 470, 520);
		game.touch(MotionEvent.ACTION_UP, 470, 520);
		float right = 0;
		for (int t = 0; t < 1000; t += 16, game.run(16)) right = Math.max(right, shot.mXVal);
		assertTrue(right > 440 && right < 470);
		int cell = C_MainData.attachedCell, row = CCScene.Ball_Get_H(cell), col = cell - (row / 2 * 19 + row % 2 * 10);
		assertEquals((shot.poolIndex << 12) + 0x11, cells[cell]);
		assertEquals(1, shot.currentAnim);
		assertEquals(row % 2 == 0 ? CCMouse00.columnX[col] : CCMouse00.oddRowX[col], shot.mXVal, 0);
		assertEquals(CCMouse00.rowY[0] + row * 40 + C_MainData.scrollY, shot.mYVal, 0.01);
		assertTrue(ball() != shot && ball().currentAnim == 0 && ball().type <= 3);
	}

	@Test
	public void matchesClearBubblesNoLongerHangingFallAndAClearedBoardWins() {
		play(1, 7); // two pairs of 1 at the top, six 11 hanging from one pair, an 11 in the top row
		for (int round = 0; round < 2; round++) {
			assertEquals(round == 0 ? 0 : CCSave.getBestScores_Classic(7, 1), hud(376));
			seen.clear();
			shoot(240, 300, 0);
			for (int c : new int[]{4, 5, 14, 15, 16, 17, 18, 26, 27}) assertTrue(c + " rests", (cells[c] & 15) != 1);
			assertTrue(seen.contains(447)); // the drop's rating
			assertTrue(C_MainData.score > 0);
			assertEquals(C_MainData.score, hud(118));
			shoot(at(1).mXVal, at(1).mYVal, 0);
			assertTrue(seen.contains(446)); // the combo of two matches in a row
			boolean counting = false;
			for (int i = 0; i < 50 && (C_MainData.touchScreen != 4 || C_MainData.displayedScore < C_MainData.score); i++) {
				game.run(100);
				if (C_MainData.resultStep == 2) {
					assertEquals(C_MainData.displayedScore, panel());
					counting = true;
				}
			}
			assertTrue(counting);
			game.run(100);
			assertEquals(4, C_MainData.touchScreen); // the result panel, its score counted up, its buttons
			assertEquals(3, C_MainData.resultStep);
			assertEquals(C_MainData.score, panel());
			assertTrue(MenuTest.drawn("491@(140,600)") && MenuTest.drawn("492@(240,600)") && MenuTest.drawn("493@(340,600)"));
			int score = C_MainData.score;
			CCSave.classicProgress1 = 0;
			CCSave.LoadData();
			assertEquals(score, CCSave.getBestScores_Classic(7, 1));
			assertEquals(8, CCSave.classicProgress1);
			game.tap(round == 0 ? 140 : 340, 600); // again, then the next level
			waitForPlay();
			assertEquals(7 + round, C_MainData.currentLevel);
			assertEquals(3, C_MainData.touchScreen);
		}
		play(3, 29); // the fourth set's last level, left with two bubbles of 2 for one match
		for (int c = 2; c < cells.length; c++) if ((cells[c] & 15) == 1) { at(c).recycle(); cells[c] = 0; }
		shoot(at(1).mXVal, at(1).mYVal, 2);
		for (int i = 0; i < 50 && C_MainData.resultStep < 3; i++) game.run(100);
		game.tap(340, 600); // next: there is none, so it is played again
		waitForPlay();
		assertEquals(29, C_MainData.currentLevel);
	}

	@Test
	public void specialBubblesDoWhatTheirKindSays() {
		// level, cell shot at, then the words (kind << 24 | type << 4) left in cells 46 and 47;
		// a match of the colour of cell 45 is made beside cell 46 unless the shot hits 46 itself
		int[][] levels = {
				{0, 45, 0x20, 0x5000020}, // shackled 2: the shackle beside the match comes off
				{1, 45, 0x2000230, 0x3000230}, // bomb: its count goes down
				{2, 45, 0x80, 0x7000080}, // wild: freed to join matches
				{3, 45, 0x240, 0xA000240}, // 36: freed (then popped by a match beside it)
				{4, 45, 0x220, 0x220}, // anchors stay
				{5, 46, 0, 0x90}, {6, 46, 0, 0xA0}, // 9 and 10 pop when the shot touches them
				{8, 45, 0x1A0, 0x1A0}, // 26 never matches
				{9, 45, 0, 0x1B0}, // item 27 beside a match is used
				{10, 45, 0, 0}, // 31 flies off and the level is won
				{11, 45, 0x20, 0x200}, // 32 takes the match's colour
				{12, 46, 0, 0}, // item 28 takes the shot and pops its row
				{13, 46, 0, 0x1D0}, // item 29 takes the shot
				{14, 45, 0x10, 0x210}, // 33 takes the match's colour
				{15, 45, 0, 0}, // spawners of colour 3 match and fill their empty neighbours
		};
		for (int[] l : levels) {
			play(1, l[0]);
			shoot(at(l[1]).mXVal, at(l[1]).mYVal, cells[45] >> 4 & 0xFF);
			String name = "level " + l[0];
			assertEquals(name, l[2], cells[46] & 0xF000FF0);
			assertEquals(name, l[3], cells[47] & 0xF000FF0);
			assertEquals(name, l[0] == 10, C_MainData.clearState >= 1);
			assertEquals(name, l[0] == 15 ? 2 : 0, C_MainData.spawnCount);
			assertTrue(name, l[0] == 10 || ball().currentAnim == 0 && ball().mIsVisible); // the next ball
		}
	}

	@Test
	public void aBubbleLowOnTheBoardWarnsAndOneAtTheBottomLosesTheLevel() {
		play(1, 0);
		for (int round = 0; round < 2; round++) {
			Gbd.audio.played.clear();
			int warned = 0;
			for (int shot = 0; shot < 12 && C_MainData.bubbleReachedBottom == 0; shot++) {
				shoot(240, 400, 4 + shot % 4); // colours not on the board pile up below it
				warned += C_MainData.dangerWarning;
			}
			assertTrue(warned > 0 && Gbd.audio.played.contains(CCMedia.SIDS[14]));
			for (int i = 0; i < 50 && C_MainData.touchScreen != 5; i++) game.run(100);
			game.run(1500); // the end panel's count-up
			assertEquals(0, resting());
			// its buttons: again and level select, and next once a further level is open
			assertTrue(round == 0 ? MenuTest.drawn("494@(180,600)") && MenuTest.drawn("495@(300,600)") && !MenuTest.drawn("496@")
					: MenuTest.drawn("494@(140,600)") && MenuTest.drawn("495@(240,600)") && MenuTest.drawn("496@(340,600)"));
			if (round == 0) {
				game.tap(180, 600); // again
				waitForPlay();
				assertEquals(0, C_MainData.currentLevel);
				assertEquals(48, resting());
				C_MainData.unlockedLevel = 5;
			}
		}
		game.tap(240, 600); // the level select
		assertTrue(game.runUntilScene(5));
	}

	static int resting() {
		int n = 0;
		for (int c : cells) n += (c & 15) == 1 ? 1 : 0;
		return n;
	}
}
