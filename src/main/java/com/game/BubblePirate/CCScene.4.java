package com.game.BubblePirate;
import android.view.MotionEvent;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.math.MathUtils;

public class CCScene implements CCObject {

	public static CCNode[] mNode;

	public static final String BgTextures[] = { "bj0.tex", "bj1.tex",
			"bj2.tex", "bj3.tex", "bj4.tex", "bj5.tex", "bj6.tex",
			"bj7.tex", "bj8.tex" };
	
	public static final int BallIds[] = { 120, 121, 122, 123, 124, 125, 126,
			127, 128, 129 };

	public static final CCMouse00 emptyMouse = null;

	public static final int ButtonPos[][] = { { 379, 401 }, { 379, 401 }, { 383, 488 },
			{ 343, 567 }, { 426, 567 }, { 297, 567 } };
	
	public static final int ButtonSprites[] = {87, 87, 501, 92, 93, 91};
	
	// offsets from a cell to its six neighbours in the grid
	public static final int NeighborOffsets[] = { -1, 1, -10, -9, 9, 10 };

	/**
	 * Reacts only to ACTION_DOWN. From result step 3 onward with no selection, it tests a 16 by 16
	 * box around the touch against the first three menu buttons.
	 */
	public static void handleMenuTouch(MotionEvent event) {
		if (C_MainData.resultStep >= 3) {
			if (C_MainData.selectedButton == 0) {
				if (event.getAction() == 0) {
					int itemX = (int) event.getX();
					int itemY = (int) event.getY();

					int idx;
					for (idx = 0; idx <= 2; ++idx) {
						int X = CCMouse00.menuButtonPos[idx][0];
						int itemYPos = CCMouse00.menuButtonPos[idx][1];
						int spriteId = CCMouse00.menuButtonSprites[idx];
						if (Gbd.canvas.collideRectonSprite(itemX - 8,
								itemY - 8, itemX + 8, itemY + 8, spriteId,
								X, itemYPos)) {
							C_MainData.selectedButton = idx + 1;
							CCMedia.PlayChoiceSound(3);
							break;
						}
					}
				}
			}
		}

		// A tap during step 2 jumps the displayed score straight to the final score.
		if (C_MainData.resultStep == 2) {
			if (event.getAction() == 0) {
				C_MainData.displayedScore = C_MainData.score;
			}
		}
	}

	public static void drawResultPanel(float f) {
		int alpha[] = new int[10];
		int idx = 0;

		for (idx = 0; idx <= 9; ++idx) {
			alpha[idx] = 0;
		}

		Gbd.canvas.writeSprite(136, 240, 0, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
				1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(137, 240, 728, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
				1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(130, 242, 33, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
				1.0F, 0.0F, false, false);

		if (C_MainData.classicMode == 0 && C_MainData.gameType == 0) {
			Gbd.canvas.writeSprite(BallIds[1], 240, 61, 7, 1.0F, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 0.0F, false, false);
		} else if (C_MainData.classicMode == 1 && C_MainData.gameType == 0) {
			Gbd.canvas.writeSprite(BallIds[2], 240, 61, 7, 1.0F, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 0.0F, false, false);
		} else if (C_MainData.classicMode == 2 && C_MainData.gameType == 0) {
			Gbd.canvas.writeSprite(BallIds[3], 240, 61, 7, 1.0F, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 0.0F, false, false);
		}

		// Sprite 114 is left out while choice 2 is animating, since the button animation draws it
		// instead.
		if (C_MainData.choiceShown != 1 || C_MainData.selectedButton - 1 != 1) {
			Gbd.canvas.writeSprite(114, 240.0F, 679.0F, 7, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}

		if (C_MainData.selectedButton >= 1) {
			// Adds 90 per unit of f, so the choice fires once the timer reaches 30, after about a
			// third of a unit.
			C_MainData.choiceTimer += 30.0F * f * 2.0F * 1.5F;
			float centerY = 679.0F;
			float centerX = 240.0F;
			int spriteId = 0;
			if (C_MainData.selectedButton == 2) {
				spriteId = 114;
			}

			if (C_MainData.selectedButton == 1) {
				centerX = C_MainData.firstChoiceX;
				centerY = C_MainData.firstChoiceY;
				spriteId = 133;
			}

			if (C_MainData.selectedButton == 3) {
				centerX = C_MainData.otherChoiceX;
				centerY = C_MainData.otherChoiceY;
			}

			if (C_MainData.selectedButton == 4) {
				centerX = C_MainData.otherChoiceX;
				centerY = C_MainData.otherChoiceY;
			}

			Menu_BigSmail_Show(f, spriteId, C_MainData.selectedButton == 2 ? 7 : 4, centerX, centerY);
			C_MainData.choiceShown = 1;
			// Blocks further input until the chosen action has run.
			C_MainData.inputLocked = 1;

			if ((int) C_MainData.choiceTimer >= 30 ) {
				onChoice(C_MainData.selectedButton - 1);
				C_MainData.choiceTimer = 0.0F;
				C_MainData.selectedButton = 0;
				C_MainData.inputLocked = 0;
				Pad_Key_Clr();
			}
		}

		onIdleDraw(f);
	}

	/**
	 * Loads the first free node of 0-699 with a ball. If every node is visible, nothing is
	 * spawned.
	 */
	public static void spawnBall() {
		int i3 = 0;

		while (true) {
			if (i3 >= 700) {
				return;
			}

			if (!mNode[i3].mIsVisible) {
				int iban;
				if (C_MainData.gameType == 0) {
					Ball_MakeRandom();
					iban = MathUtils.random(C_MainData.colorCount);
					iban = C_MainData.colorPool[iban];
				} else {
					Ball_MakeRandom();
					iban = MathUtils.random(C_MainData.colorCount);
					iban = C_MainData.colorPool[iban];
				}

				// In classic mode 0, stage 0 always loads colour 1 and stage 8 always loads colour
				// 4.
				if (C_MainData.gameType == 0 && C_MainData.classicMode == 0
						&& C_MainData.stageIndex == 0) {
					iban = 1;
				}

				if (C_MainData.gameType == 0 && C_MainData.classicMode == 0
						&& C_MainData.stageIndex == 8) {
					iban = 4;
				}

				mNode[i3].activate(342.0F, 665.0F, 0.0F);
				mNode[i3].spareIntHh = iban;
				if (CCSave.ballSkin == 0) {
					mNode[i3].setSpriteSequences(CCMouse00.ballSprites[mNode[i3].spareIntHh]);
				} else {
					mNode[i3].setSpriteSequences(CCMouse00.ballSpritesAlt[mNode[i3].spareIntHh]);
				}

				mNode[i3].setKeyframes(CCMouse00.defaultKeyframes);
				mNode[i3].setCallback(new CCMouse00(mNode[i3]));
				mNode[i3].mDepth = 6;
				mNode[i3].spareIntIh = i3;
				mNode[i3].autoDraw = 1;
				mNode[i3].offsetX = 0.0F;
				mNode[i3].offsetY = 0.0F;
				// The ball starts at a tenth of full size.
				mNode[i3].mScaleX = 0.1F;
				mNode[i3].mScaleY = 0.1F;
				// Only when gameType is 0 is the next ball colour drawn again, so it can differ
				// from the loaded ball. Otherwise it equals the loaded colour.
				if (C_MainData.gameType == 0) {
					iban = MathUtils.random(C_MainData.colorCount);
					iban = C_MainData.colorPool[iban];
				}

				C_MainData.nextBallColor = iban;
				mNode[i3].setAnimation(4, 0);
				break;
			}

			++i3;
		}
	}

	/**
	 * Returns 1 and empties the cell only when it holds kind 28 or 29 with a zero flag. In that
	 * case the node at paramDepth also starts animation 2. Any other cell returns 0 and nothing
	 * changes.
	 */
	public static int useItemCell(int cellIndex, int param2, int paramDepth) {
		int returnVal = 1;
		// cell word: bits 0-3 state, 4-11 kind, 12-23 node index, 24-27 flag
		int hitType = (C_MainData.cells[cellIndex] & 0xFF0) >> 4;
		int color = (C_MainData.cells[cellIndex] & 0xF000000) >> 24;
		if (hitType == 28 && color == 0) {
			// Bits 12-23 give the index of the node drawn for this cell.
			int extrachunk = (C_MainData.cells[cellIndex] & 0xFFF000) >> 12;
			mNode[extrachunk].setSpriteSequences(CCMouse00.appearFrames[0]);
			mNode[extrachunk].spareFloatQh = mNode[extrachunk].mXVal;
			mNode[extrachunk].spareIntS = Ball_Get_H(mNode[extrachunk].spareIntNh);
			mNode[extrachunk].setAnimation(8, 0);
			C_MainData.cells[cellIndex] = 0;
			if (C_MainData.itemTriggered == 0) {
				C_MainData.itemTriggered = 1;
			}

			mNode[paramDepth].setAnimation(2, 0);
			mNode[paramDepth].spareIntOh = 0;
		} else if (hitType == 29 && color == 0) {
			int chunk0 = (C_MainData.cells[cellIndex] & 0xFFF000) >> 12;
			mNode[chunk0].setAnimation(9, 0);
			C_MainData.cells[cellIndex] = 0;
			mNode[chunk0].spareIntOh = 0;
			mNode[paramDepth].setAnimation(2, 0);
			mNode[paramDepth].spareIntOh = 0;
		} else {
			returnVal = 0;
		}

		return returnVal;
	}

	public static void startNewGame() {
		int idx = 0;

		while (true) {
			if (idx >= 650) {
				return;
			}

			if (!mNode[idx].mIsVisible) {
				mNode[idx].activate(240.0F, 370.0F, 0.0F);
				mNode[idx].setSpriteSequences(CCMouse00.effectFramesB[0]);
				mNode[idx].setKeyframes(CCMouse00.defaultKeyframes);
				mNode[idx].setCallback(new CCMouse00(mNode[idx]));
				mNode[idx].mDepth = 7;
				mNode[idx].spareIntIh = idx;
				mNode[idx].setAnimation(16, 0);
				mNode[idx].autoDraw = 1;
				mNode[idx].spareFloatMh = 20.0F;
				mNode[idx].mScaleX = 0.01F;
				mNode[idx].mScaleY = 0.01F;
				CCMouse00.SaveGameBestScore(0);
				CCMedia.PlayChoiceSound(8);
				C_MainData.displayedScore = 0;
				C_MainData.endTimer = 0.0F;
				C_MainData.endStep = 0;
				break;
			}

			++idx;
		}

	}

	/**
	 * MotionEvent action 0 is down, 2 is move and 1 is up. Each stores the position together with
	 * its own flag.
	 */
	public static void recordTouch2(MotionEvent event) {
		if (event.getAction() == 0) {
			C_MainData.touchDown = 1;
			event.getX();
			C_MainData.touchX = (int) event.getX();
			C_MainData.touchY = (int) event.getY();
			C_MainData.downX = (int) event.getX();
		}

		if (event.getAction() == 2) {
			C_MainData.touchMoved = 1;
			event.getX();
			event.getY();
			C_MainData.touchX = (int) event.getX();
			C_MainData.touchY = (int) event.getY();
			C_MainData.moveX = (int) event.getX();
		}

		if (event.getAction() == 1) {
			C_MainData.touchUp = 1;
			C_MainData.touchX = (int) event.getX();
			C_MainData.touchY = (int) event.getY();
			C_MainData.upX = (int) event.getX();
		}

	}

	/**
	 * Uses only nodes 450-697, so nodes 698 and 699 stay free for spawnSideEffect.
	 */
	public static void spawnBonusEffect() {
		int iban = 450;

		while (true) {
			if (iban >= 698) {
				return;
			}

			if (!mNode[iban].mIsVisible) {
				mNode[iban].activate(352.0F, 610.0F, 0.0F);
				mNode[iban].setSpriteSequences(CCMouse00.actionFrames[0]);
				mNode[iban].setKeyframes(CCMouse00.defaultKeyframes);
				mNode[iban].setCallback(new CCMouse00(mNode[iban]));
				mNode[iban].mDepth = 1;
				mNode[iban].spareIntIh = iban;
				mNode[iban].autoDraw = 1;
				mNode[iban].offsetX = 0.0F;
				mNode[iban].offsetY = 0.0F;
				mNode[iban].setAnimation(22, 0);
				break;
			}

			++iban;
		}
	}

	public static void spawnSideEffect() {
		int iban = 698;

		while (true) {
			if (iban >= 700) {
				return;
			}

			if (!mNode[iban].mIsVisible) {
				mNode[iban].activate(-160.0F, 276.0F, 0.0F);
				mNode[iban].setSpriteSequences(CCMouse00.sideFrames[0]);
				mNode[iban].setKeyframes(CCMouse00.defaultKeyframes);
				mNode[iban].setCallback(new CCMouse00(mNode[iban]));
				mNode[iban].mDepth = 5;
				mNode[iban].spareIntIh = iban;
				mNode[iban].autoDraw = 1;
				mNode[iban].offsetX = 0.0F;
				mNode[iban].offsetY = 0.0F;
				mNode[iban].spareFloatMh = 0.0F;
				mNode[iban].setAnimation(5, 0);
				break;
			}

			++iban;
		}
	}

	public static void handleIdleClick() {
		if (C_MainData.pauseState == 0 && C_MainData.inputLocked == 0 && C_MainData.selectedButton == 0
				&& C_MainData.dialogOpen == 0) {
			handleButtonSelect();
		}
	}

	/**
	 * Runs across frames. Step 0 starts the fade to black; step 1 waits until that fade is done
	 * before building the stage, and then moves to step 2.
	 */
	public static void updateStageStart(float f) {
		if (C_MainData.loadStep == 1) {
			if (C_MainData.fadeFinished && !C_MainData.fading) {
				ClrAllEVT();
				C_MainData.loadStep = 2;
				updateStageIndex();
				if (C_MainData.gameType == 0 && C_MainData.classicMode == 1) {
					Gbd.canvas.loadText(BgTextures[C_MainData.backgroundIndex], 0, 0);
				} else {
					Gbd.canvas.loadText(BgTextures[C_MainData.backgroundIndex], 0, 0);
				}

				Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
				setSceneCtrl(7);
				C_MainData.gameState = 3;
				C_MainData.C_MainData();
				C_MainData.stageCounter = 0;
				C_MainData.cellCount = 650;
				// With 650 cells this gives 650 / 19 * 2 + 20 = 34 * 2 + 20 = 88.
				C_MainData.rowLimit = C_MainData.cellCount / 19 * 2 + 20;
				startLevel(f);
				if (C_MainData.gameType == 0) {
					C_MainData.bestScore = CCSave.getBestScores_Classic(C_MainData.stageIndex,
							C_MainData.classicMode);
					C_MainData.firstPlaceScore = CCSave.get1st_Classic(C_MainData.stageIndex,
							C_MainData.classicMode);
					C_MainData.secondPlaceScore = CCSave.get2st_Classic(C_MainData.stageIndex,
							C_MainData.classicMode);
					C_MainData.thirdPlaceScore = CCSave.get3st_Classic(C_MainData.stageIndex,
							C_MainData.classicMode);
				} else {
					C_MainData.bestScore = CCSave.getBestScores(C_MainData.stageIndex,
							C_MainData.arcadeMode);
				}

				spawnBall();
				// Scrolls the field so that startRows rows of 40 pixels end at 400. For example,
				// 12 rows give an offset of -80.
				int iban = C_MainData.startRows * 40 - 400;
				if (C_MainData.gameType == 0) {
					C_MainData.scrollOffset = -iban;
				} else {
					C_MainData.scrollOffset = -iban;
				}
			}
		}

		if (C_MainData.loadStep == 0) {
			C_MainData.fadeFinished = false;
			C_MainData.fading = true;
			Gbd.canvas.closeText(0);
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.0F);
			C_MainData.loadStep = 1;
		}
	}

	/**
	 * Consumes the pending touch even when it hits nothing. Buttons 1 and 5 are never tested.
	 */
	public static void handleButtonSelect() {
		if (C_MainData.menuIndex >= 0 && C_MainData.selectedButton == 0 && C_MainData.touchDown == 1
				&& C_MainData.dialogOpen == 0) {
			C_MainData.touchDown = 0;
			int touchX = C_MainData.touchX;
			int touchY = C_MainData.touchY;

			for (int idx = 0; idx <= 5; ++idx) {
				if (idx != 1 && idx != 5) {
					int buttonX = ButtonPos[idx][0];
					int buttonY = ButtonPos[idx][1];
					int spriteId = ButtonSprites[idx];
					if (Gbd.canvas.collideRectonSprite(touchX - 8, touchY - 8,
							touchX + 8, touchY + 8, spriteId, buttonX, buttonY)) {
						C_MainData.selectedButton = idx + 1;
						CCMedia.PlayChoiceSound(3);
						break;
					}
				}
			}
		}

	}
	
	/**
	 * Flood-fills from the cell at paramDepth through same-kind neighbours and clears the group
	 * when it has at least three cells, counting the start cell. A kind 8 start cell with a zero
	 * flag is tried against every kind from 1 to 7; any other start cell is tried only against its
	 * own kind.
	 */
	public static void matchAndClearCell(int paramDepth) {
	   // queue of cell indices reached by the flood fill; 65535 marks an empty slot
	   int colors[] = new int [C_MainData.cellCount];
	   for (int idx = 0; idx < C_MainData.cellCount; ++idx) {
	      colors[idx] = 65535;
	   }
	   int kind = (C_MainData.cells[paramDepth] & 0xFF0) >> 4;
	   int temp = (C_MainData.cells[paramDepth] & 0xFFF000) >> 12;
	   colors[0] = paramDepth;
	   int color2 = C_MainData.cells[paramDepth];
	   C_MainData.cells[paramDepth]++;
	   int colorgoal = (C_MainData.cells[paramDepth] & 0xF000000) >> 24;
	   int color;
	   if (kind == 8 && colorgoal == 0) {
	      color = 1;
	   } else {
	      color = kind;
	   }
	   int matched = 0;
	   int matchColor = 0;
	   int order = 0;
	
	   for (; color <= 7; ++color) {
	      int found = 1;
	      for (int i = 0; i < C_MainData.cellCount && colors[i] != 65535; ++i) {
	         for (int j = 0; j <= 5; ++j) {
	            int idx = colors[i] + NeighborOffsets[j];
	            if (idx >= 0) {
	               int cell = C_MainData.cells[idx];
	               if ((cell & 0xF) == 1) {
	                  int cellKind = (cell & 0xFF0) >> 4;
	                  // A neighbour counts only while its node has autoDraw set.
	                  if (mNode[(cell & 0xFFF000) >> 12].autoDraw != 0) {
	                     int cellFlag = (C_MainData.cells[idx] & 0xF000000) >> 24;
	                     // A neighbour joins if it has the colour being tried, or if it is kind 8
	                     // with a zero flag. A flag of 5 never joins, and neither does a cell for
	                     // which isEdgeBlocked returns 1.
	                     if ((color == cellKind || cellKind == 8 && cellFlag == 0) && cellFlag != 5
	                           && isEdgeBlocked(idx, colors[i]) != 1) {
	                        // bumping the state nibble keeps the cell from being queued twice
	                        C_MainData.cells[idx] = cell + 1;
	                        colors[found] = idx;
	                        ++found;
	                        // Records the first non-kind-8 colour that joined; a group made only
	                        // of kind 8 cells leaves it 0.
	                        if (matchColor == 0 && cellKind != 8) {
	                           matchColor = color;
	                        }
	                     }
	                  }
	               }
	            }
	         }
	      }
	
	      if (found >= 3) {
	         for (int idx = 0; idx < found; ++idx) {
	            int cell = C_MainData.cells[colors[idx]];
	            int nodeIdx = (cell & 0xFFF000) >> 12;
	            mNode[nodeIdx].setAnimation(2, 0);
	
	            // Staggers the clear animations. Queue positions 0 to 6 give 1, 4, … 19; after
	            // that the step is 2, so position 7 gives 22 and position 8 gives 24.
	            if (idx <= 6) {
	               mNode[nodeIdx].spareFloatMh = idx * 3 + 1;
	            } else {
	               mNode[nodeIdx].spareFloatMh = (idx - 6) * 2 + 20;
	            }
	
	            if (mNode[nodeIdx].spareIntHh == 8 && mNode[nodeIdx].spareIntSh == 0 && (cell & 0xF000000) >> 24 == 0) {
	               mNode[nodeIdx].spareIntSh = matchColor;
	            }
	
	            // A kind 8 start cell can match in several passes, so order keeps counting across
	            // them. For other kinds there is one pass, so order equals idx.
	            if (kind == 8) {
	               mNode[nodeIdx].spareIntRh = order;
	            } else {
	               mNode[nodeIdx].spareIntRh = idx;
	            }
	            ++order;
	
	            processCell(mNode[nodeIdx].spareIntNh, nodeIdx, matchColor);
	            clearType5Near(mNode[nodeIdx].spareIntNh, nodeIdx, matchColor);
	            clearType8Near(mNode[nodeIdx].spareIntNh, nodeIdx, matchColor);
	            clearType29Near(mNode[nodeIdx].spareIntNh, nodeIdx, matchColor);
	            clearType28Near(mNode[nodeIdx].spareIntNh, nodeIdx, matchColor);
	            clearType36Near(mNode[nodeIdx].spareIntNh, nodeIdx, matchColor);
	            triggerBombsNear(mNode[nodeIdx].spareIntNh, nodeIdx, matchColor);
	         }
	
	         matched = 1;
	      } else {
	         // The group is too small, so each queued cell's state bump is undone.
	         for (int idx = 0; idx < found; ++idx) {
	            --C_MainData.cells[colors[idx]];
	         }
	         matchColor = 0;
	      }
	
	      if (kind != 8) {
	         break;
	      }
	
	      // Resets the queue and the start cell before trying the next colour.
	      for (int idx = 0; idx < C_MainData.cellCount; ++idx) {
	         colors[idx] = 65535;
	      }
	      colors[0] = paramDepth;
	      C_MainData.cells[paramDepth] = color2 + 1;
	   }
	
	   if (matched == 1) {
	      ++C_MainData.comboCount;
	      // The combo count is shown on the start cell's node only from the second match in a row.
	      // A call with no match resets it to 0.
	      if (C_MainData.comboCount >= 2) {
	         mNode[temp].spareIntWh = C_MainData.comboCount;
	      }
	
	      C_MainData.matchChecked = 1;
	      C_MainData.matchFound = 1;
	   } else {
	      C_MainData.comboCount = 0;
	   }
	
	   C_MainData.matchChecked = 1;
	   // A kind 8 cell that matched nothing gets back its exact original word.
	   if (kind == 8 && matched == 0) {
	      C_MainData.cells[paramDepth] = color2;
	   }
	
	   // Keeps only the low 28 bits of every settled kind 35 cell.
	   for (int i = 0; i < C_MainData.cellCount; ++i) {
	      if ((C_MainData.cells[i] & 0xF) == 1 && (C_MainData.cells[i] & 0xFF0) >> 4 == 35) {
	         C_MainData.cells[i] &= 0xFFFFFFF;
	      }
	   }

	}

	/**
	 * Only visible nodes playing animation 0 or 1 are reset. Their cell word becomes 3, which
	 * clears every field except the state.
	 */
	public static void resetNodesExcept(int exceptIndex) {
		for (int idx = 0; idx < 650; ++idx) {
			if (idx != exceptIndex) {
				if ((!mNode[idx].mIsVisible || mNode[idx].currentAnim != 1)
						&& (mNode[idx].currentAnim != 0 || !mNode[idx].mIsVisible)) {
					continue;
				}

				mNode[idx].setAnimation(3, 12288);
				mNode[idx].spareIntRh = 0;
				C_MainData.cells[mNode[idx].spareIntNh] = 3;
			}
		}

	}

	/**
	 * Only choice 1 calls Rate. Choices 1 and 2 set ratePromptStatus to 3, and choice 0 only sets
	 * rateLater. Any other value does nothing.
	 */
	public static void onResultButton(int choice) {
		switch (choice) {
		case 0:
			C_MainData.rateLater = 1;
			C_MainData.promptVisible = 0;
			C_MainData.gameState = 4;
			resetShotState();
			CCMouse00.spawnStartEffect();
			break;
		case 1:
			Rate();
			CCSave.ratePromptStatus = 3;
			C_MainData.promptVisible = 0;
			C_MainData.gameState = 4;
			resetShotState();
			CCMouse00.spawnStartEffect();
			break;
		case 2:
			CCSave.ratePromptStatus = 3;
			C_MainData.promptVisible = 0;
			C_MainData.gameState = 4;
			resetShotState();
			CCMouse00.spawnStartEffect();
		}

	}

	public static void selectGameMode(int mode) {
		switch (mode) {
		case 0:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			if (C_MainData.gameType == 0) {
				C_MainData.classicMode = 0;
				C_MainData.unlockedLevel = CCSave.classicLevel0;
			} else {
				C_MainData.arcadeMode = 0;
				C_MainData.unlockedLevel = CCSave.arcadeLevel0;
			}

			CCSave.lastMode = 0;
			break;
		case 1:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			if (C_MainData.gameType == 0) {
				C_MainData.classicMode = 1;
				C_MainData.unlockedLevel = CCSave.classicLevel1;
			} else {
				C_MainData.arcadeMode = 1;
				C_MainData.unlockedLevel = CCSave.arcadeLevel1;
			}

			CCSave.lastMode = 1;
			break;
		// Mode 2 leaves unlockedLevel unchanged.
		case 2:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			if (C_MainData.gameType == 0) {
				C_MainData.classicMode = 2;
			}

			CCSave.lastMode = 2;
			break;
		case 3:
			setSceneCtrl(2);
			break;
		case 4:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			// Sets classicMode to 3 whatever gameType is.
			C_MainData.classicMode = 3;
			CCSave.lastMode = 3;
		}

	}

}
