package com.game.BubblePirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The rules play rests on, on a board laid out by hand: building levels, the match, the drop, the landing cell. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {
	static final int[] cells = C_MainData.cellFlags;

	@Before
	public void board() {
		new CCScene();
		C_MainData.reset();
		C_MainData.cellCount = 650;
		C_MainData.rowCount = 68;
		C_MainData.scrollY = C_MainData.comboCount = C_MainData.landingState = 0;
	}

	/** A resting bubble of that type and kind in that cell, drawn by the node of the same number. */
	static CCNode put(int cell, int type, int kind) {
		int r = CCScene.Ball_Get_H(cell), c = cell - (r / 2 * 19 + r % 2 * 10);
		CCNode n = CCScene.mNode[cell];
		n.activate(r % 2 == 0 ? CCMouse00.columnX[c] : CCMouse00.oddRowX[c], CCMouse00.rowY[0] + r * 40, 0);
		n.type = type;
		n.cellIndex = cell;
		n.autoDraw = n.currentAnim = 1;
		cells[cell] = (kind << 24) + (cell << 12) + (type << 4) + 1;
		return n;
	}

	@Test
	public void everyLevelOfEveryTableBuilds() {
		int[][] choice = {{0, 0, 0}, {0, 1, 2}, {0, 2, 3}, {0, 3, 4}, {1, 0, 1}, {1, 1, 5}}; // mode, set, table
		int[][] goals = {C_DataD.goalScoresEasy, C_DataD.goalScoresNormal, C_DataD.goalScoresHard, C_DataD.goalScoresExtreme};
		Set<Integer> kinds = new HashSet<>();
		for (int[] ch : choice) {
			C_MainData.gameMode = ch[0];
			C_MainData.modeType = C_MainData.difficulty = ch[1];
			int[][] table = C_MainData.allTileMaps[ch[2]];
			for (int lv = 0; lv < table.length; lv++) {
				CCScene.ClrAllEVT();
				C_MainData.reset();
				C_MainData.currentLevel = lv;
				CCScene.spawnBubbleGrid();
				int n = 0, placed = 0;
				for (; table[lv][n] != 99; n++) {
					if (table[lv][n] != 0) placed++;
					int v = table[lv][n];
					kinds.add(v > 0xFF ? 0x100 : v >= 19 && v <= 25 ? 19 : v);
				}
				for (int i = 0; i < 650; i++) if ((cells[i] & 15) == 1) { // each in its cell's row
					placed--;
					assertEquals(CCMouse00.rowY[0] + C_MainData.scrollY + CCScene.Ball_Get_H(i) * 40, CCScene.mNode[cells[i] >> 12 & 0xFFF].mYVal, 0);
				}
				assertEquals("table " + ch[2] + " level " + lv, 0, placed);
				if (ch[0] == 0) assertTrue(goals[ch[1]][lv] > 0);
			}
		}
		for (int k : new int[]{8, 9, 10, 11, 19, 26, 27, 28, 29, 31, 32, 33, 34, 35, 36, 0x100}) assertTrue("kind " + k, kinds.contains(k));
	}

	@Test
	public void threeJoinedOfAColourClearWithTheirWildAndReleaseTheShackle() {
		put(0, 1, 0);
		put(1, 1, 0);
		CCNode wild = put(2, 8, 0);
		put(9, 1, 0); // the row's last cell: 10 follows it in the array but is no neighbour
		put(11, 1, 5); // shackled: never joins, let go by a match beside it
		put(3, 36, 10); // a locked 36 is let go by a match beside it,
		put(12, 36, 0); // one let go before pops
		put(10, 1, 0); // the landed ball
		CCScene.matchAndClearCell(10);
		int[] order = {10, 0, 1, 2};
		for (int i = 0; i < 4; i++) {
			assertEquals(2, cells[order[i]] & 15);
			assertEquals(2, CCScene.mNode[order[i]].pendingAnim);
			assertEquals(i * 3 + 1, CCScene.mNode[order[i]].timer, 0);
		}
		assertEquals(1, wild.wildColor);
		assertEquals((9 << 12) + 0x11, cells[9]);
		assertEquals((11 << 12) + 0x11, cells[11]);
		assertEquals((3 << 12) + 0x241, cells[3]);
		assertEquals(0, cells[12]);
		assertEquals(7, CCScene.mNode[12].pendingAnim);
		assertEquals(1, C_MainData.comboCount);

		put(30, 2, 0);
		put(39, 2, 0); // two are not enough: nothing changes and the combo ends
		CCScene.matchAndClearCell(39);
		assertEquals((30 << 12) + 0x21, cells[30]);
		assertEquals((39 << 12) + 0x21, cells[39]);
		assertEquals(0, C_MainData.comboCount);
	}

	@Test
	public void bubblesNoLongerHangingFallUnlessAnAnchorHoldsThem() {
		put(0, 1, 0);
		put(10, 2, 0); // hangs from the top row
		put(14, 3, 0);
		put(15, 3, 0); // hang from nothing
		put(17, 34, 0);
		put(18, 4, 0); // an anchor and the bubble it holds
		put(12, 34, 0); // an anchor holding nothing
		CCScene.arrangeBubbles();
		for (int c : new int[]{0, 10, 17, 18}) assertEquals((c << 12) + 1, cells[c] & 0xFFF00F);
		for (int c : new int[]{12, 14, 15}) {
			assertEquals(3, cells[c]);
			assertEquals(3, CCScene.mNode[c].pendingAnim);
		}
		assertEquals(3, CCScene.mNode[15].dropCount); // the drop's size, for its rating
		assertTrue(CCScene.mNode[12].timer > CCScene.mNode[15].timer);
	}

	@Test
	public void theTopRowIsTheFirstOccupiedOneOnceTheBoardHasRisen() {
		CCScene scene = new CCScene();
		put(13, 1, 0);
		C_MainData.scrollY = -50;
		scene.updateRowParity();
		assertEquals(10, C_MainData.topRow); // the row's first cell
		assertEquals(1, C_MainData.topRowParity);
	}

	@Test
	public void theShotTakesTheFreeCellOnItsSideOfTheBubbleItTouches() {
		put(4, 1, 0); // (217, 54)
		CCNode shot = CCScene.mNode[600];
		shot.activate(230, 90, 0);
		shot.velocityY = -1200;
		C_MainData.currentBall = 600;
		C_MainData.shotActive = 1;
		int[][] cases = {{230, 5, 263, 54}, {230, 14, 240, 94}, {205, 3, 171, 54}}; // x, cell, target x, y
		for (int[] c : cases) {
			if (c[1] == 14) put(5, 2, 0);
			shot.mXVal = c[0];
			C_MainData.landingState = 0;
			assertEquals(1, CCScene.Ball_CHKBallTouch(0.016F, 0.016F));
			assertEquals(1, C_MainData.landingState);
			assertEquals(c[1], shot.cellIndex);
			assertEquals(c[2], C_MainData.targetX);
			assertEquals(c[3], C_MainData.targetY);
		}
		shot.mXVal = 120; // nothing in the way: the top row's column under the ball
		shot.mYVal = 60;
		C_MainData.landingState = 0;
		assertEquals(1, CCScene.Ball_CHKBallTouch(0.016F, 0.016F));
		assertEquals(2, shot.cellIndex);
		assertEquals(125, C_MainData.targetX);
		assertEquals(54, C_MainData.targetY);
	}
}
