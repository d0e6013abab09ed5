package com.game.BubblePirate;

import com.rabbit.gbd.Gbd;

/**
 * The behaviour every game node gets through CCNode.setCallback: what the node does in each
 * animation, the sprite and keyframe tables the spawners hand to nodes, and the static helpers
 * for aiming, the popup overlay, best scores and the stage-clear result.
 * Times are in seconds; the timer and rowDelay delays that the spawners set count 60 per second.
 */
public class CCMouse00 implements CCNodeFun {
	/** Top-row centre Y before the scroll, and the X centres of even (10) and odd (9) rows. */
	public static final int[] rowY = {54};
	public static final int[] columnX = {33, 79, 125, 171, 217, 263, 309, 355, 401, 447};
	public static final int[] oddRowX = {56, 102, 148, 194, 240, 286, 332, 378, 424};

	/** Per bubble type 0..36, int[anim 0..12][8 frames]; the pop rows (2, 7, 9) end in a burst. */
	public static final int[][][] bubbleSprites = bubbles(260), altBubbleSprites = bubbles(300);
	public static final int[][][] appearFrames = {seq(8, 390, 8)};
	/** 0 = combo, 1..5 = drop rating. */
	public static final int[][][] evaluateSprites = {seq(11, 446, 1), seq(11, 447, 1), seq(11, 448, 1), seq(11, 449, 1), seq(11, 450, 1), seq(11, 451, 1)};
	public static final int[][][] shackleBombSprites = {seq(32, 452, 1), seq(32, 453, 1), seq(32, 454, 1), seq(32, 455, 1), seq(32, 456, 1), seq(32, 457, 1), seq(32, 458, 1), seq(32, 459, 1), seq(32, 460, 1), seq(32, 461, 1)};
	public static final int[][][] effectFramesB = {seq(16, 462, 1)}, actionFrames = {seq(22, 463, 4)}, sideFrames = {seq(5, 467, 1)};
	public static final int[][][] menuFrames = {seq(27, 468, 1)}, childFrames = {seq(6, 469, 1)}, flyerFrameSets = {seq(17, 470, 1)}, markerFrames = {seq(21, 471, 1)};
	public static final int[][][] floatFrames = {seq(30, 472, 1), seq(30, 473, 1), seq(30, 474, 1)};
	public static final int[][][] pairEffectSprites = {seq(31, 475, 4), seq(31, 479, 4)}, popEffectSprites = {seq(18, 483, 4), seq(18, 487, 4)};
	/** Combo n (n >= 2) scores comboScores[n - 1] * 10; 11 and more use the last entry. */
	public static final int[] comboScores = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
	public static final int[] digitSprites2 = {182, 183, 184, 185, 186, 187, 188, 189, 190, 191};
	public static final int[][] menuButtonPos = {{140, 600}, {240, 600}, {340, 600}};
	public static final int[] menuButtonSprites = {491, 492, 493};
	/** Two layouts of the end-panel buttons: 0..2 with the third button, 3..5 without it. */
	public static final int[][] levelButtonPos = {{140, 600}, {240, 600}, {340, 600}, {180, 600}, {300, 600}, {300, 600}};
	public static final int[] levelButtonSprites = {494, 495, 496};
	/** Mode-select buttons {x, y} by selectGameMode choice 0..4 (3 = back). */
	public static final int[][] hitBoxesClassic = {{240, 300}, {240, 400}, {240, 500}, {60, 740}, {240, 600}};
	public static final int[][] hitBoxesEndless = {{240, 350}, {240, 450}, {240, 550}, {60, 740}, {240, 650}};
	public static final int[] choiceSpriteIds = {97, 98, 99, 100, 101}, hitSpriteIds = choiceSpriteIds;
	static final int OVERLAY_SPRITE = 400;
	static final float SHOT_SPEED = 1200;

	/** Per anim {velX, velY, velZ, accX, accY, accZ, frameTime, frameCount}. */
	public static final float[][] animData = new float[33][];
	static {
		for (int i = 0; i < 33; i++) animData[i] = new float[]{0, 0, 0, 0, 0, 0, 0.08F, 1};
		for (int a : new int[]{2, 7, 9, 18, 22, 31}) animData[a][7] = 4;
		animData[1][7] = animData[8][7] = 8;
		animData[30][1] = -20;
		animData[32][1] = -250;
		animData[32][4] = 900;
	}

	private static int[][] seq(int lastAnim, int first, int frames) {
		int[][] s = new int[lastAnim + 1][frames];
		for (int[] row : s) for (int f = 0; f < frames; f++) row[f] = first + f;
		return s;
	}

	private static int[][][] bubbles(int base) {
		int[][][] t = new int[37][13][8];
		for (int i = 0; i < 37; i++) for (int a = 0; a < 13; a++) for (int f = 0; f < 8; f++)
			t[i][a][f] = i == 34 && a == 1 ? 380 + f : (a == 2 || a == 7 || a == 9) && f > 0 ? base + 36 + Math.min(f, 3) : base + i;
		return t;
	}

	private final CCNode n;

	public CCMouse00(CCNode node) {
		n = node;
	}

	public void onUpdate(float dt) {
		switch (n.currentAnim) {
		case 0: // loaded ball, then the shot in flight: bounce off the side walls
			if (n.mXVal < 33 && n.velocityX < 0 || n.mXVal > 447 && n.velocityX > 0) n.velocityX = -n.velocityX;
			break;
		case 1: // resting bubble: scale in after its row delay
			if ((n.rowDelay -= dt * 60) <= 0) grow(n, dt);
			break;
		case 2: // pop: hold the first frame for the delay, play the burst, then score and leave
			if ((n.timer -= dt * 60) > 0) {
				n.frameIndex = n.frameTimer = 0;
				n.mSpriteId = n.spriteSequences[2][0];
				break;
			}
			if (!n.isAnimFinished()) break;
			if (n.comboCount > 0) CCScene.Make_ComboEVT(n.poolIndex);
			if (n.dropped == 0) C_MainData.score += 10 * (1 + Math.min(n.order, 10));
			CCMedia.PlayChoiceSound(1);
			release(n);
			break;
		case 3: // fall: after the delay hop and drop; the node holding the fall count shows the rating
			if ((n.timer -= dt * 60) > 0) break;
			if (n.accelY == 0) {
				n.velocityY = -150;
				n.accelY = 1500;
				if (n.dropCount > 0) CCScene.MakeEvaluateEVT(n.poolIndex);
			}
			if (n.mYVal > 800) {
				C_MainData.score += 20 * (1 + Math.min(n.order, 10));
				release(n);
			}
			break;
		case 4: // new ball: grows while rolling from the slot (342,665) into the launcher (240,654)
			grow(n, dt);
			n.mXVal = Math.max(240, n.mXVal - 400 * dt);
			n.mYVal = 654 + (n.mXVal - 240) * 11 / 102;
			if (n.mScaleX >= 1 && n.mXVal <= 240) {
				n.setAnimation(0, 0);
				C_MainData.currentBall = n.poolIndex;
			}
			break;
		case 5: // stage banner: slides in, holds a second, slides out; then play starts
			if (n.mXVal < 240 || (n.timer += dt * 60) > 60) n.mXVal += 800 * dt;
			if (n.mXVal > 640) {
				C_MainData.levelStage = 2;
				n.recycle();
			}
			break;
		case 6: { // shackle or spawner mark: follows its bubble while that bubble rests with its kind
			CCNode p = CCScene.mNode[n.parentIndex];
			if (!p.mIsVisible || p.currentAnim > 1 || (C_MainData.cellFlags[p.cellIndex] >> 24 & 15) == 0) {
				n.recycle();
				break;
			}
			n.mXVal = p.mXVal;
			n.mYVal = p.mYVal;
			n.offsetX = p.offsetX;
			n.offsetY = p.offsetY;
			n.mScaleX = p.mScaleX;
			n.mScaleY = p.mScaleY;
			n.autoDraw = p.autoDraw;
			break;
		}
		case 8: { // row item: when its flash ends, its row pops outward from the hit point
			if (!n.isAnimFinished()) break;
			int r = n.row, c0 = r / 2 * 19 + r % 2 * 10;
			for (int c = c0; c < c0 + 10 - r % 2; c++) {
				int v = C_MainData.cellFlags[c];
				if ((v & 15) != 1) continue;
				C_MainData.cellFlags[c] = v + 1;
				CCNode b = CCScene.mNode[v >> 12 & 0xFFF];
				b.timer = Math.abs(b.mXVal - n.startX) / 46 * 3 + 1;
				b.setAnimation(2, 0);
			}
			CCScene.arrangeBubbles();
			n.recycle();
			break;
		}
		case 11: // rating or combo popup: grows, holds, then rises and fades out
			if (grow(n, dt) || (n.timer -= dt * 60) > 0) break;
			n.mYVal -= 60 * dt;
			if ((n.mAlpha -= dt * 2) <= 0) n.recycle();
			break;
		case 12: { // goal bubble: arcs to (160,240) in 0.8 s, growing and spinning, then bursts
			float t = Math.min(n.flightTime += dt, 0.8F);
			n.mXVal = n.launchX + n.speedX * t;
			n.mYVal = n.launchY + n.speedY * t - 80 * (float) Math.sin(t * 1.25F * Math.PI);
			n.mScaleX = n.mScaleY = 0.1F + 1.5F * t;
			n.mRotation = n.timer += 720 * dt;
			if (t >= 0.8F) {
				CCScene.spawnEffectNode(n.mXVal, n.mYVal, 0);
				CCMedia.PlayChoiceSound(16);
				n.recycle();
			}
			break;
		}
		case 16: // result title: pops in and waits, then counts the score up and opens the buttons
			if (grow(n, dt) || (n.timer -= dt * 60) > 0) {
				C_MainData.resultStep = 1;
				C_MainData.levelSelectState = 1;
				break;
			}
			if (C_MainData.resultStep >= 3) break;
			C_MainData.resultStep = 2;
			C_MainData.displayedScore += Math.max(1, (int) (C_MainData.score * dt));
			if (C_MainData.displayedScore >= C_MainData.score) {
				C_MainData.displayedScore = C_MainData.score;
				C_MainData.resultStep = 3;
				C_MainData.levelSelectState = 2;
			}
			break;
		case 17: // level-select flyer: crosses the screen and comes round again
			n.mXVal += 60 * n.speedX * dt;
			if (n.mXVal > 895) n.mXVal = -415;
			break;
		case 27: // main-menu bubble
			grow(n, dt);
			break;
		case 30: // mode-select floats drift up (animData) and come round again
			if (n.mYVal < -60) n.mYVal = 860;
			break;
		case 31: // colour-change halves drift apart, then go like the other one-shot effects
			n.mXVal += (n.spareIntR == 0 ? -90 : 90) * dt;
		case 7: // used item or bomb
		case 9: // blocker item that took the shot
		case 18: // pop effect
			if (n.isAnimFinished()) n.recycle();
			break;
		case 32: // shackle pieces: thrown apart by piece, fall off the screen
			n.velocityX = (n.spareIntR % 4 * 2 - 3) * 50;
			if (n.mYVal > 800) n.recycle();
			break;
		default: // 21 mode marker, 22 launcher character: loop their frames
			break;
		}
	}

	private static boolean grow(CCNode n, float dt) {
		if (n.mScaleX >= 1) return false;
		n.mScaleX = n.mScaleY = Math.min(1, n.mScaleX + dt * 3);
		return true;
	}

	/** Frees the cell a leaving bubble still holds (its own word, or the 3 a fall leaves) and the node. */
	private static void release(CCNode n) {
		int v = C_MainData.cellFlags[n.cellIndex];
		if (v == 3 || (v >> 12 & 0xFFF) == n.poolIndex) C_MainData.cellFlags[n.cellIndex] = 0;
		n.recycle();
	}

	/**
	 * Turns the launcher toward (x, y), at most 80 degrees off vertical; once a shot is under way
	 * the loaded ball at node gets the shot velocity. A ball that is not loaded yet cancels the shot.
	 */
	public static void aimAtTarget(int mode, int x, int y, int node) {
		double a = Math.max(-1.4, Math.min(1.4, Math.atan2(x - 240, 654 - y)));
		C_MainData.launcherAngle = (float) Math.toDegrees(a);
		if (C_MainData.shotActive < 1) return;
		CCNode b = CCScene.mNode[node];
		if (!b.mIsVisible || b.currentAnim != 0) {
			C_MainData.shotActive = 0;
			return;
		}
		b.velocityX = (float) Math.sin(a) * SHOT_SPEED;
		b.velocityY = (float) -Math.cos(a) * SHOT_SPEED;
	}

	/** Dims the screen behind a popup; scale (0..1 while the popup grows) sets the darkness. */
	public static void drawOverlay(int depth, float scale) {
		Gbd.canvas.writeSprite(OVERLAY_SPRITE, 240, 400, depth, 0, 0, 0, 0.6F * Math.min(scale, 1), 1, 1, 0, false, false);
	}

	/**
	 * Keeps a better score of the current level for the current mode and set, with its rating:
	 * 0..3 for reaching the goal, 1.3 and 1.6 times the goal (the three marks of the HUD needle).
	 */
	public static void SaveGameBestScore(int unused) {
		int lv = C_MainData.currentLevel, s = C_MainData.score;
		int[] g = new int[][]{C_DataD.goalScoresEasy, C_DataD.goalScoresNormal, C_DataD.goalScoresHard, C_DataD.goalScoresExtreme}[C_MainData.difficulty];
		int goal = g[Math.min(lv, g.length - 1)], two = (int) (0.9 + goal * 1.3);
		int stars = s >= 2 * two - goal ? 3 : s >= two ? 2 : s >= goal ? 1 : 0;
		if (C_MainData.gameMode == 0) {
			int set = C_MainData.difficulty;
			int[] a = CCSave.firstClassic[set], b = CCSave.secondClassic[set], c = CCSave.thirdClassic[set];
			if (s > a[lv]) {
				c[lv] = b[lv];
				b[lv] = a[lv];
				a[lv] = s;
			} else if (s > b[lv]) {
				c[lv] = b[lv];
				b[lv] = s;
			} else if (s > c[lv]) c[lv] = s;
			if (s > CCSave.bestScoresClassic[set][lv]) {
				CCSave.bestScoresClassic[set][lv] = s;
				CCSave.ratingClassic[set][lv] = stars;
			}
		} else if (s > CCSave.bestScores[C_MainData.modeType][lv]) {
			CCSave.bestScores[C_MainData.modeType][lv] = s;
			CCSave.rating[C_MainData.modeType][lv] = stars;
		}
		CCSave.UpdataData();
	}

	/** Stage cleared: unlocks the next level of the set (sets with progress) and starts the result. */
	public static void spawnStartEffect() {
		boolean classic = C_MainData.gameMode == 0;
		// The fourth set's table ends at level 29, the others at 98.
		int next = Math.min(C_MainData.currentLevel + 1, classic && C_MainData.difficulty == 3 ? C_MainData.allTileMaps[4].length - 1 : 98);
		if (classic && C_MainData.difficulty == 0) CCSave.classicProgress0 = Math.max(CCSave.classicProgress0, next);
		if (classic && C_MainData.difficulty == 1) CCSave.classicProgress1 = Math.max(CCSave.classicProgress1, next);
		if (!classic && C_MainData.modeType == 0) CCSave.normalProgress0 = Math.max(CCSave.normalProgress0, next);
		if (!classic && C_MainData.modeType == 1) CCSave.normalProgress1 = Math.max(CCSave.normalProgress1, next);
		C_MainData.unlockedLevel = Math.max(C_MainData.unlockedLevel, next);
		CCScene.startNewGame();
	}
}
