package com.game.BubblePirate;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCScene implements CCObject
{
    public static CCNode[] mNode;
    /**
     * Indexed by selectedButton-1, so valid buttons are 1 to 6. Entries 0 and 1 hold the same
     * position and sprite. The static pass draws only 0, 2, 3 and 4.
     */
    public static final int ballPositions[][] = {{379, 401}, {379, 401}, {383, 488}, {343, 567}, {426, 567}, {297, 567}};
    public static final int ballTypeIds[] = {87, 87, 501, 92, 93, 91};
    /**
     * Offsets of the six neighbours of a cell in a map stored 10 cells per row: left, right, two
     * in the row above, two in the row below. The callers below reject only negative results.
     */
    public static final int neighborOffsets[] = new int[]{-1, 1, -10, -9, 9, 10};

    /**
     * Intro steps: 0 fades to black, 1 waits for the fade and loads the menu texture, 2 hands over
     * to scene 3. The checks run in the order 1, 2, 0. A step from 1 to 2 therefore runs state 2
     * in the same call, while a step from 0 to 1 waits for the next call.
     */
    public void updateIdleEffect(float deltaTime) {
        // fade finished: load the menu text and fade in
        if(C_MainData.menuIntroState == 1) {
            if(C_MainData.fadeFinished && C_MainData.fadeRunning == false) {
                ClrAllEVT();
                Gbd.canvas.loadText("scr_menushow_a.tex", 0, 0);
                Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
                C_MainData.menuIntroState = 2;
            }
        }


        if(C_MainData.menuIntroState == 2) {
            C_MainData.menuLoadFlag = 1;
            setSceneCtrl(3);
        }

        if(C_MainData.menuIntroState == 0) {
            C_MainData.touchEnabled = 1;
            C_MainData.menuIntroState = 1;
            Gbd.canvas.closeText(0);
            Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.0f);
            // State 1 waits until fadeFinished is true and fadeRunning is false again.
            C_MainData.fadeFinished = false;
            C_MainData.fadeRunning = true;
        }
    }
    public void drawIdleEffect(float deltaTime) {
        if(C_MainData.menuMusicStarted == 0) {
            C_MainData.menuMusicStarted = 1;
            CCMedia.PlayChoiceMusic();
        }
        // This runs on every draw, so the next update starts again from the fade-out step.
        C_MainData.menuIntroState = 0;

        float x = ballPositions[0][0];
        float y = ballPositions[0][1];
        // Button 0 is skipped while it animates, but is drawn again once startTapState is set.
        if(C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton-1) != 0 || C_MainData.startTapState != 0) {
            Gbd.canvas.writeSprite(ballTypeIds[0], x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
        }
        x = ballPositions[2][0];
        y = ballPositions[2][1];
        if(C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton-1) != 2) {
            Gbd.canvas.writeSprite(ballTypeIds[2], x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
        }
        x = ballPositions[3][0];
        y = ballPositions[3][1];
        if(C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton-1) != 3) {
            if (C_MainData.soundEnabled) {
                Gbd.canvas.writeSprite(ballTypeIds[3], x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            } else {
                Gbd.canvas.writeSprite(95, x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            }
        }
        x = ballPositions[4][0];
        y = ballPositions[4][1];
        if(C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton-1) != 4) {
            if(C_MainData.musicEnabled) {
                Gbd.canvas.writeSprite(ballTypeIds[4], x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            }
            else {
                Gbd.canvas.writeSprite(96, x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            }
        }

        if(C_MainData.popupState == 1) {
            return ;
        }

        // A popup, an overlay or a pending start tap freezes menu input and the press animation.
        // The static buttons above are still drawn.
        if(C_MainData.overlayState>=1) {
            return ;
        }
        if(C_MainData.startTapState>=1) {
            return;
        }
        handleIdleClick();
        if(C_MainData.selectedButton >=1) {
            // animate the pressed button, then run its action
            C_MainData.buttonPressTimer += 30*deltaTime*2*1.5f;
            x = ballPositions[C_MainData.selectedButton-1][0];
            y = ballPositions[C_MainData.selectedButton-1][1];

            int spType = ballTypeIds[C_MainData.selectedButton-1];
            if((C_MainData.selectedButton-1) == 3) {
                if(!C_MainData.soundEnabled) {
                    spType=95;
                }
            }
            if((C_MainData.selectedButton-1) == 4) {
                if(!C_MainData.musicEnabled) {
                    spType=96;
                }
            }
            Menu_BigSmail_Show(deltaTime, spType, 6, x, y);
            // Makes the static pass above skip the pressed button, so it is not drawn twice.
            C_MainData.buttonAnimating = 1;
            // The action runs on the first frame the truncated timer reaches 30. Resetting
            // selectedButton and the timer afterwards lets the next press register.
            if((int)C_MainData.buttonPressTimer >= 30) {
                C_MainData.bigSmileFrame = 0;
                C_MainData.bigSmileTime = 1.0f;
                openMenuItem(C_MainData.selectedButton-1);
                C_MainData.selectedButton = 0;
                C_MainData.buttonPressTimer = 0.0f;
            }
        }
    }

    /**
     * Button 0 closes the menu with no action. Buttons 1 and 2 switch to scene 6 and 4 and save
     * the best score only when stageScore is nonzero. Buttons 3 and 4 toggle sound and music and
     * mirror them into CCSave. Button 5 closes and sets startTapState. Values above 5 do nothing.
     */
    public static void onMenuButton(int button, float deltaTime) {

        if(button != 0) {
            if(button == 1) {
                setSceneCtrl(6);
                C_MainData.menuActive = 0;
                C_MainData.menuClosing = 1;
                if(C_MainData.stageScore!=0) {
                    CCMouse00.SaveGameBestScore(0);
                }

                C_MainData.menuQuitFlag=0;
            }
            else if(button == 2){
                setSceneCtrl(4);
                C_MainData.menuActive = 0;
                C_MainData.menuClosing = 1;
                if(C_MainData.stageScore != 0) {
                    CCMouse00.SaveGameBestScore(0);
                }

                C_MainData.menuQuitFlag = 0;
            }
            else if(button == 3) {
                if(C_MainData.soundEnabled){

                    C_MainData.soundEnabled = false;
                }
                else if(C_MainData.soundEnabled!= true) {
                    C_MainData.soundEnabled = true;
                }
                CCSave.soundOn = C_MainData.soundEnabled;
                if(C_MainData.soundEnabled) {
                    Gbd.audio.setSoundEnable(true);

                }
                else {
                    Gbd.audio.setSoundEnable(false);
                }
                C_MainData.menuQuitFlag = 0;
            }
            else if(button == 4) {
                C_MainData.menuQuitFlag = 0;
                if(C_MainData.musicEnabled) {

                    C_MainData.musicEnabled = false;
                }
                else if(C_MainData.musicEnabled!=true) {
                    C_MainData.musicEnabled = true;
                }
                CCSave.musicOn = C_MainData.musicEnabled;
                CCMedia.PlayChoiceMusic();
            }
            else if(button ==5) {
                C_MainData.menuQuitFlag=1;
                C_MainData.menuActive=0;
                C_MainData.menuClosing=1;
                // startTapState 1 makes drawIdleEffect return before it handles clicks.
                C_MainData.startTapState = 1;
            }
        }
        else {
           C_MainData.menuActive =0;
           C_MainData.menuClosing =1;
           C_MainData.menuQuitFlag=0;
        }
    }

    /**
     * Starts two effect nodes at one point from the first free pool slots. Both scans begin at 0.
     * The second scan relies on the node activated first no longer reading as free. With no free
     * slot, nothing appears and nothing is reported.
     */
    public static void spawnPairNodes(float x, float y, int type) {
        int start = 0;

        for(int index = start;index < C_MainData.nodeCount;++index) {

            if(!mNode[index].mIsVisible) {
                mNode[index].activate(x, y, 0.0F);
                mNode[index].setSpriteSequences(CCMouse00.pairEffectSprites[0]);
                mNode[index].setKeyframes(CCMouse00.effectKeyframes);
                mNode[index].setCallback(new CCMouse00(mNode[index]));
                mNode[index].mDepth = 4;
                mNode[index].spareIntIh = index;
                mNode[index].setAnimation(31, 0);
                mNode[index].spareIntR = 0;
                mNode[index].autoDraw = 1;
                break;
            }
        }

        for(int index = start;index < C_MainData.nodeCount;++index) {
            if(!mNode[index].mIsVisible) {
                mNode[index].activate(x, y, 0.0F);
                mNode[index].setSpriteSequences(CCMouse00.pairEffectSprites[1]);
                mNode[index].setKeyframes(CCMouse00.effectKeyframes);
                mNode[index].setCallback(new CCMouse00(mNode[index]));
                mNode[index].mDepth = 4;
                mNode[index].spareIntIh = index;
                mNode[index].setAnimation(31, 0);
                mNode[index].spareIntR = 1;
                mNode[index].autoDraw = 1;
                break;
            }
        }

    }

    /**
     * Any neighbour whose counter reads 5 is released, whatever its type. Its counter field is
     * cleared, its node's spareIntR is reset, and the plain sprite for its spareIntHh is restored
     * under the current skin.
     */
    public static void clearType5Near(int cur, int params1, int params2) {
        for(int i =0;i<=5 ;++i){
            // map index of the neighbour cell
            int neighbor = cur + neighborOffsets[i];
            if(neighbor >= 0 && isEdgeBlocked(neighbor, cur) != 1) {
                // bits 24-27 of a cell hold its counter
                if(((C_MainData.mapCells[neighbor]&0xF000000) >> 24) == 5) {
                    // Only bits 24-27 are cleared, so the type and node index read next stay
                    // intact.
                    C_MainData.mapCells[neighbor]=C_MainData.mapCells[neighbor]&0xF0FFFFFF;
                    int nodeIndex = (C_MainData.mapCells[neighbor]&0x0FFF000) >> 12;
                    mNode[nodeIndex].spareIntR =0;

                    int shackleNode = (C_MainData.mapCells[neighbor]&0x0FFF000) >> 12;
                    MakeShackleBombEVT(mNode[shackleNode].mXVal, mNode[shackleNode].mYVal, 33, 0);
                    if(CCSave.bubbleSkin==0) {
                        mNode[shackleNode].setSpriteSequences(CCMouse00.bubbleSprites[mNode[shackleNode].spareIntHh]);
                    }
                    else {
                        mNode[shackleNode].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[shackleNode].spareIntHh]);
                    }
                }
            }
        }
    }

    /**
     * Same release for a neighbour of type 8 whose counter reads 7, with a pop effect and sound in
     * place of the shackle event. The sibling methods pair type 29 with 8, 28 with 9 and 36 with
     * 10.
     */
    public static void clearType8Near(int cur, int params1, int params2) {
        for(int i = 0; i <=5;++i) {
            int neighbor = cur + neighborOffsets[i];
            if(neighbor>=0 && isEdgeBlocked(neighbor, cur) != 1) {
                int cell = C_MainData.mapCells[neighbor];
                int bubbleType = (cell&0xFF0)>>4;
                int counter = (cell&0xF000000)>>24;
                if(bubbleType == 8 && counter == 7) {
                    C_MainData.mapCells[neighbor] = C_MainData.mapCells[neighbor]&0xF0FFFFFF;
                    cell = C_MainData.mapCells[neighbor];
                    int nodeIndex = (C_MainData.mapCells[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                }
            }
        }

    }

    public static void clearType29Near(int cur, int params1, int params2) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = cur + neighborOffsets[i];
            if(neighbor>=0 && isEdgeBlocked(neighbor, cur) != 1) {
                int cell = C_MainData.mapCells[neighbor];
                int bubbleType =(cell&0xFF0)>>4;
                int counter =(cell&0xF000000)>>24;
                if (bubbleType ==29 && counter == 8) {
                    C_MainData.mapCells[neighbor] = C_MainData.mapCells[neighbor]&0xF0FFFFFF;
                    cell = C_MainData.mapCells[neighbor];
                    int nodeIndex = (C_MainData.mapCells[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                }
            }
        }
    }

    public static void clearType28Near(int cur, int params1, int params2) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = neighborOffsets[i] + cur;
            if(neighbor>=0 && isEdgeBlocked(neighbor, cur) != 1) {
                int cell = C_MainData.mapCells[neighbor];
                int bubbleType = (cell&0xFF0)>>4;
                int counter = (cell&0xF000000)>>24;
                if(bubbleType == 28 && counter == 9) {
                     C_MainData.mapCells[neighbor] = C_MainData.mapCells[neighbor]&0xF0FFFFFF;
                     cell = C_MainData.mapCells[neighbor];
                    int nodeIndex = (C_MainData.mapCells[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                }
            }
        }
    }

    public static void clearType36Near(int cur, int params1, int params2) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = neighborOffsets[i] + cur;
            if(neighbor>=0 && isEdgeBlocked(neighbor, cur) != 1) {
                int cell = C_MainData.mapCells[neighbor];
                int bubbleType = (cell&0xFF0)>>4;
                int counter = (cell&0xF000000)>>24;
                if(bubbleType == 36 && counter == 10) {
                    C_MainData.mapCells[neighbor] = C_MainData.mapCells[neighbor]&0xF0FFFFFF;
                    cell = C_MainData.mapCells[neighbor];
                    int nodeIndex = (C_MainData.mapCells[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].spareIntHh]);
                    }
                }
            }
        }
    }

    /**
     * Takes the first hidden node in mNode[0..nodeCount). Type 33 picks popEffectSprites[1] and
     * any other type picks popEffectSprites[0]. If every node is visible, nothing is spawned.
     */
    public static void spawnEffectNode(float x, float y, int type) {
        int start = 0;
        int index =start;
        while(index < C_MainData.nodeCount) {
            if(!(mNode[index].mIsVisible)) {
                mNode[index].activate(x, y, 0.0f);
                if(type == 33) {
                    mNode[index].setSpriteSequences(CCMouse00.popEffectSprites[1]);
                    mNode[index].spareIntTh=1;
                }
                else {
                    mNode[index].setSpriteSequences(CCMouse00.popEffectSprites[0]);
                    mNode[index].spareIntTh=0;
                }
                mNode[index].setKeyframes(CCMouse00.effectKeyframes);
                mNode[index].setCallback(new CCMouse00(mNode[index]));
                mNode[index].mDepth = 4;
                mNode[index].spareIntIh = index;
                mNode[index].setAnimation(18, 0);
                mNode[index].autoDraw = 1;
                break;
            }
            else {
                ++index;
            }
        }
    }

    public static void selectColumn(int x, float y, int nodeIndex) {
        int column = 0;
        int slotX = 0;
        // find the column whose centre lies within 23 pixels of x
        for(; column <= 9; ++column) {
            slotX = CCMouse00.columnX[column];
            if(x >= slotX-23 && x < slotX+23) {
                break;
            }
        }
        // If no column matched, column ends at 10 and slotX still holds columnX[9].
        mNode[nodeIndex].spareIntNh = column;
        C_MainData.columnSelected=1;
        C_MainData.selectedColumnX=slotX;
        C_MainData.selectedColumnY=CCMouse00.rowY[0];
        // A touch exactly on the centre counts as the right side.
        if(x>=slotX) {
            C_MainData.selectedRightSide=1;
        }
        else {
            C_MainData.selectedRightSide=0;
        }
    }

    public static void triggerBombsNear(int cur, int params1, int params2) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = cur+neighborOffsets[i];
            if(neighbor>=0 && isEdgeBlocked(neighbor, cur) != 1) {
                int bubbleType =(C_MainData.mapCells[neighbor]&0xFF0)>>4;
                if(bubbleType == 35) {
                    int nodeIndex = (C_MainData.mapCells[neighbor]&0x0FFF000)>>12;
                    // bubbleType is reused here to hold bits 28-31, not the type.
                    bubbleType = (C_MainData.mapCells[neighbor]&0xF0000000)>>28;
                    if(bubbleType !=1) {
                        // Adding 268435456 (1<<28) increments bits 28-31. The check above skips a
                        // cell whose field already reads 1, so a cell starting at 0 is struck once
                        // and later calls pass over it.
                        C_MainData.mapCells[neighbor] = C_MainData.mapCells[neighbor] + 268435456;
                        // hits is the counter in bits 24-27 minus one, floored at 0. A counter of
                        // 3 gives 2; a counter of 1 or 0 gives 0.
                        int hits = ((C_MainData.mapCells[neighbor]&0x0F000000) >> 24)-1;
                        if(hits <=0) {
                            hits=0;
                        }
                        // At zero the bomb goes off: the low bits are incremented, animation 2
                        // starts and chainTriggered is raised.
                        if(hits<=0){
                            ++C_MainData.mapCells[neighbor];
                            mNode[nodeIndex].spareFloatMh = 1.0f;
                            mNode[nodeIndex].setAnimation(2, 0);
                            C_MainData.chainTriggered=1;
                            CCMedia.PlayChoiceSound(16);
                        }
                        else {
                            // 0x0F0FFFFFF is the same value as 0xF0FFFFFF. It clears bits 24-27 so
                            // hits<<24 can write the lowered count back, e.g. 3 becomes 2.
                            C_MainData.mapCells[neighbor] = C_MainData.mapCells[neighbor]&0x0F0FFFFFF;
                            C_MainData.mapCells[neighbor] = (hits<<24)+C_MainData.mapCells[neighbor];
                            int effectNode = (C_MainData.mapCells[neighbor]&0x0FFF000)>>12;
                            spawnEffectNode(mNode[effectNode].mXVal, mNode[effectNode].mYVal, 33);
                            CCMedia.PlayChoiceSound(16);
                            if(CCSave.bubbleSkin==0) {
                                mNode[effectNode].setSpriteSequences(CCMouse00.bubbleSprites[mNode[effectNode].spareIntHh]);
                            }
                            else {
                                mNode[effectNode].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[effectNode].spareIntHh]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Actions 0, 2 and 1 are MotionEvent ACTION_DOWN, ACTION_MOVE and ACTION_UP. getAction() is
     * compared unmasked, so secondary-pointer down and up events match none of them. Input is
     * ignored while touchEnabled is below 1. This variant stores x in the *Pos fields.
     */
    public static void recordTouchX(MotionEvent event) {
        if(C_MainData.touchEnabled >= 1) {
            if(event.getAction() == 0) {
                C_MainData.touchDown=1;
                event.getX();
                C_MainData.touchX= (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchDownPos= (int)event.getX();
            }
            if(event.getAction() == 2) {
                C_MainData.touchMove =1;
                event.getX();
                event.getY();
                C_MainData.touchX = (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchMovePos = (int)event.getX();
            }
            if(event.getAction() ==1) {
                C_MainData.touchUp = 1;
                C_MainData.touchX = (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchUpPos =(int)event.getX();
            }
        }

    }

    /**
     * Same as recordTouchX, but the *Pos fields record y.
     */
    public static void recordTouchY(MotionEvent event) {
        if(C_MainData.touchEnabled >=1 ) {
            if(event.getAction() == 0) {
                C_MainData.touchDown = 1;
                event.getX();
                C_MainData.touchX = (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchDownPos = (int)event.getY();
            }
            if(event.getAction() ==2) {
                C_MainData.touchMove = 1;
                event.getX();
                event.getY();
                C_MainData.touchX = (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchMovePos = (int)event.getY();
            }
            if(event.getAction()==1) {
                C_MainData.touchUp = 1;
                C_MainData.touchX = (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchUpPos = (int)event.getY();
            }
        }

    }

    /**
     * Taps count only on a down touch, with levelSelectState at least 2 and no button already
     * selected. The touch is a 16x16 square around the finger. The first button hit wins, and
     * selectedButton becomes its index plus 1.
     */
    public static void checkLevelSelectTap(MotionEvent event) {
        if(C_MainData.levelSelectState >= 2) {
            if(C_MainData.selectedButton == 0) {
                if(event.getAction() == 0) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    int spriteId;

                    int button;
                    for(button = 0;button <= 2;++button) {
                        // the third button is only shown while more levels remain
                        if(!(C_MainData.currentLevel>=C_MainData.unlockedLevel || C_MainData.currentLevel>= 98) || button != 2) {
                            int buttonX;
                            int buttonY;
                            // Positions 0-2 are the layout that includes the third button.
                            // Positions 3-5 are used from level 98 on or once currentLevel reaches
                            // unlockedLevel. Both layouts use the same sprites.
                            if(C_MainData.currentLevel<C_MainData.unlockedLevel && C_MainData.currentLevel < 98) {
                                buttonX = CCMouse00.levelButtonPos[button][0];
                                buttonY= CCMouse00.levelButtonPos[button][1];
                            }
                            else {
                                buttonX = CCMouse00.levelButtonPos[button + 3][0];
                                buttonY= CCMouse00.levelButtonPos[button + 3][1];
                            }

                            spriteId = CCMouse00.levelButtonSprites[button];
                            if(Gbd.canvas.collideRectonSprite(x-8, y-8, x+8, y+8, spriteId, buttonX, buttonY)) {
                                C_MainData.selectedButton = button+1;
                                CCMedia.PlayChoiceSound(3);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    public static int isAlignedSlot(int col, int cur, float params0, int params1) {
        // The row comes from exact equality with rowY[0] + row*40 after truncating to int. An
        // offset y of rowY[0]+80 gives row 2. A y between rows leaves row at rowCount, and the
        // parity of rowCount then decides.
        int params2 = (int)(params0 - C_MainData.mapOffsetY);
        int row;
        for(row=0;row<C_MainData.rowCount;++row){
            if(params2==CCMouse00.rowY[0]+ row*40) {
                break;
            }
        }
        // Returns 1 only for an even row with cur on the outer column: columnX[0] when col is left
        // of cur, columnX[9] otherwise.
        return row%2 == 0 && (col<cur
                ?cur== CCMouse00.columnX[0]
                :cur==CCMouse00.columnX[9]) ? 1 : 0;
    }

    public static void setBubbleColor(int cur, int params1, int sprTo) {
        int neighbor = 0;
        for(int i=neighbor;i<=5;++i) {
            neighbor=cur+neighborOffsets[i];
            if(neighbor>=0) {
                   if(isEdgeBlocked(neighbor, cur) != 1) {
                       if(((C_MainData.mapCells[neighbor]&0xFF0)>>4)==33) {
                           int neighborNodeIndex = (C_MainData.mapCells[neighbor]&0xFFF000)>>12;
                           // spareIntHh must follow the new type because the sprite lookup below
                           // indexes by it.
                           mNode[neighborNodeIndex].spareIntHh= sprTo;
                           // The whole cell is rebuilt: node index in bits 12-23, sprTo as the
                           // type in bits 4-11, 1 in the low bits, and bits 24-31 cleared. Node 5
                           // with sprTo 2 gives 0x5021.
                           C_MainData.mapCells[neighbor] = (neighborNodeIndex<<12)+(sprTo<<4)+1;
                           // Re-reading yields the same index, since bits 12-23 were just written
                           // from it.
                           neighborNodeIndex = (C_MainData.mapCells[neighbor]&0xFFF000)>>12;
                           CCMedia.PlayChoiceSound(13);
                           spawnPairNodes(mNode[neighborNodeIndex].mXVal,mNode[neighborNodeIndex].mYVal,33);
                           if(CCSave.bubbleSkin==0) {
                               mNode[neighborNodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[neighborNodeIndex].spareIntHh]);
                           }
                           else {
                               mNode[neighborNodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[neighborNodeIndex].spareIntHh]);
                           }

                       }
                   }
            }
        }

    }

    public static void drawIdle(float deltaTime)
    {
    }

    public static void updateIdle(float deltaTime)
    {
    }

    /**
     * A down touch over sprite 444 at (389, 216) sets selectedButton to 1. It is ignored while a
     * button is already selected.
     */
    public final void checkRetryButtonTap(MotionEvent event) {
        if(event.getAction() == 0) {
            if(C_MainData.selectedButton == 0) {
                int x = (int)event.getX();
                int y = (int)event.getY();
                if(Gbd.canvas.collideRectonSprite(x-8, y-8, x+8, y+8, 444, 389, 216)) {
                    C_MainData.selectedButton = 1;
                    CCMedia.PlayChoiceSound(3);
                }
            }
        }
    }

    /**
     * Reacts only when startTapState equals state, so each caller chooses the phase this button
     * belongs to.
     */
    public final void checkStartButtonTap(MotionEvent event, int state) {
        if(C_MainData.startTapState == state) {
            if(event.getAction()==0) {
                if(C_MainData.selectedButton == 0) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    if(Gbd.canvas.collideRectonSprite(x-8, y-8, x+8, y+8, 132, 395, 175)){
                        C_MainData.selectedButton = 1;
                        CCMedia.PlayChoiceSound(3);
                    }
                }
            }
        }
    }

    /**
     * Unlike recordTouchX and recordTouchY, this ignores touchEnabled and sets no *Pos fields.
     */
    public final void recordTouch(MotionEvent event) {
        if(event.getAction() == 0) {
            C_MainData.touchDown = 1;
            C_MainData.touchX = (int)event.getX();
            C_MainData.touchY = (int)event.getY();
        }

        if(event.getAction() ==2) {
            C_MainData.touchMove = 1;
            C_MainData.touchX = (int)event.getX();
            C_MainData.touchY = (int)event.getY();
        }

        if(event.getAction() ==1) {
            C_MainData.touchUp = 1;
            C_MainData.touchX = (int)event.getX();
            C_MainData.touchY = (int)event.getY();
        }
    }


    /**
     * Any down touch anywhere starts the game. startTapState 1 stops later taps from replaying the
     * sound, and menuIntroState 0 restarts the intro steps.
     */
    public static void handleTapToStart(MotionEvent event) {
        if(C_MainData.startTapState ==0) {
            if(event.getAction()==0) {
                C_MainData.startTapState = 1;
                CCMedia.PlayChoiceSound(3);
                C_MainData.menuIntroState=0;
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
