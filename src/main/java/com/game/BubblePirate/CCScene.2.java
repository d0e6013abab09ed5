package com.game.BubblePirate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.math.MathUtils;

public class CCScene implements CCObject
{
	
	/**
	 * Node pool shared by all effects; an invisible node is a free slot.
	 */
	public static CCNode[] mNode;
	
	// cell index offsets of the six neighbours in the bubble grid
	public static final int[] NEIGHBOR_OFFSETS = {-1, 1, -10, -9, 9, 10};
	
	/**
	 * Shows a rating for the drop count stored in spareIntYh of node n.
	 */
	public static void MakeEvaluateEVT(final int n) {
        final float mXVal = mNode[n].mXVal;
        final int xh = mNode[n].fixedY;
        int b;
        if (mNode[n].fixedY == 0) {
            b = (int)mNode[n].mYVal;
        }
        else {
            b = xh;
        }
        final float n2 = b - 30;
        int y;
        if ((y = (int)n2) >= 360) {
            y = 360;
        }
        final float n3 = y;
        int x;
        if ((x = (int)mXVal) <= 50) {
            x = 50;
        }
        final float n4 = x;
        int n5;
        // Falling-bubble count to rank: 5-7 gives 1, 8-10 gives 2, 11-13 gives 3, 14-16 gives 4,
        // 17 or more gives 5. Fewer than 5 shows nothing.
        if (mNode[n].spareIntYh >= 17) {
            n5 = 5;
        }
        else if (mNode[n].spareIntYh >= 14) {
            n5 = 4;
        }
        else if (mNode[n].spareIntYh >= 11) {
            n5 = 3;
        }
        else if (mNode[n].spareIntYh >= 8) {
            n5 = 2;
        }
        else {
            if (mNode[n].spareIntYh < 5) {
                mNode[n].spareIntYh = 0;
                return;
            }
            n5 = 1;
        }
        // Reset the count so the same drop is not rated twice.
        mNode[n].spareIntYh = 0;
        int i = 0;
        // The first invisible node is used; with no free node nothing is shown.
        while (i < C_MainData.nodeCount) {
            if (!mNode[i].mIsVisible) {
                mNode[i].spareIntHh = n5;
                mNode[i].activate(240.0f, 520.0f, 0.0f);
                mNode[i].setSpriteSequences(CCMouse00.evaluateSprites[mNode[i].spareIntHh]);
                mNode[i].setKeyframes(CCMouse00.keyframes);
                mNode[i].setCallback(new CCMouse00(mNode[i]));
                mNode[i].mDepth = 7;
                mNode[i].spareIntIh = i;
                mNode[i].setAnimation(11, 0);
                mNode[i].autoDraw = 1;
                mNode[i].mScaleX = 0.1f;
                mNode[i].mScaleY = 0.1f;
                mNode[i].spareFloatMh = 20.0f;
                break;
            }
            ++i;
        }
    }
	
	public static void MakeShackleBombEVT(final float n, final float n2, final int n3, final int n4) {
        int n5;
        int i;
        // When n4 is 0, pieces 0-3 spawn with a sound; otherwise pieces 4-9 spawn silently. Each
        // piece takes the first free node, and pieces are lost when the pool runs out.
        if (n4 == 0) {
            CCMedia.PlayChoiceSound(15);
            n5 = 0;
            i = 3;
        }
        else {
            n5 = 4;
            i = 9;
        }
        int j = n5;
        while (j <= i) {
            for (int k = 0; k < C_MainData.nodeCount; ++k) {
                if (!mNode[k].mIsVisible) {
                    mNode[k].activate(n, n2, 0.0f);
                    mNode[k].setSpriteSequences(CCMouse00.shackleBombSprites[j]);
                    mNode[k].setKeyframes(CCMouse00.keyframes);
                    mNode[k].setCallback(new CCMouse00(mNode[k]));
                    mNode[k].mDepth = 4;
                    mNode[k].spareIntIh = k;
                    mNode[k].setAnimation(32, 0);
                    mNode[k].subType = j;
                    mNode[k].autoDraw = 1;
                    break;
                }
            }
            j++;
        }
    }
	public static void Make_ComboEVT(final int n) {
        float mXVal = mNode[n].mXVal;
        final int xh = mNode[n].fixedY;
        int b;
        if (mNode[n].fixedY == 0) {
            b = (int)mNode[n].mYVal;
        }
        else {
            b = xh;
        }
        // The popup sits 50 below the bubble, clamped to 68..360 in y and 32..268 in x.
        float n2 = b + 50.0f;
        if ((int)n2 <= 68) {
            n2 = 68.0f;
        }
        if ((int)n2 >= 360) {
            n2 = 360.0f;
        }
        if ((int)mXVal <= 32) {
            mXVal = 32.0f;
        }
        if ((int)mXVal >= 268) {
            mXVal = 268.0f;
        }
        int i = 0;
        while (i < C_MainData.nodeCount) {
            if (!mNode[i].mIsVisible) {
                mNode[i].spareIntHh = 0;
                mNode[i].activate(mXVal, n2, 0.0f);
                mNode[i].setSpriteSequences(CCMouse00.evaluateSprites[mNode[i].spareIntHh]);
                mNode[i].setKeyframes(CCMouse00.keyframes);
                mNode[i].setCallback(new CCMouse00(mNode[i]));
                mNode[i].mDepth = 7;
                mNode[i].spareIntIh = i;
                mNode[i].setAnimation(11, 0);
                mNode[i].autoDraw = 1;
                mNode[i].mScaleX = 0.8f;
                mNode[i].mScaleY = 0.8f;
                mNode[i].spareFloatMh = 20.0f;
                // A spareIntWh of 4 gives index 3. Any index above 9 uses entry 10, and the entry
                // is multiplied by 10 into the score.
                mNode[i].spareIntRh = mNode[n].spareIntWh - 1;
                final int n3 = mNode[n].spareIntWh - 2;
                // The combo counts and scores only when a free node was found.
                ++C_MainData.comboCount;
                if (mNode[i].spareIntRh <= 9) {
                    C_MainData.score += CCMouse00.comboScores[mNode[i].spareIntRh] * 10;
                    break;
                }
                C_MainData.score += CCMouse00.comboScores[10] * 10;
                break;
            }
            else {
                ++i;
            }
        }
    }
	
	public static void Menu_BigSmail_Show(final float n, final int n2, final int n3, final float n4, final float n5) {
        if (C_MainData.bigSmileShrink == 0) {
            // Grows by 2.02 * n per call until 1.3, then shrinks. The scale then stays at 1.0
            // until Pad_Key_Clr starts the growth again.
            C_MainData.bigSmileScale = (float)(C_MainData.bigSmileScale + n * 1.01 * 2.0);
        }
        else {
            C_MainData.bigSmileScale = (float)(C_MainData.bigSmileScale - n * 1.01 * 2.0);
        }
        if (C_MainData.bigSmileScale >= 1.3f) {
            C_MainData.bigSmileShrink = 1;
        }
        if (C_MainData.bigSmileScale <= 1.0f) {
            C_MainData.bigSmileScale = 1.0f;
        }
        final CCCanvas canvas = Gbd.canvas;
        final float n6 = C_MainData.bigSmileScale;
        canvas.writeSprite(n2, n4, n5, n3, 1.0f, 1.0f, 1.0f, 1.0f, n6, n6, 0.0f, false, false);
    }
	
	public static void Pad_Key_Clr() {
		C_MainData.bigSmileShrink = 0;
		C_MainData.bigSmileScale = 1.0f;
		C_MainData.padKeyState = 0;
		
	}
	
	
	public static void PlayTimeCHK(final float n) {
        if (C_MainData.stageClear == 0 && C_MainData.timerStopped == 0) {
            // Adds 0.9 * n per call, capped at 600. Time is frozen while the stage is cleared or
            // the timer is stopped.
            C_MainData.playTime += n * 30.0f * 2.0f * 1.5f / 100.0f;
            if (C_MainData.playTime >= 600.0f) {
                C_MainData.playTime = 600.0f;
            }
        }
    }
	
	// cell layout: bits 0-3 state, 4-11 bubble type, 12-23 node index
	public static void arrangeBubbles() {
		// someStock holds cell or node indices and is sized to the pool; someOtherStock holds at
		// most 140 fall delays.
		int[] someStock = new int [C_MainData.nodeCount];
		
		int part = 140;
		float[] someOtherStock = new float [part];
		
		for(int i = 0; i < C_MainData.nodeCount; i++) {
			someStock[i] = 0xFFFF;
			
			if(i < part)
				someOtherStock[i] = 0.0f;
		}
		
		int a = C_MainData.chainCount;
		
		int b = 0;
		
		// mark the bubbles of the top row (state 1 becomes 4)
		for(int i = 0; i <= 9; i++) {
			if((C_MainData.cells[i] & 0x000F) == 1) {
				// Adding 3 turns state 1 into state 4, so a cell is never queued twice.
				C_MainData.cells[i] = C_MainData.cells[i] + 3;
				someStock[b] = i;
				b++;
			}
		}
		
		int d = 0;
		
		// spread the mark to every bubble connected to the top row
		for(int i = 0; ; i++, d++) {
			if(d >= C_MainData.nodeCount)
				break;
			
			if(someStock[i] == 0xFFFF)
				break;
			
			int f = 0;
			
			for(int j = 0; j <= 5; j++) {
				int cell = someStock[i] + NEIGHBOR_OFFSETS[j];
				
				if(cell < 0)
					continue;
				
				int value = C_MainData.cells[cell];
				f = (value & 0x000F) >> 0;
				
				if(f == 1) {
					// Type 34 bubbles are never marked here, so connection does not pass through
					// them.
					if(((value & 0x0FF0) >> 4) == 34)
						continue;
					
					if(isEdgeBlocked(cell, someStock[i]) == 1)
						continue;
					
					C_MainData.cells[cell] = value + 3;
					someStock[b] = cell;
					b++;
					
				}
			}
			
		}
		
		// Clear the queue so someStock can hold the indices of the falling nodes below.
		for(int i = 0; i < C_MainData.nodeCount; i++) {
			someStock[i] = 0xFFFF;
		}
		
		markHangingBubbles();
		
		int iii = 0;
		
		// bubbles still unmarked hang free and start to fall
		for(int i = 0; i < C_MainData.nodeCount; i++) {
			if((C_MainData.cells[i] & 0x000F)== 1) {
				int k = (C_MainData.cells[i] & 0x00FFF000) >> 12;
				
				mNode[k].spareIntTh = 0;
				mNode[k].setAnimation(3, 12288);
				
				// Fall delays grow by 5 for the first seven bubbles (1, 6, ..., 31) and by 2 after
				// that (33, 35, ...).
				if(iii <= 6) {
					mNode[k].spareFloatMh = iii * 5 + 1;
				} else {
					mNode[k].spareFloatMh = (iii - 6) * 2 + 31;
				}
				
				if(iii >= 10) {
					mNode[k].spareIntRh = 10;
				} else {
					mNode[k].spareIntRh = iii;
				}
				
				int j = mNode[k].spareIntNh;
				
				// State 3 frees the cell while the node plays its fall animation.
				C_MainData.cells[j] = 3;
				
				someStock[iii] = k;
				someOtherStock[iii] = mNode[k].spareFloatMh;
				
				iii++;
			}
		}
		
		// Reverse the delays so the first bubble found falls last. For example, three bubbles with
		// delays 1, 6, 11 get 11, 6, 1.
		if(iii >= 1) {
			int bb = 0;
			
			for(int i = 0; i < C_MainData.nodeCount; i++) {
				mNode[someStock[i]].spareFloatMh = someOtherStock[iii - 1 - i];
				
				bb++;
				
				if(bb >= iii)
					break;
			}
			
			// The fall count is stored on the last falling node only.
			mNode[ someStock[bb-1] ].spareIntYh = iii;
		}
		
		// Turn every state-4 mark back into state 1 so the next pass starts from unmarked cells.
		for(int i = 0; i < C_MainData.nodeCount; i++) {
			if((C_MainData.cells[i] & 0x000F)==4) {
				C_MainData.cells[i] = C_MainData.cells[i] - 3;
			}
		}
		
		
	}
	
	/**
	 * Does nothing when Gbd.app is null; otherwise Gbd.app must be an Activity.
	 */
	public static void Rate() {
		Activity app = (Activity) Gbd.app;
		
		if(app != null) {
			Uri uri = Uri.parse("market://details?id=" + app.getApplication().getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
		}
		
	}
	
	public static void updateFallingNodes(final float n) {
        int n2;
        int n3;
        // Walks the cells from fallStartCell down to 0, releasing only bubbles still resting in
        // animation 1.
        for (n2 = C_MainData.fallStartCell, n3 = 0; n2 >= 0; --n2) {
            final int j = C_MainData.cells[n2] & 0xF;
            if (j == 1) {
                final int n4 = (C_MainData.cells[n2] & 0xFFF000) >> 12;
                if (mNode[n4].mIsVisible && mNode[n4].currentAnim == 1) {
                    mNode[n4].spareIntVh = 1;
                    if ((int)mNode[n4].mYVal > -30) {
                        mNode[n4].setAnimation(2, 0);
                    }
                    else {
                        // A bubble already above y -30 is recycled instead of animated.
                        mNode[n4].recycle();
                    }
                    if (C_MainData.gameMode == 1) {
                        // Stagger: gameMode 1 gives 1, 2, 4, 5, 7, ...; other modes give 1, 2, 3,
                        // 4, 5, 7, ...
                        mNode[n4].spareFloatMh = (int)(n3 * 1.5 + 1.0);
                    }
                    else {
                        mNode[n4].spareFloatMh = (int)(n3 * 1.2 + 1.0);
                    }
                    ++n3;
                }
            }
        }
    }
	
	/**
	 * Fills the grid in row order: even rows take 10 cells, odd rows 9. n5 advances once for each
	 * free node, not for each pool entry.
	 */
	public static void spawnBubbleGrid() {
        int i = -1;
        float n2 = CCMouse00.gridStartY[0] + C_MainData.gridOffsetY;
        int n3 = 0;
        int j = 0;
        int n4 = 0;
        int n5 = -1;
        int n6 = 0;
        int n7 = 0;
        int n8 = 0;
        int n9 = 0;
        for (int k = 0; k < C_MainData.nodeCount; k++) {
            if (!mNode[k].mIsVisible) {
                int n10;
                if (j == 0) {
                    n10 = CCMouse00.evenRowX[n4];
                }
                else {
                    n10 = CCMouse00.oddRowX[n4];
                }
                n2 += (float)(n3 * 40);
                ++n4;
                if (n4 >= 9 && j == 1) {
                    ++n3;
                    n4 = 0;
                    j = 0;
                }
                if (n4 >= 10 && j == 0) {
                    ++n3;
                    n4 = 0;
                    j = 1;
                }
                ++n5;
                if (n6 >= 9 && n7 == 1) {
                    ++i;
                    n6 = 0;
                    n7 = 0;
                }
                if (n6 >= 10 && n7 == 0) {
                    ++i;
                    n6 = 0;
                    n7 = 1;
                }
                ++n6;
                // Selects the level table. gameMode 1 uses table 1 or 5 by modeType; otherwise
                // difficulty 0-3 uses 0, 2, 3, 4.
                if (C_MainData.gameMode == 1) {
                    if (C_MainData.modeType == 0) {
                        n9 = 1;
                    }
                    if (C_MainData.modeType == 1) {
                        n9 = 5;
                    }
                }
                else {
                    if (C_MainData.difficulty == 0) {
                        n9 = 0;
                    }
                    if (C_MainData.difficulty == 1) {
                        n9 = 2;
                    }
                    if (C_MainData.difficulty == 2) {
                        n9 = 3;
                    }
                    if (C_MainData.difficulty == 3) {
                        n9 = 4;
                    }
                }
                // A zero entry leaves the cell empty and the node free.
                if (C_MainData.levelData[n9][C_MainData.stage][n5] != 0) {
                    // 99 marks the end of the level layout
                    if (C_MainData.levelData[n9][C_MainData.stage][n5] == 99) {
                        int l;
                        if (C_MainData.stage >= 45) {
                            l = 45;
                        }
                        else {
                            l = C_MainData.stage;
                        }
                        // Example: the end marker at cell 50 on stage 10 gives 50 * 315 = 15750.
                        // Stages past 45 count as 45.
                        C_MainData.levelTarget = n5 * (l + 305);
                        final int n13 = C_MainData.levelTarget;
                        C_MainData.rowCount = n3;
                        return;
                    }
                    int l = C_MainData.levelData[n9][C_MainData.stage][n5];
                    int n14;
                    // When bits 8-11 equal 1, bits 4-7 carry the extra value, the low nibble is
                    // the type, and the cell kind is 6.
                    if ((l & 0xF00) >> 8 == 1) {
                        n8 = (l & 0xF0) >> 4;
                        l = (l & 0xF) >> 0;
                        n14 = 6;
                    }
                    else {
                        n14 = 0;
                    }
                    // Types 19-25 become types 1-7 with kind 5.
                    if (l >= 19 && l <= 25) {
                        l = l - 19 + 1;
                        n14 = 5;
                    }
                    if (l == 35) {
                        n14 = 3;
                    }
                    if (l == 8) {
                        n14 = 7;
                    }
                    if (l == 36) {
                        n14 = 10;
                    }
                    mNode[k].spareIntHh = l;
                    ++C_MainData.bubbleCount;
                    // cell layout: bits 28-31 extra value, 24-27 kind, 12-23 node index, 4-11 bubble type, 0-3 state
                    final int n15 = (n8 << 28) + (n14 << 24) + (k << 12) + (mNode[k].spareIntHh << 4) + 1;
                    C_MainData.cells[n5] = n15;
                    mNode[k].activate(n10, n2, 0.0f);
                    if (CCSave.skin == 0) {
                        mNode[k].setSpriteSequences(CCMouse00.bubbleSprites[mNode[k].spareIntHh]);
                    }
                    else {
                        mNode[k].setSpriteSequences(CCMouse00.bubbleSpritesAlt[mNode[k].spareIntHh]);
                    }
                    mNode[k].setKeyframes(CCMouse00.keyframes);
                    mNode[k].setCallback(new CCMouse00(mNode[k]));
                    mNode[k].mDepth = 2;
                    mNode[k].spareIntIh = k;
                    mNode[k].spareFloatMh = MathUtils.random(100);
                    mNode[k].setAnimation(1, 0);
                    mNode[k].autoDraw = 1;
                    mNode[k].spareIntNh = n5;
                    mNode[k].spareIntNh = n5;
                    // spareFloatN delays each row after the first by 10 per row plus 30.
                    if (i <= 0) {
                        mNode[k].spareFloatN = 0.0f;
                        i = 0;
                    }
                    else {
                        mNode[k].spareFloatN = 10 * i + 30;
                    }
                    // Bubbles start at scale 0.
                    mNode[k].mScaleX = 0.0f;
                    mNode[k].mScaleY = 0.0f;
                    if (n14 == 5) {
                        spawnChildNode(k);
                        mNode[k].subType = 5;
                    }
                    if (mNode[k].spareIntHh == 34) {
                        mNode[k].frameIndex = MathUtils.random(7);
                    }
                    if (n14 == 6) {
                        spawnChildNode(k);
                    }
                }
            }
        }
    }
	
	public static void Touch_Game_Run(final int n) {
        if (C_MainData.shooting == 0) {
            if (C_MainData.touchDown == 1 || C_MainData.touchMove == 1) {
                // Touches below y 580 with x between 162 and 388 hit the item button; all other
                // touches aim.
                if (C_MainData.touchY > 580) {
                    if (C_MainData.touchX < 162 || C_MainData.touchX > 388) {
                        CCMouse00.aimAtTarget(0, C_MainData.touchX, C_MainData.touchY, n);
                    }
                    else {
                        if (C_MainData.touchY >= 580 && C_MainData.touchDown == 1 && C_MainData.popupShown == 0 && C_MainData.pauseShown == 0) {
                            C_MainData.itemButtonPressed = 1;
                            C_MainData.itemButtonActive = 1;
                            C_MainData.itemButtonEffect = 1;
                            CCMedia.PlayChoiceSound(12);
                            C_MainData.playTime = 0.0f;
                            // itemUseCount only rises from stage 1 on, once per shot, and stops
                            // after three uses. itemUsed is set either way.
                            if (C_MainData.stage < 1 || CCSave.itemUseCount > 2 || C_MainData.itemUsed != 0) {
                                C_MainData.itemUsed = 1;
                            }
                            else {
                                ++CCSave.itemUseCount;
                                C_MainData.itemUsed = 1;
                            }
                        }
                        ClrPadKey();
                    }
                }
                else {
                    CCMouse00.aimAtTarget(0, C_MainData.touchX, C_MainData.touchY, n);
                }
            }
            int kq;
            if (C_MainData.touchUp == 1) {
                // Releasing over the button (y above 584, x 162-388) does not fire. Releases at y
                // 581-584 over the button still fire.
                if (C_MainData.touchY <= 584 || (kq = C_MainData.touchX) < 162 || kq > 388) {
                    C_MainData.shooting = 1;
                    mNode[n].spareIntTh = 0;
                    mNode[n].offsetY = 0.0f;
                    CCMouse00.aimAtTarget(0, C_MainData.touchX, C_MainData.touchY, n);
                }
            }
            // Pad keys are cleared on every call, whether or not a shot is in progress.
            ClrPadKey();
        }
        else {
            ClrPadKey();
        }
    }
	
	public static void updateDropWarning(float dt) {
		int lowest = 0;
		
		for (int i = 0; i < C_MainData.nodeCount; i++) {
			if (mNode[i].mIsVisible && mNode[i].currentAnim == 1) {
				if ((C_MainData.cells[mNode[i].spareIntNh] & 0xF) != 0) {
					int y = (int) mNode[i].mYVal;
					
					if (y > lowest)
						lowest = y;
					
					// A resting bubble reaching y 568 ends the search and releases bubbles from
					// its cell downward.
					if (y >= 568) {
						C_MainData.fallStartCell = mNode[i].spareIntNh;
						C_MainData.bubbleReachedBottom = 1;
						updateFallingNodes(dt);
						break;
					}
				}
			}
		}
		
		// The warning turns on at 450 and off only at 390 or less, so it holds its state in
		// between.
		if (lowest >= 450) {
			if (C_MainData.dangerWarning == 0) {
				CCMedia.PlayChoiceSound(14);
				C_MainData.dangerWarning = 1;
			}
			
			// Blinks faster as bubbles drop: lowest 500 gives an interval of 68, and the interval
			// stays at 20 from lowest 548 on.
			C_MainData.dangerBlinkInterval = 568 - lowest;
			C_MainData.dangerBlinkTimer += dt * 30.0f;
			
			if (C_MainData.dangerBlinkInterval <= 20)
				C_MainData.dangerBlinkInterval = 20;
			
			if ((int) C_MainData.dangerBlinkTimer >= C_MainData.dangerBlinkInterval)
				C_MainData.dangerBlinkTimer = 0.0f;
		} else if (lowest <= 390 && C_MainData.dangerWarning == 1) {
			C_MainData.dangerWarning = 0;
			// The same sound plays when the warning switches on.
			CCMedia.PlayChoiceSound(14);
		}
	}
	
	// once only bubbles of type 11 or 26 remain, they are removed and the stage counts as cleared
	public static void clearSpecialBubbles() {
		if (C_MainData.clearCheckOff == 0) {
			int found = 0;
			
			for (int i = 0; i < C_MainData.nodeCount; i++) {
				if ((C_MainData.cells[i] & 0xF) == 1) {
					int type = (C_MainData.cells[i] & 0xFF0) >> 4;
					
					if (type != 11 && type != 26) {
						found = 1;
						break;
					}
				}
			}
			
			// An empty grid also counts as cleared.
			if (found == 0) {
				for (int i = 0; i < C_MainData.nodeCount; i++) {
					int type = (C_MainData.cells[i] & 0xFF0) >> 4;
					
					if (type == 11 || type == 26) {
						if ((C_MainData.cells[i] & 0xF) == 1) {
							int k = (C_MainData.cells[i] & 0xFFF000) >> 12;
							mNode[k].setAnimation(3, 12288);
							C_MainData.cells[i] = 0;
						}
					}
				}
				
				// stageClear is set only once.
				if (C_MainData.stageClear == 0) {
					C_MainData.stageClear = 1;
					return;
				}
			}
			return;
		}
	}
	
	public static void animateSway(float dt) {
		// The up phase wins when both counters are set. Each frame lasts 6 timer units and the
		// timer gains 60 per unit of dt. Frame 10 wraps to 0, which ends the phase. Starting at
		// frame 1, a phase lasts 0.9 dt units and moves the grid about 28.8 at 32 * dt.
		if (C_MainData.swayUpFrame >= 1) {
			float gridOffset = C_MainData.gridOffsetY;
			C_MainData.swayTimer += 30.0f * dt * 2.0f;
			
			if ((int) C_MainData.swayTimer >= 6) {
				C_MainData.swayTimer = 0.0f;
				C_MainData.swayUpFrame++;
				
				if (C_MainData.swayUpFrame >= 10)
					C_MainData.swayUpFrame = 0;
			}
			
			C_MainData.gridOffsetY -= dt * 2.0f * 4.0f * 2.0f * 2.0f;
		} else if (C_MainData.swayDownFrame >= 1) {
			float gridOffset = C_MainData.gridOffsetY;
			C_MainData.swayTimer += 30.0f * dt * 2.0f;
			
			if ((int) C_MainData.swayTimer >= 6) {
				C_MainData.swayTimer = 0.0f;
				C_MainData.swayDownFrame++;
				
				if (C_MainData.swayDownFrame >= 10)
					C_MainData.swayDownFrame = 0;
			}
			
			C_MainData.gridOffsetY += dt * 2.0f * 4.0f * 2.0f * 2.0f;
		}
		float gridOffset = C_MainData.gridOffsetY;
	}
	
	/**
	 * Puts the launch node back at its start, shifted by the current grid offset, and zeroes speed
	 * and movement before updateLaunchNode.
	 */
	public static void resetLaunchNode(float f) {
		int node = C_MainData.launchNode;
		float x = C_MainData.launchX;
		float y = C_MainData.launchY + C_MainData.gridOffsetY;
		
		float oldX = mNode[node].mXVal;
		float oldY = mNode[node].mYVal;
		float oldMoveY = mNode[node].moveY;
		mNode[node].mYVal = y;
		mNode[node].speedY = 0.0f;
		mNode[node].moveY = 0.0f;
		
		float oldMoveX = mNode[node].moveX;
		mNode[node].mXVal = x;
		mNode[node].speedX = 0.0f;
		mNode[node].moveX = 0.0f;
		
		updateLaunchNode(f);
	}
	
	
}
