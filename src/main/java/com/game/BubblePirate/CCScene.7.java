package com.game.BubblePirate;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.utils.CCTimer;

public class CCScene implements CCObject {

	public static CCNode[] mNode;

	public static int currentIndex = 0;

	public boolean paused = false;
	public long lastTickMillis;

	// 在空闲节点上生成菜单标记和三个漂浮装饰
	public void spawnMenuNodes() {
		int posX;

		// Takes the first invisible node in the pool and stops. If all 650 are visible, no marker
		// is spawned.
		for (int nodeIndex = 0; nodeIndex < 650; nodeIndex++) {
			if (mNode[nodeIndex].mIsVisible == false) {
				posX = 131;
				// Each world shifts the marker 480 px left: 131 - 480 * worldIndex, giving 131,
				// -349, -829, -1309, -1789. Any other worldIndex keeps 131.
				switch (CCSave.worldIndex) {
				case 1:
					posX = -349;
					break;
				case 2:
					posX = -829;
					break;
				case 3:
					posX = -1309;
					break;
				case 4:
					posX = -1789;
					break;
				default:
					break;
				}
				if (C_MainData.gameMode == 0) {
					mNode[nodeIndex].activate(posX, 0.0F, 0.0F);
				} else {
					mNode[nodeIndex].activate(posX, 0.0F, 0.0F);
				}
				mNode[nodeIndex].setSpriteSequences(CCMouse00.markerFrames[0]);
				mNode[nodeIndex].setKeyframes(CCMouse00.animData);
				mNode[nodeIndex].setCallback(new CCMouse00(mNode[nodeIndex]));
				mNode[nodeIndex].mDepth = 3;
				mNode[nodeIndex].nodeIndex = nodeIndex;
				mNode[nodeIndex].setAnimation(21, 0);
				mNode[nodeIndex].autoDraw = 1;
				mNode[nodeIndex].variant = 0;
				mNode[nodeIndex].fadeValue = 1.0F;
				break;
			}
		}

		// Three floats, each on the next free node. variant keeps the floatFrames index.
		for (int floatIndex = 0; floatIndex <= 2; floatIndex++) {
			for (int nodeIndex = 0; nodeIndex < 650; nodeIndex++) {
				if (mNode[nodeIndex].mIsVisible == false) {
					int randomX = MathUtils.random(480);
					float randomY = MathUtils.random(398) + 160;
					mNode[nodeIndex].activate(randomX, randomY, 0.0F);
					mNode[nodeIndex].setSpriteSequences(CCMouse00.floatFrames[floatIndex]);
					mNode[nodeIndex].setKeyframes(CCMouse00.animData);
					mNode[nodeIndex].setCallback(new CCMouse00(mNode[nodeIndex]));
					mNode[nodeIndex].mDepth = 3;
					mNode[nodeIndex].nodeIndex = nodeIndex;
					mNode[nodeIndex].setAnimation(30, 0);
					mNode[nodeIndex].autoDraw = 1;
					mNode[nodeIndex].variant = floatIndex;
					break;
				}
			}
		}
	}

	/**
	 * Switches to scene 11 so the following frames finish ACT loading. It also clears the load
	 * flags so updateLoadState calls initGame exactly once.
	 */
	public void init() {
		setSceneCtrl(11);
		C_MainData.loadStarted = 0;
		C_MainData.loadTimer = 0.0F;
		C_MainData.loadCounter = 0;

		Gbd.canvas.loadText("scr_menushow_a.tex", 0, 0);
		FyEvreNix.start();
		Gbd.canvas.loadACTBegin("image/sprite.act");
		Gbd.canvas.initACT(1);
		Gbd.canvas.writeSprite(503, 384, 651, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
				false, false);
		if (C_MainData.bottomBarDark == false) {
			Gbd.canvas.writeSprite(502, 0, 728, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
					false, false);
		} else {
			Gbd.canvas.writeSprite(502, 0, 728, 3, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F,
					false, false);
		}

	}

	public final void updateLoadState(float t) {
		// loadStarted keeps initGame from running again on later frames.
		if (C_MainData.loadStarted == 0) {
			{
				C_MainData.loadStarted = 1;
				initGame();
			}
		}

	}

	public final void markTickTime() {
		lastTickMillis = System.currentTimeMillis();
	}

	/**
	 * Two-phase fade. With fadeState 0 the second block starts a fade-out and moves to 1. The
	 * first block then waits until fadeFinished is true and fadeBusy is false before swapping the
	 * screen and fading in. The state 1 check comes first, so the frame that starts the fade
	 * cannot also finish it.
	 */
	public void updateMenuScene(float t) {
		if (C_MainData.fadeState == 1 && C_MainData.fadeFinished == true && C_MainData.fadeBusy == false) {
			ClrAllEVT();
			Gbd.canvas.loadText("scr_menushow_c.tex", 0, 0);
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
			C_MainData.fadeState = 2;

			spawnFlyer();

			setSceneCtrl(5);
			C_MainData.sceneStep = 0;
			C_MainData.C_MainData();
			C_MainData.touchScreen = 2;

			// Progress is clamped to 98 before it is used as an inclusive loop bound below. This
			// limits a set to indices 0..98.
			if (CCSave.normalProgress0 >= 98) {
				CCSave.normalProgress0 = 98;
			}
			if (CCSave.normalProgress1 >= 98) {
				CCSave.normalProgress1 = 98;
			}
			if (CCSave.classicProgress0 >= 98) {
				CCSave.classicProgress0 = 98;
			}
			if (CCSave.classicProgress1 >= 98) {
				CCSave.classicProgress1 = 98;
			}

			if (C_MainData.gameMode == 0) {
				if (C_MainData.classicSet == 0) {
					C_MainData.unlockedLevel = CCSave.classicProgress0;
				}
				if (C_MainData.classicSet == 1) {
					C_MainData.unlockedLevel = CCSave.classicProgress1;
				}
			} else {
				if (C_MainData.normalSet == 0) {
					C_MainData.unlockedLevel = CCSave.normalProgress0;
				}
				if (C_MainData.normalSet == 1) {
					C_MainData.unlockedLevel = CCSave.normalProgress1;
				}
			}
			int game_Scor = CCSave.classicProgress0 + CCSave.classicProgress1;
			boolean cit = false;
			// The else-if chain grants at most one milestone per call, in order. Reaching two
			// thresholds at once needs two visits. Data is saved only when a milestone actually
			// flipped.
			if (CCSave.milestoneOne == 0) {
				if (game_Scor >= 94) {
					CCSave.milestoneOne = 1;
					cit = true;
					sendStatistics(1);
				}
			} else if (CCSave.milestoneTwo == 0) {
				if (game_Scor >= 188) {
					CCSave.milestoneTwo = 1;
					cit = true;
					sendStatistics(2);
				}
			} else if (CCSave.milestoneThree == 0) {
				if (game_Scor >= 282) {
					CCSave.milestoneThree = 1;
					cit = true;
					sendStatistics(3);
				}
			}
			if (cit) {
				CCSave.UpdataData();
			}
			// Totals are cleared before summing indices 0..unlockedLevel inclusive.
			C_MainData.totalBestScore = 0;
			C_MainData.totalRating = 0;
			for (int GameTypeIndex = 0; GameTypeIndex <= C_MainData.unlockedLevel; GameTypeIndex++) {

				if (C_MainData.gameMode == 0) {
					C_MainData.totalBestScore += CCSave.getBestScores_Classic(GameTypeIndex, C_MainData.classicSet);
					C_MainData.totalRating += CCSave.getRating_Classic(GameTypeIndex, C_MainData.classicSet);
				} else {
					C_MainData.totalBestScore += CCSave.getBestScores(GameTypeIndex, C_MainData.normalSet);
					C_MainData.totalRating += CCSave.getRating(GameTypeIndex, C_MainData.normalSet);
				}
			}
		}

		if (C_MainData.fadeState == 0) {
			C_MainData.fadeFinished = false;
			C_MainData.fadeBusy = true;
			Gbd.canvas.closeText(0);
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.0F);
			C_MainData.fadeState = 1;
		}

	}

	public void updateLevelSelectScene(float t) {
		// Resets fadeState to 0 so the next fade-driven scene begins with a fade-out.
		C_MainData.fadeState = 0;

		drawLevelSelect(t);
		for (CCNode node : mNode) {

			node.update(t);
		}
	}

	/**
	 * Runs one scene handler per frame, chosen by currentIndex; values not listed do nothing.
	 * Results 1 and 2 also draw the top banner. Media is updated every frame.
	 */
	public void onDrawFrame() {
		float deltaTime = CCTimer.getDeltaTime();

		int updateResult = 0;

		switch (currentIndex) {
		case 0:
			init();
			break;

		case 1:
			Pad_Key_Clr();
			Gbd.canvas.writeSprite(503, 384, 651, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			if (C_MainData.bottomBarDark == false) {
				Gbd.canvas.writeSprite(502, 0, 728, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
						0.0F, false, false);
			} else {
				Gbd.canvas.writeSprite(502, 0, 728, 3, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F,
						0.0F, false, false);
			}
			updateLoadState(deltaTime);
			break;

		case 2:
			Pad_Key_Clr();
			C_MainData.menuChoice = 0;
			updateFadeState(deltaTime);
			break;

		case 3:
			updateMenuButtons(deltaTime);
			onIdleUpdate(deltaTime);
			spawnBubbleAndUpdate(deltaTime);
			updateResult = 1;
			break;

		case 8:
			Pad_Key_Clr();
			updateSceneChange(deltaTime);
			break;

		case 4:
			Pad_Key_Clr();
			updateMenuScene(deltaTime);
			C_MainData.soundSetting = CCSave.soundOption;
			CCMedia.PlayMenuMusic();
			break;

		case 5:
			updateLevelSelectScene(deltaTime);
			updateResult = 1;
			break;

		case 9:
			updateTransitionScene(deltaTime);
			updateResult = 1;
			break;

		case 6:
			Pad_Key_Clr();
			updateStageStart(deltaTime);

			C_MainData.shotCount = 0;
			C_MainData.comboCount = 0;
			// Stage levels up to 2, or a disabled background, always use background 0.
			if (CCSave.stageLevel <= 2 || C_MainData.backgroundEnabled == 0) {
				C_MainData.backgroundIndex = 0;
			}
			CCMedia.PlayGameMusic();

			break;

		case 7:
			updateGame2(deltaTime);
			PlayTimeCHK(deltaTime);
			updateResult = 2;
			break;

		case 12:
			updateStatsScene(deltaTime);
			Pad_Key_Clr();
			break;

		case 13:
			updateStatsDisplay(deltaTime);
			updateResult = 1;
			break;

		case 10:
			// Data is saved before the process exits.
			CCSave.UpdataData();
			System.exit(0);
			break;
		case 11:
			updateLoadingScene();
			break;

		default:
			break;
		}

		if (updateResult == 1 || updateResult == 2) {
			drawTopBanner(updateResult);
		}

		CCMedia.MediaContrl(deltaTime);
	}

	public final void spawnBall2() {
		int ballTypeSet;
		int ballProbIndex;

		// Runs only while needNextBall is 1. If none of the first ballNodeCount nodes is free, the
		// flag stays set and the spawn is retried next frame.
		if (C_MainData.needNextBall == 1) {
			for (int ballIndex = 0; ballIndex < C_MainData.ballNodeCount; ++ballIndex) {
				if (mNode[ballIndex].mIsVisible == false) {

					if (C_MainData.gameMode == 0) {
						Ball_MakeRandom();
						ballProbIndex = MathUtils.random(C_MainData.ballTypeRange);
						ballTypeSet = C_MainData.ballTypeTable[ballProbIndex];

					} else {
						ballProbIndex = MathUtils.random(C_MainData.ballTypeRange);
						ballTypeSet = C_MainData.ballTypeTable[ballProbIndex];

					}
					C_MainData.ballsSpawned += 1;
					C_MainData.lastBallType = ballTypeSet;
					C_MainData.nextBallType = ballTypeSet;
					// A pending forced type replaces only nextBallType, and only once. The spawned
					// node and lastBallType keep the random type.
					if (C_MainData.forcedTypePending == 1) {
						C_MainData.forcedTypePending = 0;
						C_MainData.nextBallType = C_MainData.forcedBallType;
					}
					mNode[ballIndex].activate(342.0F, 665.0F, 0.0F);

					mNode[ballIndex].ballType = ballTypeSet;
					if (CCSave.ballSkin == 0) {
						mNode[ballIndex].setSpriteSequences(CCMouse00.frameSetNormal[mNode[ballIndex].ballType]);
					} else {
						mNode[ballIndex].setSpriteSequences(CCMouse00.frameSetAlt[mNode[ballIndex].ballType]);
					}

					mNode[ballIndex].setKeyframes(CCMouse00.animData);
					mNode[ballIndex].setCallback(new CCMouse00(mNode[ballIndex]));
					C_MainData.needNextBall = 0;

					mNode[ballIndex].mDepth = 6;
					mNode[ballIndex].nodeIndex = ballIndex;
					mNode[ballIndex].autoDraw = 1;
					mNode[ballIndex].offsetX = 0.0F;
					mNode[ballIndex].offsetY = 0.0F;
					// The ball starts at 0.1 scale at 342,665.
					mNode[ballIndex].mScaleX = 0.1F;
					mNode[ballIndex].mScaleY = 0.1F;
					mNode[ballIndex].setAnimation(4, 0);
					break;
				}

			}
		}

	}

	public void drawScore(float t) {
		int tempScore;
		int digitIndex;

		Gbd.canvas.writeSprite(131, 24, 26, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
				false, false);

		tempScore = C_MainData.classicRating0 + C_MainData.classicRating1 + C_MainData.bonusRating;

		// Three digits are drawn from hundreds to ones, so thousands are dropped. Example: 1234
		// shows 2, 3, 4.
		digitIndex = (tempScore % 1000) / 100;
		Gbd.canvas.writeSprite(CCMouse00.digitSprites2[digitIndex], 55, 24, 3);

		digitIndex = (tempScore % 100) / 10;
		Gbd.canvas.writeSprite(CCMouse00.digitSprites2[digitIndex], 75, 24, 3);

		digitIndex = tempScore % 10;
		Gbd.canvas.writeSprite(CCMouse00.digitSprites2[digitIndex], 95, 24, 3);
	}

	/**
	 * Same fade pattern as updateMenuScene. Ratings for all four progress sets are rebuilt from
	 * zero before scene 13 shows them.
	 */
	public void updateStatsScene(float t) {

		if (C_MainData.fadeState == 1 && C_MainData.fadeFinished == true && C_MainData.fadeBusy == false) {
			ClrAllEVT();
			Gbd.canvas.loadText("scr_menushow_b.tex", 0, 0);
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);

			C_MainData.fadeState = 2;
			C_MainData.sceneStep = 0;
			spawnMenuNodes();

			C_MainData.C_MainData();

			if (CCSave.normalProgress0 >= 98) {
				CCSave.normalProgress0 = 98;
			}

			if (CCSave.normalProgress1 >= 98) {
				CCSave.normalProgress1 = 98;
			}
			if (CCSave.classicProgress0 >= 98) {
				CCSave.classicProgress0 = 98;
			}
			if (CCSave.classicProgress1 >= 98) {
				CCSave.classicProgress1 = 98;
			}

			C_MainData.classicRating0 = 0;
			C_MainData.classicRating1 = 0;
			C_MainData.bonusRating = 0;

			C_MainData.normalBonusRating = 0;
			C_MainData.normalRating0 = 0;
			C_MainData.normalRating1 = 0;

			// 计算显示总分数

			for (int GameTypeIndex = 0; GameTypeIndex <= CCSave.classicProgress0; GameTypeIndex++) {

				C_MainData.classicRating0 += CCSave.getRating_Classic(GameTypeIndex, 0);
			}
			for (int GameTypeIndex = 0; GameTypeIndex <= CCSave.classicProgress1; GameTypeIndex++) {

				C_MainData.classicRating1 += CCSave.getRating_Classic(GameTypeIndex, 1);
			}

			for (int GameTypeIndex = 0; GameTypeIndex <= CCSave.normalProgress0; GameTypeIndex++) {

				C_MainData.normalRating0 += CCSave.getRating(GameTypeIndex, 0);
			}
			for (int GameTypeIndex = 0; GameTypeIndex <= CCSave.normalProgress1; GameTypeIndex++) {

				C_MainData.normalRating1 += CCSave.getRating(GameTypeIndex, 1);
			}
			setSceneCtrl(13);
			C_MainData.touchScreen = 8;
			C_MainData.menuChoice = 0;
			C_MainData.sceneStep = 0;
			C_MainData.statsPage = 0;
			C_MainData.statsOffset = 0;
			C_MainData.statsSelection = 0;
		}
		if (C_MainData.fadeState == 0) {
			C_MainData.fadeFinished = false;
			C_MainData.fadeBusy = true;
			Gbd.canvas.closeText(0);
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.0F);
			C_MainData.fadeState = 1;
		}
	}

	public void updateStatsDisplay(float t) {
		// Resets fadeState to 0 so the next fade-driven scene begins with a fade-out.
		C_MainData.fadeState = 0;

		drawScore(t);
		if (C_MainData.menuChoice >= 1) {

			// choiceTimer grows by 30 * 2 * 1.5 = 90 per second, so the check below fires after
			// about 30 / 90 = 0.33 s. Example: at 60 fps, t = 0.0167 adds 1.5 per frame, reaching
			// 30 after 20 frames.
			C_MainData.choiceTimer += 30.0F * t * 2.0F * 1.5F;

			int numLeft = (int) C_MainData.choiceTimer;

			int genericSpriteId;
			int digitIndex;

			if (C_MainData.gameMode == 0) {
				digitIndex = CCMouse00.hitBoxesClassic[C_MainData.menuChoice - 1][0];
				genericSpriteId = CCMouse00.hitBoxesClassic[C_MainData.menuChoice - 1][1];
			} else {
				digitIndex = CCMouse00.hitBoxesEndless[C_MainData.menuChoice - 1][0];
				genericSpriteId = CCMouse00.hitBoxesEndless[C_MainData.menuChoice - 1][1];
			}

			int spriteId = CCMouse00.choiceSpriteIds[C_MainData.menuChoice - 1];

			// menuChoice is 1-based, so index 3 is choice 4.
			if (C_MainData.menuChoice - 1 == 3) {
				Menu_BigSmail_Show(t, CCMouse00.hitSpriteIds[3], 7, digitIndex, genericSpriteId);
			}

			C_MainData.buttonPressed = 1;

			// Choices 1 to 3 draw a pulsing button. The scale grows at 2.02 per second until it
			// reaches 1.3, then shrinks and is held at 1.0.
			if (C_MainData.menuChoice - 1 <= 2) {
				if (C_MainData.pulseShrinking == 0) {
					C_MainData.pulseScale = (float) (C_MainData.pulseScale + t * 1.01 * 2.0);
				} else {
					C_MainData.pulseScale = (float) (C_MainData.pulseScale - t * 1.01 * 2.0);
				}
				if (C_MainData.pulseScale >= 1.3F) {
					C_MainData.pulseShrinking = 1;
				}

				if (C_MainData.pulseScale <= 1.0F) {
					C_MainData.pulseScale = 1.0F;
				}
				Gbd.canvas.writeSprite(spriteId, digitIndex, genericSpriteId, 3, 1.0F, 1.0F,
						1.0F, 1.0F, C_MainData.pulseScale, C_MainData.pulseScale, 0.0F, false, false);
				C_MainData.buttonPressed = 1;
				C_MainData.buttonShown = 1;
			}
			C_MainData.choiceBusy = 1;

			if ((int) C_MainData.choiceTimer >= 30) {
				selectGameMode(C_MainData.menuChoice - 1);
				C_MainData.choiceTimer = 0.0F;
				C_MainData.menuChoice = 0;
				C_MainData.choiceBusy = 0;
			}
		}
		for (CCNode node : mNode) {

			node.update(t);
		}
	}

	public void updateGame2(float t) {

		C_MainData.fadeState = 0;

		int ballTypeSelect = 0;
		// 暂停、结束或重试时游戏时间停止
		float frameTime = t;
		if (C_MainData.gamePaused == 1 || C_MainData.gameOver >= 1 || C_MainData.retryShown >= 1) {
			frameTime = 0;
		}
		if (C_MainData.boardBusy == 0 && C_MainData.levelCleared == 0) {
			updateGame(frameTime);
		}

		for (CCNode node : mNode) {

			node.update(frameTime);
		}
		if (C_MainData.boardBusy == 0 && C_MainData.sceneStep >= 2 && C_MainData.levelCleared == 0) {
			int mapRow;
			int mapCol;
			// At three or more matches, the counters are reset and a drop is flagged before the
			// hit row is cleared.
			if (C_MainData.matchCount >= 3) {
				C_MainData.dropPending = 1;
				C_MainData.matchState = 0;
				C_MainData.matchCount = 0;

				mapRow = C_MainData.hitRow;
				mapCol = C_MainData.currentBall;

				matchAndClearCell(C_MainData.hitRow);
			}

			updateRowParity();
			// updateBalls runs only while the current ball has type 30.
			if (CCScene.mNode[C_MainData.currentBall].ballType 	
				== 30) 
			{

				updateBalls(frameTime);
			}

			updateBoard(frameTime);

			animateWobble(frameTime);

			updateEffects(frameTime);

			if (C_MainData.moveDone == 1) {
				C_MainData.moveDone = 0;
				refreshAfterMove();
			}
			// 需要时生成下一个小球
			spawnBall2();
		}
		checkLevelClear();
		drawHud();
		updateHud(frameTime);
		drawMenuSlide(t);

		updateChoiceMenu(frameTime);
		checkStageEnd();
		HelpShow_GameRun(t);
		Ball_Type_Show_GameRun(t);
		ballTypeSelect = C_MainData.currentBall;
		// The hint is cleared once the current ball is hidden or has left animation 0, but only
		// when no match count is pending.
		if (C_MainData.ballHintActive == 1) {
			if (!mNode[ballTypeSelect].mIsVisible || mNode[ballTypeSelect].currentAnim != 0) {
				
				if (C_MainData.matchCount == 0) {
					C_MainData.ballHintActive = 0;
				}
			}
		}

	}



	public final void updateLoadingScene() {
		Gbd.canvas.writeSprite(503, 384, 651, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		if (C_MainData.bottomBarDark == false) {
			Gbd.canvas.writeSprite(502, 0, 728, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		} else {
			Gbd.canvas.writeSprite(502, 0, 728, 3, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}

		// While actLoadStep is 0 or less, initACT runs with that step and the step then advances.
		// The next call runs loadACTEnd once and stores 255 as a marker, so it is not run again.
		// Scene 1 starts only when loading has finished and isTimeout() is also true.
		if (C_MainData.actLoadStep <= 0) {
			Gbd.canvas.initACT(C_MainData.actLoadStep);
			C_MainData.actLoadStep++;

		} else {
			if (C_MainData.actLoadStep != 255) {
				Gbd.canvas.loadACTEnd();
			}
			C_MainData.actLoadStep = 255;
		}

		if (isTimeout()) {
			if (C_MainData.actLoadStep == 255) {
				setSceneCtrl(1);
				C_MainData.menuState = 0;
			}
		}

	}

	/**
	 * The back key is consumed in every scene. Other keys return false and clear paused.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		synchronized (this) {
			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				switch (currentIndex) {
				case 13:
					if (C_MainData.choiceBusy == 0) {
						C_MainData.menuChoice = 4;
						CCMedia.PlayChoiceSound(3);
					}
					break;
				case 5:
					if (C_MainData.choiceBusy == 0) {
						C_MainData.menuChoice = 2;
						CCMedia.PlayChoiceSound(3);
					}
					break;
				case 9:
					if (C_MainData.gameOver == 0) {
						C_MainData.gameOver = 1;
						CCMedia.PlayChoiceSound(3);
						C_MainData.fadeState = 0;
					}
					break;
				case 7:
					if (C_MainData.retryShown == 0) {
						// Back acts in scene 7 only when touchScreen is 3. The first press pauses,
						// and a press while paused sets menuChoice 1. With retry shown, back
						// always sets menuChoice 1.
						if (C_MainData.touchScreen != 3) 
						{
							
						} else if (C_MainData.menuChoice == 0 && C_MainData.choiceBusy == 0 && C_MainData.levelCleared == 0
								&& C_MainData.autoMode == 0) {
							if (C_MainData.gameOver == 0) {
								if (C_MainData.gamePaused == 0) 
								{
									
									CCMedia.PlayChoiceSound(3);
									C_MainData.pauseTimer = 0.01F;
									C_MainData.gamePaused = 1;
								} else 
								{
									
									C_MainData.menuChoice = 1;
									CCMedia.PlayChoiceSound(3);

								}

							} else 
							{
								
								C_MainData.menuChoice = 1;
								CCMedia.PlayChoiceSound(3);
							}

						}
					} else 
					{
						C_MainData.menuChoice = 1;
						CCMedia.PlayChoiceSound(3);
					}
					break;
				case 3:
					// After onPause in scene 3, the first back press only clears paused and does
					// nothing else.
					if ((!paused) && C_MainData.menuChoice == 0 && C_MainData.choiceBusy == 0) {
						if (C_MainData.popupShown == 1) {
							C_MainData.popupShown = 0;
							C_MainData.menuChoice = 0;
							C_MainData.choiceTimer = 0.0F;

						} else {
							if (C_MainData.gameOver >= 1) {
								C_MainData.menuChoice = 1;
								CCMedia.PlayChoiceSound(3);
							} else {
								setSceneCtrl(10);
								CCMedia.PlayChoiceSound(3);
							}
						}
					}
					paused = false;
					break;
				default:
					break;
				}
				return true;
			}
			paused = false;

			return false;
		}
	}

	public void onPause() {
		// paused is set only while in scene 3.
		if (currentIndex == 3) {
			paused = true;
		}
	}

	public boolean onTouchEvent(MotionEvent e) {

		// Every touch is ignored while choiceTimer is non-zero, so a chosen menu entry cannot be
		// changed or repeated while its animation runs.
		if (C_MainData.choiceTimer == 0.0F) {

			switch (C_MainData.touchScreen) {
			case 1:
				recordTouch2(e);
				if (C_MainData.choiceBusy == 0) {
					checkStartButtonTap(e, 2);
				}
				break;

			case 2:
				if (C_MainData.choiceBusy == 0) {
					recordTouchY(e);
				}
				break;

			case 3:
				int currentBallIndex = C_MainData.currentBall;

				if (C_MainData.choiceBusy == 0) {
					if (C_MainData.retryShown == 0) {
						if (C_MainData.gameOver == 0) {
							if (C_MainData.levelCleared == 0) {
								if (C_MainData.autoMode == 0) {
									onTouchDown(e);
								} else {
									checkStartButtonTap(e, 1);
								}
							} else {
								checkStartButtonTap(e, 1);
							}
						} else {
							checkStartButtonTap(e, 1);
						}
					} else {
						checkRetryButtonTap(e);
					}
				}
				// Drag input is recorded whenever it is not locked and the game is not paused,
				// even while choiceBusy is set.
				if (C_MainData.dragLocked == 0) {
					if (C_MainData.gamePaused == 0) {
						recordTouch(e);
					}
				}
				break;

			case 4:
				handleMenuTouch(e);
				break;

			case 5:
				checkLevelSelectTap(e);
				break;

			case 6:
				handleTapToStart(e);
				break;

			case 7:
				selectChoice(e);
				break;

			case 8:
				if (C_MainData.choiceBusy == 0) {
					recordTouchX(e);
				}
				break;

			default:
				break;
			}

		}

		return false;
	}
}
