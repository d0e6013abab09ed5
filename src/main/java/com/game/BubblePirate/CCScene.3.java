package com.game.BubblePirate;

import android.view.MotionEvent;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

/**
 * 文件功能：{@link CCScene}
 * 说明：管理场景的主体全部流程
*/
public class CCScene implements CCObject{

	//新版回调通知上层程序
	public static CCInterfaceListerner completionListener;

	public static CCNode[] mNode;

	// 游戏的起始时间
	public static long startTime;

	/** 选择菜单三个按钮的中心坐标 */
	public static final int[][] anchorPositions = { { 134, 449 }, { 247, 449 }, { 361, 449 } };

	/** 选择菜单三个按钮所使用的精灵ID */
	public static final int[] choiceSpriteIds = { 414, 411, 413 };
	/** 抖动时每帧的偏移量 */
	public static int[] rowOffsets = { 0, -1, 1, -2, 2, -1, 1, -2, 2, -2, 2,
			-1, 1, -2, 2, -1, 1, 0, 0, 0, 0 };
	/** 相邻六个格子的下标偏移，与 hexNeighborOffsets 一一对应 */
	public static final int[] neighborOffsets = { -1, 1, -10, -9, 9, 10 };
	/** 相邻六个气泡位置的坐标偏移 */
	public static final int[][] hexNeighborOffsets = { { -46, 0 }, { 46, 0 },
			{ -23, -40 }, { 23, -40 }, { -23, 40 }, { 23, 40 } };

	/** 标记与类型34的气泡相连的气泡，孤立的类型34气泡被清除 */
	public static void markLinkedBubbles() {
		// linked is a work queue of grid positions, filled from the front and ended by the
		// sentinel 65535.
		int[] linked = new int[C_MainData.bubbleCount];
		float[] weights = new float[140];
		for (int i = 0; i < C_MainData.bubbleCount; i++) {
			linked[i] = 65535;
			if (i < 140) {
				weights[i] = 0.0F;
			}
		}
		int count = 0;
		for (int pos = 0; pos < C_MainData.bubbleCount; pos++) {
			// Seeds are kind-34 bubbles in state 1 that touch a state 1 or 4 bubble which is not
			// kind 34. Seeds with no such neighbour are cleared from the grid.
			if ((C_MainData.cellGrid[pos] & 0xf) == 1 && (C_MainData.cellGrid[pos] & 0xff0) >> 4 == 34) {
				int dir = 0;
				while (true) {
					if (dir <= 5) {
						int neighborPos = neighborOffsets[dir] + pos;
						if (neighborPos < 0 || isEdgeBlocked(neighborPos, pos) == 1) {
							dir++;
							continue;
						}
						int cell = C_MainData.cellGrid[neighborPos];
						int state = cell & 0xf;
						if (state != 4 && state != 1 || (cell & 0xff0) >> 4 == 34) {
							dir++;
							continue;
						}
					}
					// 没有找到相连的气泡
					if (dir >= 6) {
						C_MainData.cellGrid[pos] = 0;
						break;
					}
					// Adding 3 moves the low nibble from state 1 to 4, which marks the cell as
					// linked. The rest of the packed value is unchanged.
					C_MainData.cellGrid[pos] += 3;
					linked[count] = pos;
					count++;
					break;
				}
			}
		}
		int checked = 0;
		// Each state-1 neighbour of a queued cell is set to state 4 and queued in turn. Because
		// the state-1 test then fails for it, no cell is queued twice.
		for (int j = 0; checked < C_MainData.bubbleCount && linked[j] != 65535; j++, checked++) {
			for (int dir = 0; dir <= 5; dir++) {
				int neighborPos = linked[j] + neighborOffsets[dir];
				if (neighborPos >= 0) {
					int cell = C_MainData.cellGrid[neighborPos];
					if ((cell & 0xf) == 1 && isEdgeBlocked(neighborPos, linked[j]) != 1) {
						cell += 3;
						C_MainData.cellGrid[neighborPos] = cell;
						linked[count] = neighborPos;
						count++;
					}
				}
			}
		}
	}

	/** 发射的气泡停下，放入格子 */
	public static void attachLaunchedBubble(float realSpeed) {
		int node = C_MainData.launchNode;
		C_MainData.launchState = 3;
		int snapX = C_MainData.snapX;
		int snapY = C_MainData.snapY;
		mNode[node].mXVal = snapX;
		// Grid y is screen y plus the current scroll offset.
		mNode[node].mYVal = snapY + C_MainData.scrollOffset;
		mNode[node].speedX = 0.0F;
		mNode[node].speedY = 0.0F;
		mNode[node].accelX = 0.0F;
		mNode[node].accelY = 0.0F;
		mNode[node].setAnimation(1, 0);
		int cell = assignBubbleSlot(mNode[node].mXVal, mNode[node].mYVal, C_MainData.launchNode);
		C_MainData.attachTimer = 1.0F;
		C_MainData.attachedCell = cell;
		C_MainData.attachedX = (int) mNode[node].mXVal;
		C_MainData.attachedNode = node;
		mNode[node].restY = (int) mNode[node].mYVal;
		CCMedia.PlayChoiceSound(0);
	}

	public static int assignBubbleSlot(float x, float y, int i) {
		//infos.cellIndex=在数组中的位置
		int cell = mNode[i].cellIndex;
		// Packed cell layout: bits 0–3 state, 4–11 colour or kind, 12–23 node index. For example,
		// node 5 with colour 3 gives (5<<12)+(3<<4)+1 = 20529. The colour always comes from the
		// launch node.
		int packed = (i << 12) + (mNode[C_MainData.launchNode].colorId << 4) + 1;// 节点编号、颜色和状态拼装成一个值
		C_MainData.cellGrid[cell] = packed;
		return cell;
	}

	public static void drawHud() {
		int idx ;
		if (C_MainData.phase <= 1 && C_MainData.levelClearing == 0) {
			idx = 4;
		} else {
			idx = 2;
		}
		// 顶部的背景
		Gbd.canvas.writeSprite(1, 240.0F, 654.0F, 2, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(2, 240.0F, 654.0F, 2, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.hudAlpha, false, false);
		Gbd.canvas.writeSprite(28, 240.0F, 654.0F, idx, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.hudAlpha, false, false);

		// 当前阶段的边框
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.stageIndex][0], 0.0F, 0.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.stageIndex][1], 0.0F, 84.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.stageIndex][2], 0.0F, 407.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.stageIndex][3], 480.0F, 84.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.stageIndex][4], 480.0F, 407.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
	}

	/******************* 逻辑函数 ***********************/
	public static void updateStageIndex() {//获得当前阶段索引

		// 0–34 shots give 0, 35–69 give 1 and 70 or more give 2. In mode 0, difficulty 1 adds 3,
		// difficulty 2 adds 6 and difficulty 3 forces 4. So 50 shots at difficulty 2 gives 7, and
		// animFrameTable needs rows up to 8.
		if (C_MainData.shotCount <= 34)
			C_MainData.stageIndex = 0;
		else if (C_MainData.shotCount >= 35 && C_MainData.shotCount <= 69)
			C_MainData.stageIndex = 1;
		else if (C_MainData.shotCount >= 70)
			C_MainData.stageIndex = 2;
		if (C_MainData.gameMode == 0 && C_MainData.difficulty == 1)
			C_MainData.stageIndex += 3;
		if (C_MainData.gameMode == 0 && C_MainData.difficulty == 2)
			C_MainData.stageIndex += 6;
		if (C_MainData.gameMode == 0 && C_MainData.difficulty == 3)
			C_MainData.stageIndex = 4;
	}

	public static void initGame() {
		CCMedia.InitSound();
		//记录游戏的起始时间
		startTime = CCTimer.getCurrentTimeMillis();
		// 初始化 C_MainData 下面需要用到的数据
		C_MainData.C_MainData();
		C_MainData.shotCount = 0;
		C_MainData.flyerRow = 0;
		C_MainData.flyerCount = 0;
		setSceneCtrl(2);
		// Saved data must be loaded before soundEnabled and musicEnabled are read below.
		CCSave.LoadData();
		C_MainData.retryCount = 0;
		C_MainData.winStreak = 0;
		C_MainData.soundOn = CCSave.soundEnabled;
		if (C_MainData.soundOn) {
			Gbd.audio.setSoundEnable(true);
		} else {
			Gbd.audio.setSoundEnable(false);
		}
		C_MainData.musicOn = CCSave.musicEnabled;
		C_MainData.flashTimer = 0;
		C_MainData.flashValue = 0.0F;
		C_MainData.flashFrame = 0;
		// 新版本注册通知
		Gbd.canvas.setCompletionListener(completionListener);
	}

	public static void checkLevelClear() {
		if (C_MainData.pendingClear == 1 && C_MainData.levelClearing == 0 && C_MainData.clearLock == 0) {
				int iState = 0;
				for (int j = 0; j < 650; j++) {
					if (C_MainData.gameMode == 1) {
						if (mNode[j].mIsVisible && mNode[j].currentAnim == 1) {
							iState = 1;
							break;
						}
						if (mNode[j].mIsVisible && mNode[j].currentAnim == 2) {
							iState = 1;
							break;
						}
					} else {
						if (mNode[j].mIsVisible && mNode[j].bubbleState != 2) {
							iState = 1;
							break;
						}
					}

				}
			if (iState == 0) {
				// Setting levelClearing first stops this block from running again on later calls.
				C_MainData.levelClearing = 1;
				startNewGame();
				resetShotState();
				C_MainData.pendingScene = 5;
				if (C_MainData.starCount >= 100)
					C_MainData.starCount = 99;
			} 
			return;
		}
	}

	/** 检查节点是否到达边界，到达返回1，否则返回0 */
	public static int handleCollision(int defaultColumn,
			int selectedColumn,
			float normalizedX) {
		//碰撞
		if (CCMouse00.rowOffsets[0] + C_MainData.scrollOffset > 0.0F) {
			if (!(normalizedX <= CCMouse00.rowOffsets[0] + C_MainData.scrollOffset)) {
				return 0;
			}
			selectColumn(selectedColumn, normalizedX, defaultColumn);
		} else {
			if ((int) mNode[defaultColumn].mYVal > 0){
				return 0;
			} else {
				C_MainData.nodeFallen = 1;
				C_MainData.fallState = 0;
				C_MainData.launchState = 0;
				C_MainData.droppedCount++;
				mNode[defaultColumn].recycle();
			}
		}
		return 1;
	}

	public static void animateWobble(float realSpeed) {
		if (C_MainData.wobbleTimer >= 1.0F) {
			C_MainData.wobbleOffset = 0.0F;
			C_MainData.wobbleTimer += 1.0F;
			int timer = (int) C_MainData.wobbleTimer;
			boolean reset = false;
			// The timer grows by 1 per call, whatever realSpeed is. On the call that reaches 30 it
			// returns to 0 and offsets are zeroed rather than left to the shake's sum.
			if (timer >= 30) {// 30帧后结束抖动
				C_MainData.wobbleTimer = 0.0F;
				reset = true;
			}
			// Frames cycle through the first 15 entries of rowOffsets. X moves by the entry and Y
			// by its negative, and only bubbles in state 1 shake.
			int frame = (int) C_MainData.wobbleTimer % 15;
			if (frame < 0) {
				frame = 16;
			}
			int offset = rowOffsets[frame];
			int negOffset = -offset;
			for (int i = 0; i < C_MainData.bubbleCount; ++i) {
				if (!mNode[i].mIsVisible || mNode[i].currentAnim != 1
						|| (C_MainData.cellGrid[mNode[i].cellIndex] & 15) != 1) {
					continue;
				}
				if (reset) {
					mNode[i].offsetX = 0.0F;
					mNode[i].offsetY = 0.0F;
					continue;
				}
				// 振荡
				float oldX = mNode[i].offsetX;
				mNode[i].offsetX = oldX + (float) offset;
				float oldY = mNode[i].offsetY;
				mNode[i].offsetY = oldY + (float) negOffset;
			}

			return;
		} else {
			return;
		}
	}

	public static void checkStageEnd() {
		if (C_MainData.phase == 1) {
			int hasMoving = 0;
			for (int i = 0; i < C_MainData.bubbleCount; ++i) {
				if (mNode[i].mIsVisible && (mNode[i].currentAnim == 1 || mNode[i].currentAnim == 3 || mNode[i].currentAnim == 2)) {
					hasMoving = 1;
					break;
				}
			}
			if (hasMoving == 0) {
				C_MainData.phase = 2;
				resetShotState();
				int hasEnough = 0;
				if (C_MainData.shotCount >= 19) {
					// hasEnough is set under the same conditions in every game mode.
					if ((C_MainData.retryCount == 0 && CCSave.continueFlag == 0 && C_MainData.winStreak >= 6)&& C_MainData.gameMode != 0) {
						hasEnough = 1;
					}
					if ((C_MainData.retryCount == 0 && CCSave.continueFlag == 0 && C_MainData.winStreak >= 6)&& C_MainData.gameMode == 0) {
						hasEnough = 1;
					}
				}

				if (hasEnough == 1) {
					C_MainData.checkpointShots = C_MainData.shotCount;
					C_MainData.choiceMenuOpen = 1;
					C_MainData.pendingScene = 7;
				} else {
					if (C_MainData.shotCount >= 19)
						C_MainData.winStreak++;
					C_MainData.pendingScene = 4;
					resetShotState();
					CCMouse00.spawnStartEffect();
				}
			}
		}
	}

	public static void spawnBubble(int colorId, int cell, int sourceNode, int direction) {
		float xPos = hexNeighborOffsets[direction][0];
		xPos += mNode[sourceNode].mXVal;
		float yPos = hexNeighborOffsets[direction][1];
		yPos += mNode[sourceNode].mYVal;
		// If no node is free, nothing spawns and the cell is left as it was.
		for (int i = 0; i < C_MainData.bubbleCount; ++i) {
			if (!mNode[i].mIsVisible) {
				mNode[i].colorId = colorId;
				int packed = 1 + (mNode[i].colorId << 4) + (i << 12);
				C_MainData.cellGrid[cell] = packed;
				mNode[i].activate(xPos, yPos, 0.0F);
				if (CCSave.useAltFrames == 0)
					mNode[i].setSpriteSequences(CCMouse00.frameSetNormal[mNode[i].colorId]);
				else
					mNode[i].setSpriteSequences(CCMouse00.frameSetAlt[mNode[i].colorId]);
				mNode[i].setKeyframes(CCMouse00.animData);
				mNode[i].setCallback(new CCMouse00(mNode[i]));
				mNode[i].mDepth = 2;
				mNode[i].nodeIndex = i;
				mNode[i].setAnimation(1, 0);

				mNode[i].autoDraw = 1;
				mNode[i].cellIndex = cell;
				mNode[i].mScaleX = 0.1F;

				mNode[i].mScaleY = 0.1F;
				break;
			}
		}
	}

	public static void selectChoice(MotionEvent event) {
		// touchedChoice is 1-based, with 0 meaning none. A touch is only taken while no choice is
		// pending.
		if (C_MainData.touchedChoice == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
			int mx = (int)event.getX();
			int my = (int)event.getY();
			for (int i = 0; i <= 2; i++) {
				int x0 = anchorPositions[i][0];// 中心的x
				int y0 = anchorPositions[i][1];// 中心的y
				int spriteId = choiceSpriteIds[i];// 所使用的精灵

				// A 16×16 box around the touch is tested, and the first button hit wins.
				if (Gbd.canvas.collideRectonSprite(mx - 8, my - 8, mx + 8,my + 8, spriteId, x0, y0)) {
					C_MainData.touchedChoice = i + 1;
					CCMedia.PlayChoiceSound(3);
					break;
				}
			}
			return;
		}
	}
	
	public static void resetShotState() {
		C_MainData.menuTimer = 0.0F;
		C_MainData.selectedChoice = 0;
		C_MainData.choiceCount = 0;
		C_MainData.touchedChoice = 0;
		C_MainData.choiceHoldTime = 0.0F;
	}
	
	public static void updateChoiceMenu(float realSpeed) {
		if (C_MainData.choiceMenuOpen == 1) {
			// 绘制 黑色背景
			CCMouse00.drawOverlay(7, 1.0F);
			Gbd.canvas.writeSprite(410, 240, 354, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			
			int iT = 0;
			int x0 = anchorPositions[iT][0];// 中心的x
			int y0 = anchorPositions[iT][1];// 中心的y
			// While a choice is held, its static sprite is skipped because Menu_BigSmail_Show
			// draws it instead.
			if (!(C_MainData.choiceActive == 1 && C_MainData.touchedChoice - 1 == iT)) {	
				Gbd.canvas.writeSprite(choiceSpriteIds[iT], x0, y0, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}

			iT = 1;
			x0 = anchorPositions[iT][0];// 中心的x
			y0 = anchorPositions[iT][1];// 中心的y
			if (!(C_MainData.choiceActive == 1 && C_MainData.touchedChoice - 1 == iT)) {	
				Gbd.canvas.writeSprite(choiceSpriteIds[iT], x0, y0, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}

			iT = 2;
			x0 = anchorPositions[iT][0];// 中心的x
			y0 = anchorPositions[iT][1];// 中心的y
			
			if (!(C_MainData.choiceActive == 1 && C_MainData.touchedChoice - 1 == iT))
				Gbd.canvas.writeSprite(choiceSpriteIds[iT], x0, y0, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);

			if (C_MainData.touchedChoice >= 1) {	// 选择菜单进行中 touchedChoice
				// This adds 90 × realSpeed per call, and the choice fires at 30. With realSpeed
				// 1/60 that is 1.5 per call, so the choice fires after 20 calls.
				C_MainData.choiceHoldTime += 30.0F * realSpeed * 2.0F * 1.5F;
				int holdFrames = (int) C_MainData.choiceHoldTime;
				if (holdFrames <= 6);
				else if (holdFrames >= 12) {
					if (holdFrames < 18)
						;
					else if (holdFrames == 18)
						;
					else
						;
				}
				x0 = anchorPositions[C_MainData.touchedChoice - 1][0];// 中心的x
				y0 = anchorPositions[C_MainData.touchedChoice - 1][1];// 中心的y
				Menu_BigSmail_Show(realSpeed,choiceSpriteIds[C_MainData.touchedChoice - 1], 7, x0, y0);

				C_MainData.choiceActive = 1;

				if ((int) C_MainData.choiceHoldTime >= 30) {
					onResultButton(C_MainData.touchedChoice - 1);
					C_MainData.choiceHoldTime = 0.0F;
					// Clearing touchedChoice lets selectChoice accept a new touch.
					C_MainData.touchedChoice = 0;
					Pad_Key_Clr();
				}
			}
		}
	}

	public static void spawnFlyer() {
		float y;
		int i = 0;
		// The first free node of the 650 is used. If all are visible, no flyer appears.
		while (i < 650 && mNode[i].mIsVisible)
			i++;
		if (i >= 650)
			return;
		if (C_MainData.flyerRow != 0) {
			// Rows 0 and 1 both start at y 116. Each later row is 84 higher, so row 2 starts at
			// 32.
			y = 116.0F - (C_MainData.flyerRow - 1) * 84;
		} else
			y = 116.0F;
		mNode[i].activate(-415.0F, y, 0.0F);
		mNode[i].setSpriteSequences(CCMouse00.flyerFrameSets[0]);
		mNode[i].setKeyframes(CCMouse00.animData);	 
		mNode[i].setCallback(new CCMouse00(mNode[i]));
		mNode[i].mDepth = 3;
		mNode[i].nodeIndex = i;
		mNode[i].setAnimation(17, 0);
		mNode[i].autoDraw = 1;

		mNode[i].spareFloatD = 1.0F;
		return;
	}

	/** 关卡入场 */
	public static void startLevel(float realSpeed) {
		C_MainData.scrollOffset = 400.0F;
		C_MainData.levelScroll = 0;
		C_MainData.scrollTarget = 120.0F;
		//清除相关,更新状态
		resetStage();
		spawnBonusEffect();
		C_MainData.startSlide = realSpeed * -156.0F * 2.0F;
		C_MainData.pendingScene = 3;
		return;
	}
	
	/** 检查 pos 是否处于 fromPos 所在行另一侧的边缘，是则返回1 */
	public static int isEdgeBlocked(int pos, int fromPos) {
		int blocked = 1;
		if (pos < 0) {
			return 1;
		}
		int row = 0;
		int odd = 0;
		int rowEnd = -1;
		int edgeType; // 0: 不在行首行尾 1: 行首 2: 行尾
		while (true) {
			edgeType = 2;
			if (row >= C_MainData.cellRows) {
				edgeType = 0;
				break;
			}
			if ( odd == 0 )
			{
				if ( fromPos == ++rowEnd ) {
					edgeType = 1;
					break;
				}
				rowEnd += 9;
				if ( fromPos == rowEnd )
					break;
			}
			else
			{
				if ( fromPos == ++rowEnd ) {
					edgeType = 1;
					break;
				}
				rowEnd += 8;
				if ( fromPos == rowEnd )
					break;
			}
			odd ^= 1;
			row++;
		}
		if ( edgeType >= 1 ) {
			int edgePos = edgeType == 1 ? 9 : 0;
			int toggle = 0;
			for (int i = 0; i < C_MainData.cellRows; ++i) {
				if (pos == edgePos) {
					return blocked;
				}
				if (toggle == 0) {
					if (edgeType == 1)
						edgePos += 9;
					else
						edgePos += 10;
					toggle = 1;
				}
				else
				{
					if ( edgeType == 1 )
						edgePos += 10;
					else
						edgePos += 9;
					toggle = 0;
				}
			}
		}
		return 0;
	}

	public static int processCell(int pos, int reserved) {
		//pos是在格子集合中的下标
		int Ptr = C_MainData.cellGrid[pos];
		// Bits 24–27 hold a spawn type and bits 28–31 hold a colour for spawned neighbours.
		int spawnType = (0xF000000 & Ptr) >> 24;
		int result = 1;
		int spawned;
		if ( spawnType == 6 )
		{
			// The spawn type is cleared before spawning, so a later call on this cell does not
			// spawn again.
			C_MainData.cellGrid[pos] &= 0xF0FFFFFF;		// 清除生成类型
			// 在每个空的相邻格子生成新气泡
			for (int dir = 0; dir <= 5; dir++) {
				int neighborPos = neighborOffsets[dir] + pos;
				if (neighborPos >= 0 && C_MainData.cellGrid[neighborPos] == 0 && isEdgeBlocked(neighborPos, pos) != 1) {
					int source = (Ptr & 0xFFF000) >> 12;
					// Neighbours in directions 0, 2 and 4 take the source node's colour.
					// Directions 1, 3 and 5 take the colour from the top four bits.
					spawnBubble(dir != 0 && dir != 2 && dir != 4 ? (0xF0000000 & Ptr) >> 28 : mNode[source].colorId,
							neighborPos, source, dir);
					C_MainData.spawnCount++;
				}
			}
			spawned = 1;
		} else {
			spawned = 0;
		}

		int kind = (Ptr & 0xff0) >> 4;
		if (kind == 32) {
			int color = (C_MainData.cellGrid[pos] & 0xff0) >> 4;
			if (color >= 1 && color <= 7) {
				int node = (C_MainData.cellGrid[pos] & 0xFFF000) >> 12;
				mNode[node].colorId = color;
				C_MainData.cellGrid[pos] = (node << 12) + (mNode[node].colorId << 4) + 1;
				spawnEffectNode(mNode[node].mXVal,
						mNode[node].mYVal,
						32);
				if (CCSave.useAltFrames == 0) {
					mNode[node].setSpriteSequences(CCMouse00.frameSetNormal[mNode[node].colorId]);
				} else {
					mNode[node].setSpriteSequences(CCMouse00.frameSetAlt[mNode[node].colorId]);
				}
			}
		} else if (kind == 27) {
			int node = (C_MainData.cellGrid[pos] & 0xFFF000) >> 12;
			mNode[node].setAnimation(7, 0);
			C_MainData.cellGrid[pos] = 0;
			C_MainData.itemUsed = 1;
		} else if (kind == 36 && spawnType == 0) {
			int node = (C_MainData.cellGrid[pos] & 0xFFF000) >> 12;
			mNode[node].setAnimation(7, 0);
			C_MainData.cellGrid[pos] = 0;
			C_MainData.bombUsed = 1;
		} else if (kind == 31) {
			int node = (C_MainData.cellGrid[pos] & 0xFFF000) >> 12;
			mNode[node].setAnimation(12, 0);
			mNode[node].mScaleX = 0.1F;
			mNode[node].mScaleY = 0.1F;
			float x = mNode[node].mXVal;
			float y = mNode[node].mYVal;
			mNode[node].spareFloatA = x;
			mNode[node].spareFloatB = y;
			float dy = 240.0F - y;
			// Flight data toward (160, 240). For a bubble at (100, 40): dy = 200, spareFloatC =
			// π/200 ≈ 0.0157, spareFloatE = 250, spareFloatD = 75.
			mNode[node].spareFloatC = (float) (Math.PI / dy);
			mNode[node].spareFloatE = dy * 1.25F;
			mNode[node].spareFloatD = (160.0F - x) * 1.25F;
			mNode[node].spareFloatF = 0.0F;
			mNode[node].angleIndex = 0;
			mNode[node].arcAngle = 0.0F;
			if (x > 160.0F)
				mNode[node].spareIntJ = 1;
			if (y > 240.0F)
				mNode[node].spareIntK = 1;
			C_MainData.cellGrid[pos] = 0;
			if (C_MainData.phase == 0)
				C_MainData.phase = 1;
			resetNodesExcept(node);
			spawnEffectNode(mNode[node].mXVal, mNode[node].mYVal, 5);
		} else {
			result = spawned;
		}

		// Returns 1 if a kind 32, 27 or 31 cell, or a kind-36 cell without a spawn type, was
		// handled. Otherwise it returns whether neighbours were spawned.
		return result;
	}
}
