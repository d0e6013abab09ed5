package com.game.BubblePirate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.surfaceview.CCSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.StatsReporter;

import java.time.Duration;

/** Drives the launcher Activity as a player would: frames, taps in the game's 480x800 space, keys. */
public class GameDriver {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public boolean print;
	private int scene = 0;
	private CCActionType fade;

	public GameDriver(boolean print) {
		this.print = print;
		clearStatics();
		CCSurfaceView.afterFrame = this::afterFrame;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	private void afterFrame() {
		if (print && (CCScene.currentIndex != scene || Gbd.canvas.action != fade)) {
			System.out.println("scene " + scene + " -> " + CCScene.currentIndex + "  fade " + Gbd.canvas.action + "  " + Gbd.canvas.describeLastFrame());
		}
		scene = CCScene.currentIndex;
		fade = Gbd.canvas.action;
	}

	/** Runs frames for the given time (looper time; real time too, which the 3 s loading wait uses). */
	public void run(long millis) {
		for (long t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Runs frames until the scene is reached, at most about ten seconds. */
	public boolean runUntilScene(int wanted) {
		for (int i = 0; i < 400 && CCScene.currentIndex != wanted; i++) {
			run(32);
			if (CCScene.currentIndex == 11) {
				try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
			}
		}
		return CCScene.currentIndex == wanted;
	}

	public void touch(int action, float x, float y) {
		float w = activity.surface.getWidth(), h = activity.surface.getHeight();
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x * w / 480, y * h / 800, 0);
		activity.surface.dispatchTouchEvent(e);
		run(32);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(32);
	}

	/** Clears the menu state that an earlier start in this JVM left behind (a new process starts with it clear). */
	public static void clearStatics() {
		C_MainData.menuMusicStarted = C_MainData.selectedButton = C_MainData.choiceBusy = C_MainData.buttonAnimating = 0;
		C_MainData.helpShowState = C_MainData.ballTypeShowState = C_MainData.menuOpen = C_MainData.choiceMenuOpen = 0;
		C_MainData.popupShown = 0;
		C_MainData.choiceTimer = 0;
		StatsReporter.sent.clear();
	}

	/** From the main menu into play: play, the first set, its level 0 (scene 7). */
	public void toGame() {
		tap(379, 401);
		runUntilScene(13);
		run(300);
		tap(240, 300);
		runUntilScene(5);
		run(300);
		tap(72, 160);
		runUntilScene(7);
		run(300);
	}

	/** From the main menu through play to the mode choice (scene 13). */
	public void toModeChoice() {
		tap(379, 401);
		assertTrue(runUntilScene(13));
		run(300);
	}

	/** From the mode choice, the set at height y (300 the first, 400 the second), to its level select (scene 5). */
	public void toLevelSelect(float y) {
		tap(240, y);
		assertTrue(runUntilScene(5));
		run(300);
	}

	/** Ends this start as the system does and starts the Activity again (CCSave is read again while loading). */
	public GameDriver restart() {
		controller.pause().stop().destroy();
		return new GameDriver(print);
	}

	/** From a fresh start to the main menu (scene 3): loading, the title and its tap. */
	public void toMainMenu() {
		runUntilScene(9);
		run(500);
		tap(240, 400);
		runUntilScene(3);
		run(100);
	}
}
