/*
 * Runs the launcher from a cold start. The title scene waits for a tap and is still shown after
 * run(500) without one. A tap in the middle of the 480x800 screen then leads to the main menu,
 * which is identified by sprite 87 drawn at (379,401).
 */
package com.game.BubblePirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the launcher Activity reaches the main menu; with -Dstart.print=true it prints the way there. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesMainMenu() {
		GameDriver game = new GameDriver(Boolean.getBoolean("start.print"));
		assertTrue("title", game.runUntilScene(9));
		assertEquals(6, C_MainData.touchScreen);
		game.run(500);
		assertEquals(9, CCScene.currentIndex);
		game.tap(240, 400);
		assertTrue("main menu", game.runUntilScene(3));
		game.run(100);
		if (game.print) System.out.println("main menu: " + Gbd.canvas.describeLastFrame());
		assertTrue(Gbd.canvas.describeLastFrame().contains("87@(379,401)"));
	}
}
