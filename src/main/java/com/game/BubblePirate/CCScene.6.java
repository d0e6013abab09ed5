package com.game.BubblePirate;

import android.view.MotionEvent;
import com.rabbit.gbd.Gbd;

/**
 * Per-frame shot collision, row layout, menu touch and HUD drawing for the play scene. All state
 * lives in C_MainData and the static mNode array.
 */
public class CCScene implements CCObject
{

	public static final int[] itemEFrame = { 40, 41, 42, 43, 44, 45, 46, 47,
			48, 49, 50 };

	public static final int[] BtnA_down = { 35, 35, 35, 35, 35, 35, 35, 35, 35 };

	public static final int[][] ItemPos =
	{
	{ 240, 249 },
	{ 240, 349 },
	{ 240, 449 },
	{ 189, 543 },
	{ 284, 543 },
	{ 164, 543 } };

	public static final int[] ItemBottomSprite =
	{ 163, 165, 166, 158, 159, 157 };

	public static CCNode[] mNode;

	/**
	 * Tests the flying ball against every other idle ball and ends the shot when it leaves the
	 * top. Does nothing unless shotActive is at least 1.
	 */
	public final void updateBalls(float tick)
	{
		int posX;
		int posY;
		float gapY;
		int currentIdx = C_MainData.currentBall;
		posX = (int) (mNode[currentIdx]).mXVal;
		posY = (int) (mNode[currentIdx]).mYVal;
		if (C_MainData.shotActive >= 1)
		{
			//check all balls with current ball
			//-----------------------------------------
			for (int i = 0; i < C_MainData.ballCount; i++)
			{
				if (i != currentIdx)
				{
					int otherL;
					int bit;
					if (mNode[i].mIsVisible
							&& mNode[i].currentAnim == 1)
					{
						// The low 4 bits of a ballData entry hold its state. Only state 1 can be
						// hit, and every hit path below moves it off 1, so the same ball is not
						// struck twice.
						if ((C_MainData.ballData[mNode[i].spareIntNh] & 0x0F) == 1)
						{
							int otherX = (int) mNode[i].mXVal;
							int otherY = (int) mNode[i].mYVal;
							if (CHKTwoBallTouch(posX, posY, otherX, otherY,
									14, 15, 841) == 1)
							{
								otherL = mNode[i].spareIntNh;
								if (mNode[i].itemType == 31)
								{
									int bombByteCode = 0x00FFF000;
									bit = 12;
									int bombIndex;
									// Bits 12-23 of a ballData entry hold a node index, so
									// 0x00005001 gives node 5 in state 1.
									bombIndex = (C_MainData.ballData[otherL] & bombByteCode) >> bit;
									// the bomb becomes the current ball for the rest of the check
									currentIdx = bombIndex;
									mNode[bombIndex].setAnimation(12, 0);
									mNode[bombIndex].mScaleX = 0.1F;
									mNode[bombIndex].mScaleY = 0.1F;
									float bombPosX = mNode[bombIndex].mXVal;
									float bombPosY = mNode[bombIndex].mYVal;
									mNode[bombIndex].spareFloatA = bombPosX;
									mNode[bombIndex].spareFloatB = bombPosY;
									int targetX = 160;
									int targetY = 240;
									//bombo animation up final point
									mNode[bombIndex].spareFloatC = (float) (Math.PI / (targetY - bombPosY));
									mNode[bombIndex].spareFloatE = 1.25F * (targetY - bombPosY);
									mNode[bombIndex].spareFloatD = 1.25F * (targetX - bombPosX);
									mNode[bombIndex].spareFloatF = 0.0F;
									mNode[bombIndex].spareIntTh = 0;
									mNode[bombIndex].spareFloatMh = 0.0F;
									// spareIntJ and spareIntK are set to 1 only when the bomb
									// starts right of or below the target; otherwise they keep
									// their old value.
									if (bombPosX > targetX)
									{
										mNode[bombIndex].spareIntJ = 1;
									}
									if (bombPosY > targetY)
									{
										mNode[bombIndex].spareIntK = 1;
									}
									// Zeroing the slot drops it from both the hit check and
									// updateRowPositions.
									C_MainData.ballData[otherL] = 0;
									// Only moves 0 to 1, so a later clear state is kept.
									if (C_MainData.clearState == 0)
										C_MainData.clearState = 1;
									resetNodesExcept(bombIndex);
								}
								else if (mNode[i].itemType == 28)
								{
									mNode[i].update(CCMouse00.appearFrames[0]);
									mNode[i].spareFloatQh = mNode[i].mXVal;
									mNode[i].spareIntS = Ball_Get_H(mNode[i].spareIntNh);
									mNode[i].setAnimation(8, 0);
									C_MainData.ballData[otherL] = 0;
									if (C_MainData.specialHit == 0)
										C_MainData.specialHit = 1;
								}
								else
								{
									// Raises state 1 to 2. updateRowPositions still lays the ball
									// out, but the hit check above no longer matches it.
									C_MainData.ballData[otherL]++;
									mNode[i].spareFloatMh = 1.0F;
									mNode[i].setAnimation(2, 0);
									// Give the hit ball the current chain counter, then advance
									// it. A counter of 3 leaves the hit ball at 3 and the current
									// ball at 4.
									mNode[i].spareIntRh = mNode[currentIdx].spareIntRh;
									mNode[currentIdx].spareIntRh++;
								}
							}
						}
					}
				}
			}
			
			//check ball with screen
			float rightX = mNode[currentIdx].mXVal;
			posY = (int) mNode[currentIdx].mYVal;
			gapY = (float) (C_MainData.scrollY);
			// A ball past the top edge ends the shot: it is recycled and the next shot is allowed.
			if (posY <= 0)
			{
				mNode[currentIdx].recycle();
				C_MainData.shotFinished = 1;
				C_MainData.shotActive = 0;
				C_MainData.nextShotReady = 1;
				C_MainData.progressCount++;
				mNode[currentIdx].spareFloatMh = 1.0F;
			}
		}
	}

	public final void onTouchDown(MotionEvent event)
	{
		C_MainData.menuTouched = 0;
		if (C_MainData.menuOpen == 0)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				int mX = (int) event.getX();
				int mY = (int) event.getY();
				// Tests a 16 by 16 box around the touch point.
				if (Gbd.canvas.collideRectonSprite(mX - 8, mY - 8, mX + 8, mY + 8,
						themeSprites[C_MainData.themeIndex][5], 443, 0))
				{
					C_MainData.menuFade = 0.01F;
					C_MainData.menuOpen = 1;
					C_MainData.menuTouched = 1;
					CCMedia.PlayChoiceSound(3);
				}
			}
		}
		else
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				int mX = (int) event.getX();
				int mY = (int) event.getY();
				// Index 5 is never tested, so menuChoice runs from 1 to 5, and the first hit
				// returns at once.
				for (int i = 0; i <= 5; i++)
				{
					int x = ItemPos[i][0];
					int y = ItemPos[i][1];
					if (i != 5)
					{
						int code = ItemBottomSprite[i];
						if (Gbd.canvas.collideRectonSprite(mX - 8, mY - 8, mX + 8, mY + 8, code, x, y))
						{
							C_MainData.menuChoice = i + 1;
							CCMedia.PlayChoiceSound(3);
							return;
						}
					}
				}
			}
		}
	}

	public final void updateRowPositions(float tick)
	{
		for (int i = 0; i < C_MainData.ballCount; i++)
		{
			// Only states 1 and 2 are laid out. The row comes from the ballData index i, while the
			// node moved is the one packed into bits 12-23.
			int bubColor = C_MainData.ballData[i] & 0x0F;
			if (bubColor == 1 || bubColor == 2)
			{
				int mask = 0x00FFF000;
				int bit = 12;
				int nodeIndex = (C_MainData.ballData[i] & mask) >> bit;
				int posY;
				int evenW1, evenW2;
				int row;
				int ch2 = 0;
				// rows alternate between 10 and 9 balls
				evenW1 = -1;
				// Row 0 holds indexes 0-9, row 1 holds 10-18 and row 2 holds 19-28, so index 15
				// lands in row 1. If no row matches, row ends equal to rowCount.
				for (row = 0; row < C_MainData.rowCount; row++)
				{
					if (ch2 == 0)
					{
						evenW1 = evenW1 + 1;
						evenW2 = evenW1 + 9;
					} else
					{
						evenW1 = evenW1 + 1;
						evenW2 = evenW1 + 8;
					}
					if (i >= evenW1 && i <= evenW2)
					{
						break;
					}
					ch2 = ch2 ^ 0x01;
					evenW1 = evenW2;
				}
				mNode[nodeIndex].mYVal = CCMouse00.rowOffsets[0]
						+ row * 40 + C_MainData.scrollY;
				posY = (int) mNode[nodeIndex].mYVal;
				// Nodes more than 20 px outside the 0-800 band are not auto-drawn.
				if (posY >= 0 - 20 && posY <= 800 + 20)
				{
					mNode[nodeIndex].autoDraw = 1;
				}
				else
				{
					mNode[nodeIndex].autoDraw = 0;
				}
			}
		}
	}

	public final void drawHud(float tick)
	{
		int nowMoney;
		int xStart, xX, flag;
		int pxcTd = 2;
		int[] TdPl = new int[10];
		for (int t = 0; t <= 9; t++)
		{
			TdPl[t] = 0;
		}
		if (C_MainData.gaugeEnabled >= 1)
		{
			// With pxcTd at 2 the timer gains 120 * tick. At tick 0.01 it passes 1 every frame, at
			// 0.005 every other frame, and any excess is dropped on reset.
			C_MainData.gaugeTimer += 30.0F * tick * pxcTd * pxcTd;
			if ((int) C_MainData.gaugeTimer >= 1)
			{
				C_MainData.fadeAlpha += 0.1;
				if (C_MainData.fadeAlpha >= 1.0F)
				{
					C_MainData.fadeAlpha = 1.0F;
				}
				C_MainData.fuseFrame += 0.1;
				// Wrapping at 11 keeps the frame index within the 11 entries of itemEFrame.
				if ((int) C_MainData.fuseFrame >= 11)
				{
					C_MainData.fuseFrame = 0.0F;
				}
				C_MainData.gaugeTimer = 0.0F;
				if (C_MainData.powerActive == 1 || C_MainData.feverActive == 1)
				{
					// gaugeLength stays in 0..70. gaugeScale is clamped to 0.1..1 and drops to 0
					// only once the length reaches 0.
					if (C_MainData.gaugeLength >= 70)
					{
						C_MainData.gaugeLength = 70;
					} else
					{
						C_MainData.gaugeLength += 1;
						C_MainData.gaugeScale += tick * 0.15 * pxcTd;
						if (C_MainData.gaugeScale >= 1.0F)
						{
							C_MainData.gaugeScale = 1.0F;
						}
					}
				} else
				{
					if (C_MainData.gaugeLength <= 0)
					{
						C_MainData.gaugeLength = 0;
						C_MainData.gaugeScale = 0.0F;
					} else
					{
						C_MainData.gaugeLength -= 1;
						C_MainData.gaugeScale -= tick * 0.15 * pxcTd;
						if (C_MainData.gaugeScale <= 0.1)
						{
							C_MainData.gaugeScale = 0.1F;
						}
					}
				}
			}
			nowMoney = C_MainData.gaugeLength;
			xX = 10;
			if (C_MainData.powerActive == 1 || C_MainData.feverActive == 1)
			{
				for (int i = 0; i < C_MainData.gaugeLength; i++)
				{
					if (i % 2 == 1)
					{
						Gbd.canvas.writeSprite(39, xX, 593, 1, 1.0F, 1.0F, 1.0F,
								1.0F, 1.0F, 1.0F, 0.0F, false, false);
					} else
					{
						Gbd.canvas.writeSprite(38, xX, 593, 1, 1.0F, 1.0F, 1.0F,
								1.0F, 1.0F, 1.0F, 0.0F, false, false);
					}
					// Each segment is 10 px wide, so a full gauge of 70 leaves xX at 710 for the
					// fuse sprite.
					xX += 10;
				}
				C_MainData.fuseAngle += 300.0F * tick * pxcTd;
				if (C_MainData.fuseAngle >= 361.0F)
					C_MainData.fuseAngle = 0.0F;
				Gbd.canvas.writeSprite(itemEFrame[(int) C_MainData.fuseFrame], 2.0F
						+ (float) xX, 593.0F, 1, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
						1.0F, 0.0F, false, false);
			} else
			{
				if (C_MainData.gaugeLength <= 0)
				{
				} else
				{
					for (int i = 0; i < C_MainData.gaugeLength; i++)
					{
						if (i % 2 == 1)
						{
							Gbd.canvas.writeSprite(39, xX, 593, 1, 1.0F, 1.0F,
									1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
						} else
						{
							Gbd.canvas.writeSprite(38, xX, 593, 1, 1.0F, 1.0F,
									1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
						}
						xX += 10;
					}
					C_MainData.fuseAngle -= 300.0F * tick * pxcTd;
					if (C_MainData.fuseAngle < 0.0F)
						C_MainData.fuseAngle = 360.0F;
					Gbd.canvas.writeSprite(itemEFrame[(int) C_MainData.fuseFrame], 2.0F
							+ (float) xX + 30.0F, 590.0F, 1, 1.0F, 1.0F, 1.0F, 1.0F,
							1.0F, 1.0F, 180.0F, false, false);
				}
			}
		}
		//------------------------------
		int tx = 9;
		int ty = 592;
		Gbd.canvas.writeSprite(themeSprites[C_MainData.themeIndex][7], tx, ty, 1, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		tx = 471;
		ty = 592;
		Gbd.canvas.writeSprite(themeSprites[C_MainData.themeIndex][8], tx, ty, 1, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		if (C_MainData.menuOpen == 0)
		{
			tx = 460;
			ty = 19;
			Gbd.canvas.writeSprite(themeSprites[C_MainData.themeIndex][5], tx, ty, 6, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		} else
		{
			tx = 460;
			ty = 19;
			Gbd.canvas.writeSprite(themeSprites[C_MainData.themeIndex][6], tx, ty, 6, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}
		// The bonus stage number is shown once clearState passes 1. The number is shown 1-based
		// with two digits, so stage index 11 prints 12.
		int mapNum = C_MainData.clearState <= 1 ? C_MainData.stageIndex : C_MainData.bonusStageIndex;
		mapNum++;
		xStart = 33;
		flag = 622;
		int ID = 256;
		Gbd.canvas.writeSprite(ID, xStart + 28, 30 + flag, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		xX = 27;
		ID = 254;
		Gbd.canvas.writeSprite(ID, xX, 36 + flag, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		int rod = C_MainData.difficulty + 1;
		Gbd.canvas.writeSprite(C_MainData.smallDigitSprites[rod], xX + 24, 34 + flag, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		xX += 39;
		ID = 255;
		Gbd.canvas.writeSprite(ID, xX, 37 + flag, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		rod = mapNum / 10;
		Gbd.canvas.writeSprite(C_MainData.smallDigitSprites[rod], (xX + 11), 34 + flag, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(C_MainData.smallDigitSprites[mapNum % 10], xX + 26, 34 + flag, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		tx = 70;
		ty = 21;
		if (C_MainData.scoreCountUp == 0)
		{
			Gbd.canvas.writeSprite(231, tx, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		} else
		{
			Gbd.canvas.writeSprite(231, tx, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}
		if (C_MainData.scoreCountUp == 0)
		{
			nowMoney = C_MainData.score;
		} else
		{
			C_MainData.countUpTimer += 30.0F * tick * pxcTd;
			// Any int modulo 1 is 0, so the step grows by 10 every frame. The shown score climbs
			// by 10, 20, 30 and so on until it is clamped to countUpTarget.
			if ((int) C_MainData.countUpTimer % 1 == 0)
			{
				C_MainData.countUpStep += 10.0F;
			}
			C_MainData.shownScore += C_MainData.countUpStep;
			if (C_MainData.shownScore >= C_MainData.countUpTarget)
			{
				C_MainData.shownScore = C_MainData.countUpTarget;
				C_MainData.countUpStep = 0.0F;
			}
			nowMoney = C_MainData.shownScore;
		}
		// split the score into digits, skipping leading zeros
		int count = 0;
		int mCount;
		int nCount = 0;
		int pxcCount = 10;
		int maxCount = 10;
		int myMon;
		int base;
		base = 1000000000;
		myMon = nowMoney;
		mCount = 100000000;
		int num2 = mCount;
		int num3 = base;
		int flagFind = 0;
		// Place values run from 10^9 down. 12034 yields 1, 2, 0, 3, 4, since only leading zeros
		// are skipped. 0 still yields one digit because the units place is always kept. Ten slots
		// in TdPl cover any non-negative int.
		for (int ch2 = maxCount - 1; ch2 >= 0; ch2--)
		{
			if (ch2 == maxCount - 1)
			{
				nCount = myMon / num3;
			} else if (ch2 == 0)
			{
				nCount = myMon % pxcCount;
			} else
			{
				nCount = (myMon % num3) / num2;
			}

			if (nCount > 0 && flagFind == 0)
			{
				flagFind = 1;
			} else if (ch2 == 0)
			{
				flagFind = 1;
			}
			if (flagFind == 1)
			{
				TdPl[count] = nCount;
				count++;
			}
			if (ch2 != maxCount - 1)
			{
				num2 /= 10;
				num3 /= 10;
			}
		}
		tx = 118;
		ty = 27;
		int xxx = 0;
		int xxxGap = 16;
		for (int i = 0; i < count; i++)
		{
			rod = TdPl[i];
			Gbd.canvas.writeSprite(C_MainData.largeDigitSprites[rod], tx + xxx, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			xxx += xxxGap;
		}
		tx = 326;
		ty = 21;
		if (C_MainData.scoreCountUp == 0)
		{
			Gbd.canvas.writeSprite(232, tx, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		} else
		{
			Gbd.canvas.writeSprite(232, tx, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}
		nowMoney = C_MainData.bestScore;
		count = 0;
		nCount = 0;
		pxcCount = 10;
		maxCount = 10;
		base = 1000000000;
		myMon = nowMoney;
		mCount = 100000000;
		num2 = mCount;
		num3 = base;
		flagFind = 0;
		for (int ch2 = maxCount - 1; ch2 >= 0; ch2--)
		{
			if (ch2 == maxCount - 1)
			{
				nCount = myMon / num3;
			} else if (ch2 == 0)
			{
				nCount = myMon % pxcCount;
			} else
			{
				nCount = (myMon % num3) / num2;
			}

			if (nCount > 0 && flagFind == 0)
			{
				flagFind = 1;
			} else if (ch2 == 0)
			{
				flagFind = 1;
			}

			if (flagFind == 1)
			{
				TdPl[count] = nCount;
				count++;
			}
			if (ch2 != maxCount - 1)
			{
				num2 /= 10;
				num3 /= 10;
			}
		}
		tx = 376;
		ty = 27;
		xxx = 0;
		xxxGap = 16;
		for (int i = 0; i < count; i++)
		{
			rod = TdPl[i];
			Gbd.canvas.writeSprite(C_MainData.largeDigitSprites[rod], tx + xxx, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			xxx += xxxGap;
		}
		if (C_MainData.progressCount >= C_MainData.progressTarget)
		{
			// Both scoreCountUp branches match: reaching the target shows 100 only when clearState
			// is 1, and 99 otherwise.
			if (C_MainData.scoreCountUp == 0)
			{
				if (C_MainData.clearState == 1)
				{
					C_MainData.progressPercent = 100;
				} else
				{
					C_MainData.progressPercent = 99;
				}
			} else
			{
				if (C_MainData.clearState == 1)
				{
					C_MainData.progressPercent = 100;
				} else
				{
					C_MainData.progressPercent = 99;
				}
			}
		} else
		{
			if (C_MainData.progressCount <= 0)
			{
				C_MainData.progressPercent = 0;
			} else
			{
				// Reached only when 0 < progressCount < progressTarget, so the divisor is
				// positive. For example, 7 of 30 gives 23.
				C_MainData.progressPercent = C_MainData.progressCount * 100 / C_MainData.progressTarget;
			}
		}
		myMon = C_MainData.progressPercent;
		//------------------------------
		if (C_MainData.clearState == 0 && C_MainData.hintDisabled == 0)
		{
			flag = 0;
			if (C_MainData.hintCount >= 1)
			{
				if (C_MainData.hintSeen == 0)
				{
					flag = 1;
				}
			}
			// While an unseen hint exists on stage 0 or in the first two launches, idleTime is
			// held at 0. Those same conditions show the hint directly below.
			if (C_MainData.stageIndex == 0 && flag == 1
					|| CCSave.launchCount <= 2
					&& C_MainData.stageIndex >= 1
					&& flag == 1)
			{
				C_MainData.idleTime = 0.0F;
			}
			if (C_MainData.stageIndex == 0 && flag == 1
					|| CCSave.launchCount <= 2
					&& C_MainData.stageIndex >= 1
					&& flag == 1 || C_MainData.hintCount >= 1
					&& C_MainData.idleTime >= 600.0F)
			{
				Gbd.canvas.writeSprite(257, 415.0F
						+ C_MainData.hintOffsetX, 669.0F, 7, 1.0F, 1.0F,
						1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false,
						false);
				if (C_MainData.hintDirection == 0.0F)
				{
					C_MainData.hintOffsetX += 4.0F * tick * pxcTd;
				} else
				{
					C_MainData.hintOffsetX -= 4.0F * tick * pxcTd;
				}
				// The hint offset bounces between about -2 and 2 px.
				if ((int) C_MainData.hintOffsetX >= 2)
				{
					C_MainData.hintDirection = 1.0F;
				}
				if ((int) C_MainData.hintOffsetX <= -2)
				{
					C_MainData.hintDirection = 0.0F;
				}
			}
		}
		float lineY = C_MainData.scrollY + 31.0F;
		// Drawn only when scrollY is at least -31.
		if (lineY >= 0.0F)
		{
			int ch2 = 0;
			for (int i = 0; i <= 30; i++)
			{
				ch2 += 16;
				if (ch2 >= lineY - 8.0F)
				{
					break;
				}
			}
			Gbd.canvas.writeSprite(BtnA_down[C_MainData.themeIndex], 0.0F, lineY - 16.0F, 4, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}
		// goalStage is latched once until goalStageSet is cleared, so the needle keeps the stage
		// it started with.
		if (C_MainData.goalStageSet == 0)
		{
			C_MainData.goalStageSet = 1;
			C_MainData.goalStage = C_MainData.stageIndex;
		}

		int SuperMoney = 0;
		if (C_MainData.difficulty == 0)
		{
			SuperMoney = C_DataD.goalScoresEasy[C_MainData.goalStage];
		}
		if (C_MainData.difficulty == 1)
		{
			SuperMoney = C_DataD.goalScoresNormal[C_MainData.goalStage];
		}
		if (C_MainData.difficulty == 2)
		{
			SuperMoney = C_DataD.goalScoresHard[C_MainData.goalStage];
		}
		if (C_MainData.difficulty == 3)
		{
			SuperMoney = C_DataD.goalScoresExtreme[C_MainData.goalStage];
		}
		// the needle sweeps 38, then 58, then 52 degrees over three score ranges
		float proCom1 = (float) (38.0 / SuperMoney);
		int animationNeed2Money = (int) (0.9 + SuperMoney * 1.3);
		float NewExtend = animationNeed2Money - SuperMoney;
		float proCom2 = (float) (58.0 / NewExtend);
		int animationNeed3Money = animationNeed2Money + animationNeed2Money - SuperMoney;
		float proCom3 = (float) (52.0 / (float) (animationNeed3Money - animationNeed2Money));
		C_MainData.needleAngle = 0.0F;
		if (C_MainData.score <= SuperMoney)
		{
			C_MainData.needleAngle = proCom1 * C_MainData.score;
		} else if (C_MainData.score <= animationNeed2Money)
		{
			C_MainData.needleAngle = proCom1 * SuperMoney;
			C_MainData.needleAngle += proCom2 * (C_MainData.score - SuperMoney);
		} else
		{
			C_MainData.needleAngle = proCom1 * SuperMoney;
			C_MainData.needleAngle += proCom2 * NewExtend;
			C_MainData.needleAngle += proCom3
					* (C_MainData.score - animationNeed2Money);
			if (C_MainData.score >= animationNeed3Money)
			{
				C_MainData.needleAngle = 148.0F;
			}
		}
		float Ext = C_MainData.needleAngle;
		tx = 240;
		ty = 0;
		Gbd.canvas.writeSprite(25, tx, ty + 0, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, (float) Ext, false, false);
		Gbd.canvas.writeSprite(23, tx - 39, ty + 21, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(23, tx, ty + 43, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(23, tx + 38, ty + 21, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
	}
}
