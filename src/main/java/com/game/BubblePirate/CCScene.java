/*
 * Runs a bubble-shooter game as a set of scenes. onDrawFrame reads the frame delta and dispatches
 * on the static currentIndex: 0 init, 11 loading, 1 load, 2 fade, 9 title, 3 main menu, 4 and 5
 * level select, 6 stage start, 7 play, 8 scene change, 12 and 13 mode select, 10 exit.
 * onTouchEvent routes touches by C_MainData.touchScreen, and onKeyUp handles the back key. Every
 * sprite object is a CCNode from one static 700-entry pool, claimed by scanning for a node whose
 * mIsVisible is false. The board is C_MainData.cellFlags, one packed int per cell holding a state
 * nibble, a bubble type, the owning node index and two upper nibbles. A shot goes from
 * Touch_Game_Run through Ball_CHKBallTouch, resetLaunchNode and attachLaunchedBubble into the
 * grid, and matchAndClearCell and refreshAfterMove then pop, drop and reload.
 */
package com.game.BubblePirate;
import com.rabbit.gbd.Gbd;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.math.MathUtils;
import android.view.MotionEvent;
import com.rabbit.gbd.utils.CCTimer;
import com.rabbit.gbd.graphics.action.CCActionType;
import unnamed.StatsReporter;
import android.view.KeyEvent;
import com.evreNix.FyEvreNix;

/**
 * Implements CCObject, with almost all state static: the node pool lives here and the game
 * variables in C_MainData, so static helpers and instance callbacks see the same data. The
 * instance keeps only the loading clock read by isTimeout, the paused flag checked by onKeyUp, and
 * progress.
 */
public class CCScene implements CCObject {


    /**
     * Three sprite ids per ball-type index, drawn on top of each other at (240, 360) by
     * Ball_Type_Show_GameRun. There are 9 rows, so ballTypeIndex has to stay within 0-8.
     */
    public static final int[][] bubbleSpriteIds = {{437, 438, 439}, {416, 417, 418}, {434, 435, 436}, {440, 441, 442}, {419, 420, 421}, {422, 423, 424}, {425, 426, 427}, {428, 429, 430}, {431, 432, 433}};
    public static final int[] ballSpriteIds = {120, 121, 122, 123, 124, 125, 126, 127, 128, 129};
    public static final int[] frameIds = {40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50};
    /**
     * Background texture per themeIndex, loaded by updateStageStart and updateSceneChange.
     * updateStageIndex can produce at most 2 + 6 = 8 (level 70 or higher at difficulty 2), which
     * is the last of these nine names.
     */
    public static final String[] BgTextures = {"bj0.tex", "bj1.tex", "bj2.tex", "bj3.tex", "bj4.tex", "bj5.tex", "bj6.tex", "bj7.tex", "bj8.tex",};
    /**
     * Only entry 0 is read, by drawTopBanner, which draws it at (0, 728).
     */
    public static final int[] BgSpriteIds = {502, 502, 502, 502, 502, 502, 502, 502, 502, 502};
    /**
     * Per-theme sprite ids, one row per themeIndex. Columns 0-4 are the frame pieces
     * drawLauncherAndFrame places at fixed corners. Column 5 is the menu sprite that drawHud draws
     * and onTouchDown hit-tests, and column 6 replaces it while the pause menu is open. Columns 7
     * and 8 are drawn at X 9 and 471 on Y 592. Every row holds the same ids, so any themeIndex up
     * to 18 draws the same sprites.
     */
    public static final int[][] animFrameTable = {{29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}};
    /**
     * Read by drawHud as the sprite id, per themeIndex, of the line it draws at scrollY + 15. The
     * nine entries cover themeIndex 0-8.
     */
    public static final int[] frameDelays = {35, 35, 35, 35, 35, 35, 35, 35, 35};
    public static final int[] emptyInts = new int[0];
    /**
     * Centres of the three buttons of the prompt that checkStageEnd opens (touch mode 7).
     * selectChoice hit-tests and updateChoiceMenu draws at the same points, so a tap lands where
     * the sprite appears.
     */
    public static final int[][] anchorPositions = {{134, 449}, {247, 449}, {361, 449}};
    /**
     * Sprite per prompt button. It is used both to draw the button and as the shape
     * collideRectonSprite tests, so each hit area follows its drawing.
     */
    public static final int[] choiceSpriteIds = {414, 411, 413};
    public static final int[] iconIdsAlt = {412, 412, 412};
    /**
     * Main-menu button centres by 0-based button number. handleButtonSelect tests 0, 2, 3 and 4,
     * the same four that drawIdleEffect draws; entries 1 and 5 are not tested.
     */
    public static final int[][] ballPositions = {{379, 401}, {379, 401}, {383, 488}, {343, 567}, {426, 567}, {297, 567}};
    /**
     * Sprite ids paired with ballPositions. For buttons 3 and 4, drawIdleEffect substitutes 95 or
     * 96 while sound or music is off, both when drawing and when pulsing.
     */
    public static final int[] ballTypeIds = {87, 87, 501, 92, 93, 91};
    public static final int[][] bonusPositions = {{160, 300}, {288, 156}};
    public static final int[] bonusIds = {132, 132};
    /**
     * Pause-menu item centres. drawMenuSlide pulses the pressed item at its entry, and onTouchDown
     * hit-tests entries 0-4 here. At full scale, drawMenuSlide places its items at these same
     * points.
     */
    public static final int[][] SlotPositions = {{240, 249}, {240, 349}, {240, 449}, {189, 543}, {284, 543}, {164, 543}};
    /**
     * Sprite per pause-menu item, also the shape onTouchDown tests. Items 3 and 4 are drawn as 160
     * and 161 while sound or music is off, but the hit test keeps these ids.
     */
    public static final int[] ItemSpriteIds = {163, 165, 166, 158, 159, 157};
    public static final int[] ItemTypeIds = {163, 165, 166, 158, 159, 157};
    /**
     * Shake steps for animateWobble, read at wobbleTimer % 15, so in play only entries 0-14 are
     * reached. Those fifteen sum to 0, so any 15 consecutive steps add nothing to offsetX or
     * offsetY overall.
     */
    public static int[] rowOffsets = {0, -1, 1, -2, 2, -1, 1, -2, 2, -2, 2, -1, 1, -2, 2, -1, 1, 0, 0, 0, 0};
    /**
     * Cell-index steps to the six neighbours in the staggered grid of alternating 10- and 9-cell
     * rows: -1 and +1 in the same row, -10 and -9 in the row above, +9 and +10 below. Example:
     * cell 12, third in row 1, touches 11, 13, 2, 3, 21 and 22. isEdgeBlocked catches a step that
     * wraps over a row end.
     */
    public static final int[] neighborOffsets = {-1, 1, -10, -9, 9, 10};
    /**
     * Pixel offsets in the same order as neighborOffsets: 46 px to a side neighbour, 40 px between
     * rows and a 23 px stagger. spawnBubble places a new bubble with them.
     */
    public static final int[][] hexNeighborOffsets = {{-46, 0}, {46, 0}, {-23, -40}, {23, -40}, {-23, 40}, {23, 40}};
    /**
     * Cell steps to the up, side and down neighbour on the left of a touched bubble, matching the
     * pixel offsets in leftCornerOffsets. Ball_CHKBallTouch uses row 1 when isAlignedSlot reports
     * the touched bubble on the outer column of an even row, and row 0 otherwise. It reads the
     * three columns in the distance order it has sorted.
     */
    public static final int[][] leftNeighborOffsets = {{-10, -1, 9}, {-9, -1, 10}};
    public static final int[][][] leftCornerOffsets = {{{-23, -40}, {-46, 0}, {-23, 40}}, {{23, -40}, {-46, 0}, {23, 40}}};
    /**
     * Right-hand counterpart of leftNeighborOffsets, paired with rightCornerOffsets and chosen the
     * same way.
     */
    public static final int[][] rightNeighborOffsets = {{-9, 1, 10}, {-10, 1, 9}};
    public static final int[][][] rightCornerOffsets = {{{23, -40}, {46, 0}, {23, 40}}, {{-23, -40}, {46, 0}, {-23, 40}}};
    public static final int[] ballOffsets = {-10, -9, -1, 1, 9, 10, -20, -19, -18, -11, -8, -2, 2, 8, 11, 18, 19, 20, 0};
    /**
     * Pixel X offsets that Ball_CHKLimit_CS adds to a bubble's X before comparing with its x
     * argument. offsetIndex selects one of the 19 entries.
     */
    public static final int[] xLimitOffsets = {23, -23, 46, -46, 23, -23, 46, 0, -46, 69, -69, 92, -92, 69, -69, 46, 0, -46, 0};
    public static final float[] angles = {-120.0F, -60.0F, -180.0F, 0.0F, -240.0F, -300.0F, -120.0F, -90.0F, -60.0F, -150.0F, -30.0F, -180.0F, 0.0F, -210.0F, -330.0F, -240.0F, -270.0F, -300.0F, -90.0F};
    public static C_MainData mainData = null;
    /**
     * The shared node pool, 700 entries made by the constructor. Most spawners scan 0..cellCount,
     * which updateStageStart sets to 650. spawnChildNode and spawnBonusEffect search 450-697,
     * spawnSideEffect starts at 698, and spawnBall and ClrAllEVT cover the whole pool.
     */
    public static CCNode[] mNode = null;
    public final static CCMouse00 emptyMouse = null;
    /**
     * Made in the constructor and handed to the canvas by initGame.
     */
    public static CCInterfaceListerner completionListener = null;
    /**
     * Scene number for onDrawFrame's switch. After construction it is changed only through
     * setSceneCtrl.
     */
    public static int currentIndex = 0;
    public static long startTime = 0;
    /**
     * Time in milliseconds saved by markTickTime. isTimeout compares against it to hold the
     * loading scene for at least 3 seconds.
     */
    public long lastTickMillis;
    public long lastTime;
    /**
     * Set by onPause while the main menu (scene 3) is current. onKeyUp then ignores one back press
     * there and clears the flag.
     */
    public boolean paused = false;

    public float progress = 0.0F;

    /**
     * Builds the pool and the listener, then marks the clock, so the 3-second loading wait counts
     * from construction. currentIndex 0 makes the first onDrawFrame run init.
     */
    public CCScene() {
        mainData = new C_MainData();
        mNode = new CCNode[700];
        completionListener = new CCInterfaceListerner(this);
        // Every slot gets a node up front, so later scans can test mIsVisible without null checks.
        for (int _i = 0; _i < mNode.length; _i++) {
            mNode[_i] = new CCNode();
        }

        currentIndex = 0;
        markTickTime();
    }


    /**
     * Moves the flying ball (currentBall) one step ahead, by its velocity times interval, and
     * tests that point against the board. On contact with a resting bubble it picks the free cell
     * beside it that is nearest in height, stores it as the landing target and returns 1. It
     * returns 0 when nothing was touched or when an item absorbed the shot. Once a landing exists
     * it only returns 1; when landingState is 2 it also snaps the ball through resetLaunchNode,
     * which receives age.
     */
    public static int Ball_CHKBallTouch(float interval, float age) {
        int XL = 0;
        int YL = 0;
        int hit = 0;
        int i = 0;

        int candidateRows = 3;
        // Four slots preset to 65535. The first three hold the distances and row indices of the
        // above, same and below candidates.
        int[] rowDistances = new int[4];
        int[] rowOrder = new int[4];

        int slot;
        for (slot = 0; slot <= 3; slot++) {
            rowDistances[slot] = 65535;
            rowOrder[slot] = 65535;
        }

        // No ball in flight: there is nothing to test, and landingState is left as it is.
        if (C_MainData.shotActive <= 0) return 0;
        int shot = C_MainData.currentBall;
        // Testing the predicted position catches contact one step before the balls would overlap.
        float MovePos_X = mNode[shot].mXVal + (mNode[shot].velocityX * interval);
        float MovePos_Y = mNode[shot].mYVal + (mNode[shot].velocityY * interval);
        XL = (int) MovePos_X;

        // Clamping to 28..452 keeps the test point inside the field, so a ball running along a
        // wall is tested at the wall's X.
        if (XL <= 28) XL = 28;
        if (XL >= 452) XL = 452;

        YL = (int) (MovePos_Y);

        int landing = C_MainData.landingState;
        // Once a target is chosen, landingState stays at 1 or more and no further touch tests run;
        // state 2 hands control to resetLaunchNode.
        if (landing >= 1) {
            if (landing == 2) resetLaunchNode(age);
            return 1;
        }

        // handleCollision covers the top of the board. A result of 1 means the ball reached row 0
        // and was snapped there, or left the screen and was recycled, so the bubble scan is
        // skipped.
        hit = handleCollision(shot, XL, MovePos_Y);
        if (hit == 1) return 1;
        // Every pool node below cellCount except the shot is checked. Only visible nodes resting
        // in animation 1 whose cell is in state 1 can stop the ball.
        for (int i2 = 0; i2 < C_MainData.cellCount; i2++) {
            if (i2 == shot) continue;
            if (mNode[i2].mIsVisible) {
                if (mNode[i2].currentAnim == 1) {
                    int BallNo = i2;
                    int t0 = mNode[BallNo].cellIndex;
                    if ((C_MainData.cellFlags[t0] & 0xf) == 1) {
                        int BXL = (int) mNode[BallNo].mXVal;
                        int BYL = (int) mNode[BallNo].mYVal;
                        int Ray1 = 16;
                        int Ray2 = 19;
                        i = 0;
                        // squared touch distance
                        int A = 1122;
                        int ballCell = mNode[BallNo].cellIndex;
                        // The type comes from bits 4-11 of the touched cell, as spawnBubbleGrid
                        // packs it.
                        int ballType = C_MainData.cellFlags[ballCell];
                        ballType = ballType & 0xff0;
                        ballType = ballType >> 4;

                        // A touch means the squared centre distance is at most 1122, about 33.5 px.
                        // For example, dx=30 and dy=15 give 900+225=1125, which is not a touch.
                        if (CHKTwoBallTouch(XL, YL, BXL, BYL, Ray1, Ray2, A) == 1) {
                            // Types 9 and 10 do not become landing points. For them the else
                            // branch bumps the cell's state from 1 to 2, sets the timer to 1,
                            // starts animation 2 and raises specialTouchFlag, and the ball flies
                            // on.
                            if (ballType != 10 && ballType != 9) {
                                if (isTouchIgnored(mNode[BallNo].cellIndex, BallNo) != 1) {
                                    if (useItemCell(mNode[BallNo].cellIndex, BallNo, shot) == 1) {
                                        C_MainData.specialHitFlag = 1;
                                        // The item took the shot: the move is over and the next ball comes.
                                        C_MainData.moveDone = 1;
                                        C_MainData.shotActive = 0;
                                        C_MainData.landingState = 0;
                                        return 0;
                                    }

                                    int targetX = 0;
                                    float targetY = 0;
                                    int aligned = 0;
                                    int parity = 0;
                                    int shotX = 0;
                                    int leftCell = 0;
                                    int rightCell = 0;
                                    int candidateCount = 3;

                                    int touchedCell = mNode[BallNo].cellIndex;
                                    // Candidate row Ys are one row above (BYL - 40), the touched
                                    // row, and one row below (BYL + 40). If the row above would
                                    // lie above row 0, its Y is replaced by 0, so its distance
                                    // becomes YL and it normally sorts last.
                                    int oldYPos = BYL;
                                    oldYPos -= 40;
                                    float BallPVal = mNode[BallNo].mYVal;
                                    oldYPos = BallPVal - 40.0F < CCMouse00.rowY[0] + C_MainData.scrollY ? 0 : oldYPos;
                                    int newYPos = BYL + 40;
                                    // Example: a touched bubble at BYL 200 and the ball at YL 215
                                    // give distances 55, 15 and 25. The sort below then tries the
                                    // same row first, then below, then above.
                                    int s1 = Math.abs((YL - oldYPos));
                                    int s2 = Math.abs((YL - BYL));
                                    int s3 = Math.abs((YL - newYPos));

                                    rowDistances[0] = s1;
                                    rowDistances[1] = s2;
                                    rowDistances[2] = s3;
                                    rowOrder[0] = 0;
                                    rowOrder[1] = 1;
                                    rowOrder[2] = 2;

                                    // sort the three candidate rows by vertical distance
                                    for (int i3 = 0; i3 < candidateRows - 1; i3++) {
                                        if (rowDistances[i3] > rowDistances[i3 + 1]) {
                                            int v = rowDistances[i3];
                                            rowDistances[i3] = rowDistances[i3 + 1];
                                            rowDistances[i3 + 1] = v;
                                            int q = rowOrder[i3];
                                            rowOrder[i3] = rowOrder[i3 + 1];
                                            rowOrder[i3 + 1] = q;
                                            // Setting i3 to -1 restarts the pass after each swap,
                                            // so the loop ends only when the three are in order.
                                            // Equal distances keep the order above, same, below.
                                            i3 = -1;
                                        }
                                    }

                                    aligned = isAlignedSlot(XL, BXL, mNode[BallNo].mYVal, shot);
                                    // parity picks the row-parity variant of the neighbour tables.
                                    // Index 0/1/2 in them means row above, same row, row below.
                                    parity = aligned == 0 ? 0 : 1;
                                    boolean noFreeSlot = true;

                                    // A ball left of the touched bubble looks at its left-hand
                                    // neighbours. At equal X or to the right, it uses the
                                    // right-hand ones.
                                    if (XL < BXL) {
                                        i = 0;
                                        while (i <= candidateCount - 1) {
                                            // A candidate is skipped if its index is negative, if
                                            // reaching it crosses a row end (isEdgeBlocked), or if
                                            // it is occupied. The first one that passes, in
                                            // distance order, becomes the landing cell.
                                            if (touchedCell + leftNeighborOffsets[parity][rowOrder[i]] < 0) i++;
                                            else if (isEdgeBlocked(touchedCell + leftNeighborOffsets[parity][rowOrder[i]], touchedCell) == 1) i++;
                                            else if ((C_MainData.cellFlags[touchedCell + leftNeighborOffsets[parity][rowOrder[i]]] & 0xf) == 1) i++;
                                            else {
                                                leftCell = touchedCell + leftNeighborOffsets[parity][rowOrder[i]];
                                                noFreeSlot = false;
                                                // The target is the touched bubble's position plus
                                                // the chosen corner offset. Up-left on parity 0 from
                                                // (240, 200) gives (217, 160).
                                                targetX = BXL + leftCornerOffsets[parity][rowOrder[i]][0];
                                                targetY = BallPVal + leftCornerOffsets[parity][rowOrder[i]][1];
                                                // The shot node keeps the chosen cell index.
                                                // attachLaunchedBubble later writes the shot into
                                                // that cell through assignBubbleSlot.
                                                mNode[shot].cellIndex = leftCell;
                                                break;
                                            }
                                        }
                                    } else {
                                        i = 0;

                                        while (i <= candidateCount - 1) {
                                            if (touchedCell + rightNeighborOffsets[parity][rowOrder[i]] < 0) {
                                                i++;
                                            } else {
                                                if (isEdgeBlocked(touchedCell + rightNeighborOffsets[parity][rowOrder[i]], touchedCell) == 1) {
                                                    i++;
                                                } else {
                                                    if ((C_MainData.cellFlags[touchedCell + rightNeighborOffsets[parity][rowOrder[i]]] & 0xf) == 1) {
                                                        i++;
                                                    } else {
                                                        rightCell = touchedCell + rightNeighborOffsets[parity][rowOrder[i]];
                                                        noFreeSlot = false;
                                                        targetX = BXL + rightCornerOffsets[parity][rowOrder[i]][0];
                                                        targetY = BallPVal + rightCornerOffsets[parity][rowOrder[i]][1];
                                                        mNode[shot].cellIndex = rightCell;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // All three candidates are blocked, so this bubble cannot hold
                                    // the shot and the scan moves on to the next one.
                                    if (noFreeSlot) continue;
                                    shotX = (int) mNode[shot].mXVal;
                                    // moveLeftFlag 1 means the ball sits at or right of its target
                                    // and has to move left to reach it.
                                    if (shotX >= targetX) {
                                        C_MainData.moveLeftFlag = 1;
                                    } else {
                                        C_MainData.moveLeftFlag = 0;
                                    }
                                    // From here landingState is 1. updateBoard raises it to 2 in
                                    // the next frame, and the call after that snaps the ball in
                                    // through resetLaunchNode.
                                    C_MainData.landingState = 1;
                                    C_MainData.targetX = targetX;
                                    // targetY is stored without the board scroll, scrollY.
                                    C_MainData.targetY = (int) (targetY - C_MainData.scrollY);
                                    return 1;
                                }
                            } else {

                                // The state nibble goes from 1 to 2, so this bubble no longer
                                // passes the state-1 tests that matching and touching use.
                                C_MainData.cellFlags[t0]++;
                                mNode[BallNo].timer = 1;
                                mNode[BallNo].setAnimation(2, 0);
                                C_MainData.specialTouchFlag = 1;
                            }
                        }
                    }
                }
            }
        }
        // No bubble was touched this step.
        return 0;
    }

    /**
     * Returns 0 only when the given cell is occupied and its ball's X plus
     * xLimitOffsets[offsetIndex] equals x. A negative or empty cell gives 1.
     */
    public static int Ball_CHKLimit_CS(int x, int cell, int offsetIndex) {
        int Limit = 1;
        int CBI = -1;
        int CAX = 0;

        CBI = cell;
        if (CBI >= 0) {
            int CCT = C_MainData.cellFlags[CBI] & 0xf;
            if (CCT != 1) return Limit;
            CCT = C_MainData.cellFlags[CBI];
            // Bits 12-23 give the node whose X is compared.
            CCT = (CCT & 0xfff000) >> 12;
            CAX = (int) mNode[CCT].mXVal;
            // Example: offsetIndex 2 adds 46, so a bubble at X 194 matches x 240 and the result is
            // 0.
            CAX += xLimitOffsets[offsetIndex];
            if (CAX == x) Limit = 0;
        }
        return Limit;
    }

    /**
     * Returns the row holding cell by walking the row ranges 0-9, 10-18, 19-28 and so on. Cell 15
     * gives 1 and cell 25 gives 2. A cell beyond rowCount rows gives rowCount.
     */
    public static int Ball_Get_H(int cell) {
        int r = 0, q = 0, Q = -1, R;

        // rows alternate between 10 and 9 cells
        for (r = 0; r < C_MainData.rowCount; r++) {
            if (q == 0) {
                Q++;
                R = Q + 9;
            } else {
                Q++;
                R = Q + 8;
            }
            if (cell >= Q && cell <= R) return r;
            q = q ^ 1;
            Q = R;
        }
        return r;
    }

    /**
     * Fills colorPool with the distinct colours 1-7 of the bubbles resting on the board (state 1)
     * and sets lastColorIndex to the last filled index. The callers'
     * MathUtils.random(lastColorIndex) then draws only colours still in play. Types outside 1-7
     * are ignored, and if none are found the pool holds defaultColor alone.
     */
    public static void Ball_MakeRandom() {
        int[] colors = new int[7];
        int colorCount = 0;
        int CAns = 0, cns = 0;

        for (CAns = 0; CAns < 7; CAns++) colors[CAns] = 0;
        CAns = 0;
        for (cns = 0; cns < C_MainData.cellCount; cns++) {
            if ((C_MainData.cellFlags[cns] & 0xf) != 1) continue;
            CAns = C_MainData.cellFlags[cns];
            CAns &= 0xff0;
            CAns = CAns >> 4;
            if (CAns < 1 || CAns > 7) continue;
            colors[colorCount] = CAns;
            colorCount++;
            // The colour just added is dropped again if an earlier entry equals it. Board colours
            // 3, 5, 3 leave colors as 3, 5 with colorCount 2.
            if (colorCount >= 2) {
                int repeat = colorCount - 1;
                for (int k = repeat; k > 0; k--) {
                    if (colors[repeat] == colors[k - 1]) {
                        colorCount = colorCount - 1;
                        colors[colorCount] = 0;
                        break;
                    }
                }
            }
            // Seven distinct colours is the most there can be, so the scan can stop.
            if (colorCount >= 7) break;
        }
        if (colorCount >= 1) {
            C_MainData.lastColorIndex = colorCount - 1;
        } else {
            C_MainData.lastColorIndex = 0;
            colors[0] = C_MainData.defaultColor;
            colorCount = 1;
        }


        // Only the first colorCount entries are written. Entries past them keep older values and
        // lie beyond lastColorIndex.
        for (int jk = 0; jk < colorCount; jk++) C_MainData.colorPool[jk] = colors[jk];
    }

    /**
     * Popup life cycle: state 1 grows popupScale to 1. A key press plays the smile animation, then
     * state 2 shrinks the popup back to 0.01, and on close it sets popupResult 0 and gives the
     * touches back to the game (touch mode 3).
     * animating stays 1 while any of this moves.
     */
    public static void Ball_Type_Show_GameRun(float age) {
        if (C_MainData.ballTypeShowState < 1) return;
        CCMouse00.drawOverlay(7, C_MainData.popupScale);
        // Each sprite is drawn scaled by popupScale about (240, 360), so the popup grows and
        // shrinks as one piece over the overlay.
        Gbd.canvas.writeSprite(415, 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);

        Gbd.canvas.writeSprite(bubbleSpriteIds[C_MainData.ballTypeIndex][0], 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        Gbd.canvas.writeSprite(bubbleSpriteIds[C_MainData.ballTypeIndex][1], 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        Gbd.canvas.writeSprite(bubbleSpriteIds[C_MainData.ballTypeIndex][2], 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);

        if (C_MainData.ballTypeShowState == 1) {
            if (C_MainData.popupScale >= 1) {
                C_MainData.popupScale = 1.0F;
                C_MainData.choiceBusy = 0;
            } else {
                C_MainData.choiceBusy = 1;
                // popupScale gains 3.02 × age per call, so from 0.01 it reaches 1 once age has
                // summed to about 0.33.
                C_MainData.popupScale += age * 1.51 * 2;
            }
        }
        //InputKey
        if (C_MainData.buttonAnimating != 1 || C_MainData.selectedButton - 1 != 0) {
            Gbd.canvas.writeSprite(444, 240 + (149 * C_MainData.popupScale), 360 - (144 * C_MainData.popupScale), 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        }
        if (C_MainData.selectedButton == 1 && C_MainData.ballTypeShowState == 1) {
            // choiceTimer gains 90 × age per call, so the press completes once age has summed to
            // about 0.33.
            C_MainData.choiceTimer += 30 * age * 2 * 1.5F;
            C_MainData.buttonAnimating = 1;

            Menu_BigSmail_Show(age, 444, 7, 389, 216);

            C_MainData.choiceBusy = 1;
            if ((int) C_MainData.choiceTimer >= 30) {
                C_MainData.buttonAnimating = 0;
                C_MainData.ballTypeShowState = 2;
                C_MainData.selectedButton = 0;
                C_MainData.choiceTimer = 0;
                C_MainData.choiceBusy = 0;
                // Pad_Key_Clr sets the pulse back to scale 1 and growing, ready for the next
                // press.
                Pad_Key_Clr();
            }
        }
        if (C_MainData.ballTypeShowState == 2) {
            C_MainData.popupScale -= age * 1.51 * 2;
            if (C_MainData.popupScale <= 0.01) {
                C_MainData.ballTypeShowState = 0;
                C_MainData.popupResult = 0;
                C_MainData.popupScale = 0.01F;
                C_MainData.choiceBusy = 0;
                C_MainData.touchScreen = 3;
                C_MainData.selectedButton = 0;
            } else C_MainData.choiceBusy = 1;
        }
    }

    /**
     * Recycles every visible node across all 700 entries, the effect ranges included. The
     * scene-switch methods call it before loading a new texture.
     */
    public static void ClrAllEVT() {
        for (int rs = 0; rs < mNode.length; rs++) {
            if (mNode[rs].mIsVisible) mNode[rs].recycle();
        }
    }

    /**
     * Only the squared centre distance is compared with limit. A distance exactly equal to limit
     * counts as a touch.
     */
    public static int CHKTwoBallTouch(int x1, int y1, int x2, int y2, int radius1, int radius2, int limit) {
        int T = 0;
        int XS = 0;
        int YS = 0;
        XS = Math.abs((x1 - x2));
        YS = Math.abs((y1 - y2));
        // Example: centres 20 apart in X and 25 in Y give 400 + 625 = 1025. That is a touch for
        // limit 1122 but not for 841.
        int dis = XS * XS + YS * YS;
        if (dis <= limit) {
            T = 1;
            return T;
        }
        return T;
    }

    /**
     * Clears only the flags. touchX and touchY keep the last position, so an event is acted on
     * once while its coordinates stay readable.
     */
    public static void ClrPadKey() {
        C_MainData.touchDown = 0;
        C_MainData.touchMove = 0;
        C_MainData.touchUp = 0;
    }

    /**
     * Same grow, smile and shrink cycle as the ball-type popup, but it closes with popupResult 1
     * and leaves touchScreen untouched.
     */
    public static void HelpShow_GameRun(float age) {
        if (C_MainData.helpShowState < 1) return;
        CCMouse00.drawOverlay(7, C_MainData.popupScale);
        Gbd.canvas.writeSprite(132, 237, 378, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);

        if (C_MainData.helpShowState == 1) {
            if (C_MainData.popupScale >= 1) {
                C_MainData.popupScale = 1.0F;
                C_MainData.choiceBusy = 0;
            } else {
                C_MainData.choiceBusy = 1;
                C_MainData.popupScale += age * 1.510 * 2;
            }
        }

        //InputKey
        if (C_MainData.buttonAnimating != 1 || C_MainData.selectedButton - 1 != 0) {
            // At scale 1 this copy sits at (395, 175), the point checkStartButtonTap tests.
            Gbd.canvas.writeSprite(132, 237 + (158 * C_MainData.popupScale), 378 - (203 * C_MainData.popupScale), 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        }
        if (C_MainData.selectedButton == 1 && C_MainData.helpShowState == 1) {
            C_MainData.choiceTimer += 30 * age * 2 * 1.5F;
            C_MainData.buttonAnimating = 1;

            Menu_BigSmail_Show(age, 132, 7, 395, 175);

            C_MainData.choiceBusy = 1;
            if ((int) C_MainData.choiceTimer >= 30) {
                C_MainData.buttonAnimating = 0;
                C_MainData.helpShowState = 2;
                C_MainData.selectedButton = 0;
                C_MainData.choiceTimer = 0;
                C_MainData.choiceBusy = 0;
                Pad_Key_Clr();
            }
        }
        //InputKeyis End

        if (C_MainData.helpShowState == 2) {
            C_MainData.popupScale -= age * 1.51 * 2;
            if (C_MainData.popupScale <= 0.01) {
                C_MainData.helpShowState = 0;
                C_MainData.popupResult = 1;
                C_MainData.popupScale = 0.01F;
                C_MainData.choiceBusy = 0;
            } else C_MainData.choiceBusy = 1;
        }
    }



    /**
     * Counts kingDelValue down toward CCSave.kingValue while kingDelState is set. kingDelTimer
     * gains 60 × age per call, and the value drops on a call where the truncated timer reads
     * exactly 1 or 2. At 3 or more it drops again, plays sound 7 and the timer restarts. A call
     * whose timer skips past 1 or 2 skips that drop.
     */
    public static void KingDelShow(float age) {
        if (C_MainData.kingDelState < 1) return;
        C_MainData.kingDelTimer += age * 30 * 2;
        if ((int) C_MainData.kingDelTimer == 1) C_MainData.kingDelValue--;
        if ((int) C_MainData.kingDelTimer == 2) C_MainData.kingDelValue--;
        if ((int) C_MainData.kingDelTimer >= 3) {
            C_MainData.kingDelTimer = 0;
            C_MainData.kingDelValue--;
            CCMedia.PlayChoiceSound(7);
        }
        // Reaching or passing kingValue pins the value there and ends the countdown.
        if (C_MainData.kingDelValue <= CCSave.kingValue) {
            C_MainData.kingDelValue = CCSave.kingValue;
            C_MainData.kingDelState = 0;
        }
    }

	
	// cell index offsets of the six neighbours in the bubble grid
	public static final int[] NEIGHBOR_OFFSETS = {-1, 1, -10, -9, 9, 10};
	
	/**
	 * Shows a rating for the drop count stored in dropCount of the given node.
	 */
	public static void MakeEvaluateEVT(final int node) {
        int rank;
        // Thresholds: 17 or more gives rank 5, 14-16 rank 4, 11-13 rank 3, 8-10 rank 2 and 5-7
        // rank 1; below 5 nothing is shown. dropCount is zeroed on every path, so each drop is
        // rated once.
        if (mNode[node].dropCount >= 17) {
            rank = 5;
        }
        else if (mNode[node].dropCount >= 14) {
            rank = 4;
        }
        else if (mNode[node].dropCount >= 11) {
            rank = 3;
        }
        else if (mNode[node].dropCount >= 8) {
            rank = 2;
        }
        else {
            if (mNode[node].dropCount < 5) {
                mNode[node].dropCount = 0;
                return;
            }
            rank = 1;
        }
        mNode[node].dropCount = 0;
        int i = 0;
        // The marker takes the first free node below cellCount. With none free, the rating is
        // dropped.
        while (i < C_MainData.cellCount) {
            if (!mNode[i].mIsVisible) {
                mNode[i].type = rank;
                mNode[i].activate(240.0f, 520.0f, 0.0f);
                // The rank selects its sprite set from evaluateSprites. Make_ComboEVT uses entry 0
                // of the same table.
                mNode[i].setSpriteSequences(CCMouse00.evaluateSprites[mNode[i].type]);
                mNode[i].setKeyframes(CCMouse00.animData);
                mNode[i].setCallback(new CCMouse00(mNode[i]));
                mNode[i].mDepth = 7;
                mNode[i].poolIndex = i;
                mNode[i].setAnimation(11, 0);
                mNode[i].autoDraw = 1;
                mNode[i].mScaleX = 0.1f;
                mNode[i].mScaleY = 0.1f;
                mNode[i].timer = 20.0f;
                break;
            }
            ++i;
        }
    }
	
	/**
	 * Spawns burst pieces at (x, y). Each piece takes the first free node below cellCount, gets
	 * sprite set j of shackleBombSprites and keeps j in spareIntR. If the pool runs out, the
	 * remaining pieces are not shown. clearType5Near calls it with part 0.
	 */
	public static void MakeShackleBombEVT(final float x, final float y, final int unused, final int part) {
        int first;
        int last;
        // When part is 0, pieces 0-3 spawn with a sound; otherwise pieces 4-9 spawn silently. Each
        // piece takes the first free node, and pieces are lost when the pool runs out.
        if (part == 0) {
            CCMedia.PlayChoiceSound(15);
            first = 0;
            last = 3;
        }
        else {
            first = 4;
            last = 9;
        }
        int j = first;
        while (j <= last) {
            for (int k = 0; k < C_MainData.cellCount; ++k) {
                if (!mNode[k].mIsVisible) {
                    mNode[k].activate(x, y, 0.0f);
                    mNode[k].setSpriteSequences(CCMouse00.shackleBombSprites[j]);
                    mNode[k].setKeyframes(CCMouse00.animData);
                    mNode[k].setCallback(new CCMouse00(mNode[k]));
                    mNode[k].mDepth = 4;
                    mNode[k].poolIndex = k;
                    mNode[k].setAnimation(32, 0);
                    mNode[k].spareIntR = j;
                    mNode[k].autoDraw = 1;
                    break;
                }
            }
            j++;
        }
    }
	/**
	 * Shows a combo marker near where the node landed and adds the combo bonus to score. landingY,
	 * which attachLaunchedBubble records, is preferred over the current Y. The marker goes 50 px
	 * below it and is clamped to X 32..268 and Y 68..360. Example: landingY 400 gives 450, which
	 * is clamped to 360.
	 */
	public static void Make_ComboEVT(final int node) {
        float x = mNode[node].mXVal;
        int top;
        if (mNode[node].landingY == 0) {
            top = (int)mNode[node].mYVal;
        }
        else {
            top = mNode[node].landingY;
        }
        float y = top + 50.0f;
        if ((int)y <= 68) {
            y = 68.0f;
        }
        if ((int)y >= 360) {
            y = 360.0f;
        }
        if ((int)x <= 32) {
            x = 32.0f;
        }
        if ((int)x >= 268) {
            x = 268.0f;
        }
        int i = 0;
        // The score is added inside the search, so with no free node below cellCount the bonus is
        // lost along with the marker.
        while (i < C_MainData.cellCount) {
            if (!mNode[i].mIsVisible) {
                mNode[i].type = 0;
                mNode[i].activate(x, y, 0.0f);
                mNode[i].setSpriteSequences(CCMouse00.evaluateSprites[mNode[i].type]);
                mNode[i].setKeyframes(CCMouse00.animData);
                mNode[i].setCallback(new CCMouse00(mNode[i]));
                mNode[i].mDepth = 7;
                mNode[i].poolIndex = i;
                mNode[i].setAnimation(11, 0);
                mNode[i].autoDraw = 1;
                mNode[i].mScaleX = 0.8f;
                mNode[i].mScaleY = 0.8f;
                mNode[i].timer = 20.0f;
                // A comboCount of 4 gives index 3. Any index above 9 uses entry 10, and the entry
                // is multiplied by 10 into the score.
                mNode[i].order = mNode[node].comboCount - 1;
                ++C_MainData.comboCount;
                if (mNode[i].order <= 9) {
                    C_MainData.score += CCMouse00.comboScores[mNode[i].order] * 10;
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
	
	/**
	 * Draws spriteId at (x, y) scaled by the shared pulse bigSmileScale. Every press animation
	 * uses it, or copies its steps as updateStatsDisplay does, so only one pulse can run at a
	 * time. Pad_Key_Clr restarts it.
	 */
	public static void Menu_BigSmail_Show(final float dt, final int spriteId, final int depth, final float x, final float y) {
        if (C_MainData.bigSmileShrink == 0) {
            // Grows by 2.02 * dt per call until 1.3, then shrinks. The scale then stays at 1.0
            // until Pad_Key_Clr starts the growth again.
            C_MainData.bigSmileScale = (float)(C_MainData.bigSmileScale + dt * 1.01 * 2.0);
        }
        else {
            C_MainData.bigSmileScale = (float)(C_MainData.bigSmileScale - dt * 1.01 * 2.0);
        }
        // With dt 0.05 the scale runs 1.101, 1.202, 1.303, turns, then 1.202, 1.101, and holds at
        // 1.0.
        if (C_MainData.bigSmileScale >= 1.3f) {
            C_MainData.bigSmileShrink = 1;
        }
        if (C_MainData.bigSmileScale <= 1.0f) {
            C_MainData.bigSmileScale = 1.0f;
        }
        final CCCanvas canvas = Gbd.canvas;
        final float scale = C_MainData.bigSmileScale;
        canvas.writeSprite(spriteId, x, y, depth, 1.0f, 1.0f, 1.0f, 1.0f, scale, scale, 0.0f, false, false);
    }
	
	/**
	 * Restarts the pulse and drops a pending release. Press animations call it when they finish,
	 * and several non-play scenes call it every frame so no pulse or release carries into them.
	 */
	public static void Pad_Key_Clr() {
		C_MainData.bigSmileShrink = 0;
		C_MainData.bigSmileScale = 1.0f;
		C_MainData.touchUp = 0;
		
	}
	
	
	/**
	 * idleTime feeds the hint in drawHud, which appears at 600. Touch_Game_Run sets it back to 0
	 * on an item press. From 0 it takes dt summing to about 667 to reach 600.
	 */
	public static void PlayTimeCHK(final float dt) {
        if (C_MainData.clearState == 0 && C_MainData.timerStopped == 0) {
            // Adds 0.9 * dt per call, capped at 600. Time is frozen while the stage is cleared or
            // the timer is stopped.
            C_MainData.idleTime += dt * 30.0f * 2.0f * 1.5f / 100.0f;
            if (C_MainData.idleTime >= 600.0f) {
                C_MainData.idleTime = 600.0f;
            }
        }
    }
	
	// cell layout: bits 0-3 state, 4-11 bubble type, 12-23 node index
	public static void arrangeBubbles() {
		// queue holds cell or node indices and is sized to the pool; delays holds at
		// most 140 fall delays.
		int[] queue = new int [C_MainData.cellCount];
		
		// Fall delays are collected in this array and handed out in reverse afterwards. It has
		// room for the first 140 falling bubbles.
		int maxDelays = 140;
		float[] delays = new float [maxDelays];
		
		for(int i = 0; i < C_MainData.cellCount; i++) {
			queue[i] = 0xFFFF;
			
			if(i < maxDelays)
				delays[i] = 0.0f;
		}
		
		int queued = 0;
		
		// mark the bubbles of the top row (state 1 becomes 4)
		for(int i = 0; i <= 9; i++) {
			if((C_MainData.cellFlags[i] & 0x000F) == 1) {
				// Adding 3 turns state 1 into 4, the mark for a bubble held from the top. The
				// final loop takes the 3 off again.
				C_MainData.cellFlags[i] = C_MainData.cellFlags[i] + 3;
				queue[queued] = i;
				queued++;
			}
		}
		
		int d = 0;
		
		// spread the mark to every bubble connected to the top row
		for(int i = 0; ; i++, d++) {
			if(d >= C_MainData.cellCount)
				break;
			
			if(queue[i] == 0xFFFF)
				break;
			
			int state = 0;
			
			for(int j = 0; j <= 5; j++) {
				int cell = queue[i] + neighborOffsets[j];
				
				if(cell < 0)
					continue;
				
				int value = C_MainData.cellFlags[cell];
				state = (value & 0x000F) >> 0;
				
				if(state == 1) {
					// A type 34 bubble is not marked here and does not pass the mark on.
					// markLinkedBubbles decides those separately.
					if(((value & 0x0FF0) >> 4) == 34)
						continue;
					
					// isEdgeBlocked stops a side or diagonal step from wrapping to the far end of
					// another row.
					if(isEdgeBlocked(cell, queue[i]) == 1)
						continue;
					
					C_MainData.cellFlags[cell] = value + 3;
					queue[queued] = cell;
					queued++;
					
				}
			}
			
		}
		
		// Clear the queue so it can hold the indices of the falling nodes below.
		for(int i = 0; i < C_MainData.cellCount; i++) {
			queue[i] = 0xFFFF;
		}
		
		// markLinkedBubbles runs after the walk so it can treat state 4 as held.
		markLinkedBubbles();
		
		int falling = 0;
		
		// bubbles still unmarked hang free and start to fall
		for(int i = 0; i < C_MainData.cellCount; i++) {
			// A bubble still in state 1 was not reached from the top row, so it hangs free.
			if((C_MainData.cellFlags[i] & 0x000F)== 1) {
				int node = (C_MainData.cellFlags[i] & 0x00FFF000) >> 12;
				
				mNode[node].spareIntTh = 0;
				mNode[node].setAnimation(3, 12288);
				
				// Fall timers: the first seven step by 5 (1, 6, ... 31), then by 2 from 33. The
				// eighth bubble gets 33 and the tenth gets 37.
				if(falling <= 6) {
					mNode[node].timer = falling * 5 + 1;
				} else {
					mNode[node].timer = (falling - 6) * 2 + 31;
				}
				
				if(falling >= 10) {
					mNode[node].order = 10;
				} else {
					mNode[node].order = falling;
				}
				
				int cell = mNode[node].cellIndex;
				
				// The cell becomes bare state 3, holding no type or node. Matching and touch tests
				// skip it while the node plays animation 3.
				C_MainData.cellFlags[cell] = 3;
				
				queue[falling] = node;
				delays[falling] = mNode[node].timer;
				
				falling++;
			}
		}
		
		// Delays are assigned in reverse order of discovery. With three falling, delays 1, 6 and
		// 11 become 11, 6 and 1, so the last bubble found falls first.
		if(falling >= 1) {
			int reversed = 0;
			
			for(int i = 0; i < C_MainData.cellCount; i++) {
				mNode[queue[i]].timer = delays[falling - 1 - i];
				
				reversed++;
				
				if(reversed >= falling)
					break;
			}
			
			// The last node in the list carries the count. MakeEvaluateEVT rates a node by this
			// field.
			mNode[ queue[reversed-1] ].dropCount = falling;
		}
		
		// Held bubbles go back from state 4 to 1, leaving the board in plain states for the next
		// shot.
		for(int i = 0; i < C_MainData.cellCount; i++) {
			if((C_MainData.cellFlags[i] & 0x000F)==4) {
				C_MainData.cellFlags[i] = C_MainData.cellFlags[i] - 3;
			}
		}
		
		
	}
	
	/**
	 * Opens the market:details page for this app's package with ACTION_VIEW, in a new task. When
	 * Gbd.app is null nothing happens. onMenuButton and onResultButton call it.
	 */
	public static void Rate() {
		Activity app = Gbd.app;
		
		if(app != null) {
			Uri uri = Uri.parse("market://details?id=" + app.getApplication().getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
		}
		
	}
	
	/**
	 * Board collapse, called by updateDropWarning once a bubble reaches Y 568. It walks cells from
	 * fallStartCell down to 0. Each resting bubble gets dropped set and starts animation 2, or is
	 * recycled if its Y is -30 or less. Timers stagger by order: in mode 1 by 1.5 per bubble (1,
	 * 2, 4, 5, 7 after truncation), otherwise by 1.2 (1, 2, 3, 4, 5, 7).
	 */
	public static void updateFallingNodes(final float dt) {
        int cell;
        int order;
        for (cell = C_MainData.fallStartCell, order = 0; cell >= 0; --cell) {
            final int state = C_MainData.cellFlags[cell] & 0xF;
            if (state == 1) {
                final int node = (C_MainData.cellFlags[cell] & 0xFFF000) >> 12;
                if (mNode[node].mIsVisible && mNode[node].currentAnim == 1) {
                    mNode[node].dropped = 1;
                    if ((int)mNode[node].mYVal > -30) {
                        mNode[node].setAnimation(2, 0);
                    }
                    else {
                        mNode[node].recycle();
                    }
                    if (C_MainData.gameMode == 1) {
                        mNode[node].timer = (int)(order * 1.5 + 1.0);
                    }
                    else {
                        mNode[node].timer = (int)(order * 1.2 + 1.0);
                    }
                    ++order;
                }
            }
        }
    }
	
	/**
	 * Fills the grid in row order: even rows take 10 cells, odd rows 9. cell advances once for each
	 * free node, not for each pool entry.
	 */
	public static void spawnBubbleGrid() {
        int delayRow = -1;
        float y = CCMouse00.rowY[0] + C_MainData.scrollY;
        int row = 0;
        int oddRow = 0;
        int column = 0;
        int cell = -1;
        int delayColumn = 0;
        int delayOddRow = 0;
        int extra = 0;
        int table = 0;
        for (int k = 0; k < C_MainData.cellCount; k++) {
            if (!mNode[k].mIsVisible) {
                int x;
                if (oddRow == 0) {
                    x = CCMouse00.columnX[column];
                }
                else {
                    x = CCMouse00.oddRowX[column];
                }
                // Row Y is rowY[0] plus scrollY plus 40 per row, so row 3 lies 120 below row 0.
                y = CCMouse00.rowY[0] + C_MainData.scrollY + row * 40;
                // Column, then row, advance: an even row wraps after 10 columns and an odd row
                // after 9. This is the same numbering that neighborOffsets and Ball_Get_H use.
                ++column;
                if (column >= 9 && oddRow == 1) {
                    ++row;
                    column = 0;
                    oddRow = 0;
                }
                if (column >= 10 && oddRow == 0) {
                    ++row;
                    column = 0;
                    oddRow = 1;
                }
                ++cell;
                if (delayColumn >= 9 && delayOddRow == 1) {
                    ++delayRow;
                    delayColumn = 0;
                    delayOddRow = 0;
                }
                if (delayColumn >= 10 && delayOddRow == 0) {
                    ++delayRow;
                    delayColumn = 0;
                    delayOddRow = 1;
                }
                ++delayColumn;
                // Table choice: mode 1 uses table 1 or 5 by modeType, and other modes use 0, 2, 3
                // or 4 by difficulty 0-3. Any other value keeps the table of the previous node,
                // which is 0 at first.
                if (C_MainData.gameMode == 1) {
                    if (C_MainData.modeType == 0) {
                        table = 1;
                    }
                    if (C_MainData.modeType == 1) {
                        table = 5;
                    }
                }
                else {
                    if (C_MainData.difficulty == 0) {
                        table = 0;
                    }
                    if (C_MainData.difficulty == 1) {
                        table = 2;
                    }
                    if (C_MainData.difficulty == 2) {
                        table = 3;
                    }
                    if (C_MainData.difficulty == 3) {
                        table = 4;
                    }
                }
                // A zero entry leaves the cell empty but still uses up its cell number.
                if (C_MainData.allTileMaps[table][C_MainData.currentLevel][cell] != 0) {
                    // 99 marks the end of the level layout
                    if (C_MainData.allTileMaps[table][C_MainData.currentLevel][cell] == 99) {
                        int level;
                        // levelTarget is the end marker's cell times (level + 305), with level
                        // capped at 45. A marker at cell 120 on level 3 gives 120 × 308 = 36960.
                        // rowCount becomes the row the walk has reached.
                        if (C_MainData.currentLevel >= 45) {
                            level = 45;
                        }
                        else {
                            level = C_MainData.currentLevel;
                        }
                        C_MainData.levelTarget = cell * (level + 305);
                        C_MainData.rowCount = row;
                        return;
                    }
                    int type = C_MainData.allTileMaps[table][C_MainData.currentLevel][cell];
                    int kind;
                    // Bits 8-11 equal to 1 mark a spawner tile: bits 4-7 become the extra colour,
                    // bits 0-3 the type, and kind is 6. Tile 0x153 gives type 3 with extra 5.
                    if ((type & 0xF00) >> 8 == 1) {
                        extra = (type & 0xF0) >> 4;
                        type = (type & 0xF) >> 0;
                        kind = 6;
                    }
                    else {
                        kind = 0;
                    }
                    // Types 19-25 map to colours 1-7 with kind 5, so 21 becomes 3.
                    if (type >= 19 && type <= 25) {
                        type = type - 19 + 1;
                        kind = 5;
                    }
                    if (type == 35) {
                        kind = 3;
                    }
                    if (type == 8) {
                        kind = 7;
                    }
                    if (type == 36) {
                        kind = 10;
                    }
                    mNode[k].type = type;
                    ++C_MainData.bubbleCount;
                    // cell layout: bits 28-31 extra value, 24-27 kind, 12-23 node index, 4-11 bubble type, 0-3 state
                    final int flags = (extra << 28) + (kind << 24) + (k << 12) + (mNode[k].type << 4) + 1;
                    C_MainData.cellFlags[cell] = flags;
                    mNode[k].activate(x, y, 0.0f);
                    if (CCSave.bubbleSkin == 0) {
                        mNode[k].setSpriteSequences(CCMouse00.bubbleSprites[mNode[k].type]);
                    }
                    else {
                        mNode[k].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[k].type]);
                    }
                    mNode[k].setKeyframes(CCMouse00.animData);
                    mNode[k].setCallback(new CCMouse00(mNode[k]));
                    mNode[k].mDepth = 2;
                    mNode[k].poolIndex = k;
                    mNode[k].timer = MathUtils.random(100);
                    mNode[k].setAnimation(1, 0);
                    mNode[k].autoDraw = 1;
                    mNode[k].cellIndex = cell;
                    mNode[k].cellIndex = cell;
                    // rowDelay delays each row after the first by 10 per row plus 30.
                    if (delayRow <= 0) {
                        mNode[k].rowDelay = 0.0f;
                        delayRow = 0;
                    }
                    else {
                        // Row 1 gets 40, row 2 gets 50 and row 5 gets 80.
                        mNode[k].rowDelay = 10 * delayRow + 30;
                    }
                    mNode[k].mScaleX = 0.0f;
                    mNode[k].mScaleY = 0.0f;
                    // Kinds 5 and 6 get a child node from spawnChildNode, taken from nodes
                    // 450-697. Kind 5 also marks its own node with spareIntR 5.
                    if (kind == 5) {
                        spawnChildNode(k);
                        mNode[k].spareIntR = 5;
                    }
                    if (mNode[k].type == 34) {
                        mNode[k].frameIndex = MathUtils.random(7);
                    }
                    if (kind == 6) {
                        spawnChildNode(k);
                    }
                }
            }
        }
    }
	
	/**
	 * Turns the recorded touch flags into aiming and firing for the loaded ball node. While no
	 * shot flies, a down or move aims through aimAtTarget, and a release fires by setting
	 * shotActive. The band with Y greater than 580 and X 162..388 is the item button: a down there
	 * presses it instead of aiming. The flags are cleared at the end of every call, so each
	 * gesture is used in one frame only.
	 */
	public static void Touch_Game_Run(final int node) {
        if (C_MainData.shotActive == 0) {
            if (C_MainData.touchDown == 1 || C_MainData.touchMove == 1) {
                if (C_MainData.touchY > 580) {
                    if (C_MainData.touchX < 162 || C_MainData.touchX > 388) {
                        CCMouse00.aimAtTarget(0, C_MainData.touchX, C_MainData.touchY, node);
                    }
                    else {
                        if (C_MainData.touchY >= 580 && C_MainData.touchDown == 1 && C_MainData.popupShown == 0 && C_MainData.menuOpen == 0) {
                            C_MainData.itemButtonPressed = 1;
                            C_MainData.itemButtonActive = 1;
                            C_MainData.itemButtonEffect = 1;
                            CCMedia.PlayChoiceSound(12);
                            C_MainData.idleTime = 0.0f;
                            // CCSave.itemUseCount rises only from level 1 on, only while it is 2
                            // or less (so at most to 3), and only once per itemUsed cycle.
                            // itemUsed becomes 1 either way.
                            if (C_MainData.currentLevel < 1 || CCSave.itemUseCount > 2 || C_MainData.itemUsed != 0) {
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
                    CCMouse00.aimAtTarget(0, C_MainData.touchX, C_MainData.touchY, node);
                }
            }
            int x;
            if (C_MainData.touchUp == 1) {
                // A release fires unless it lands in the item band (Y over 584 and X 162..388).
                // aimAtTarget is then called once more with the release point.
                if (C_MainData.touchY <= 584 || (x = C_MainData.touchX) < 162 || x > 388) {
                    C_MainData.shotActive = 1;
                    mNode[node].spareIntTh = 0;
                    mNode[node].offsetY = 0.0f;
                    CCMouse00.aimAtTarget(0, C_MainData.touchX, C_MainData.touchY, node);
                }
            }
            ClrPadKey();
        }
        else {
            ClrPadKey();
        }
    }
	
	/**
	 * Scans resting bubbles for the lowest Y. A bubble at 568 or lower ends play: its cell becomes
	 * fallStartCell, bubbleReachedBottom is set and updateFallingNodes drops the board. The scan
	 * stops at that bubble, so lowest is the largest Y seen up to it.
	 */
	public static void updateDropWarning(float dt) {
		int lowest = 0;
		
		for (int i = 0; i < C_MainData.cellCount; i++) {
			if (mNode[i].mIsVisible && mNode[i].currentAnim == 1) {
				if ((C_MainData.cellFlags[mNode[i].cellIndex] & 0xF) != 0) {
					int y = (int) mNode[i].mYVal;
					
					if (y > lowest)
						lowest = y;
					
					if (y >= 568) {
						C_MainData.fallStartCell = mNode[i].cellIndex;
						C_MainData.bubbleReachedBottom = 1;
						updateFallingNodes(dt);
						break;
					}
				}
			}
		}
		
		if (lowest >= 450) {
			if (C_MainData.dangerWarning == 0) {
				CCMedia.PlayChoiceSound(14);
				C_MainData.dangerWarning = 1;
			}
			
			// The blink interval shrinks as the bubbles get lower. Lowest 520 gives 48; lowest 560
			// gives 8, which is raised to the floor of 20.
			C_MainData.dangerBlinkInterval = 568 - lowest;
			C_MainData.dangerBlinkTimer += dt * 30.0f;
			
			if (C_MainData.dangerBlinkInterval <= 20)
				C_MainData.dangerBlinkInterval = 20;
			
			if ((int) C_MainData.dangerBlinkTimer >= C_MainData.dangerBlinkInterval)
				C_MainData.dangerBlinkTimer = 0.0f;
		} else if (lowest <= 390 && C_MainData.dangerWarning == 1) {
			C_MainData.dangerWarning = 0;
			CCMedia.PlayChoiceSound(14);
		}
	}
	
	// once only bubbles of type 11 or 26 remain, they are removed and the stage counts as cleared
	public static void clearSpecialBubbles() {
		if (C_MainData.clearCheckOff == 0) {
			// found becomes 1 at the first resting bubble whose type is not 11 or 26.
			int found = 0;
			
			for (int i = 0; i < C_MainData.cellCount; i++) {
				if ((C_MainData.cellFlags[i] & 0xF) == 1) {
					int type = (C_MainData.cellFlags[i] & 0xFF0) >> 4;
					
					if (type != 11 && type != 26) {
						found = 1;
						break;
					}
				}
			}
			
			// An empty board also leaves found at 0, so it counts as cleared too.
			if (found == 0) {
				for (int i = 0; i < C_MainData.cellCount; i++) {
					int type = (C_MainData.cellFlags[i] & 0xFF0) >> 4;
					
					if (type == 11 || type == 26) {
						if ((C_MainData.cellFlags[i] & 0xF) == 1) {
							int k = (C_MainData.cellFlags[i] & 0xFFF000) >> 12;
							mNode[k].setAnimation(3, 12288);
							// The cell is zeroed at once, so these bubbles leave the grid while
							// their nodes play animation 3.
							C_MainData.cellFlags[i] = 0;
						}
					}
				}
				
				// clearState is set only once.
				if (C_MainData.clearState == 0) {
					C_MainData.clearState = 1;
					return;
				}
			}
			return;
		}
	}
	
	/**
	 * Shifts the whole board through scrollY. While swayUpFrame is 1 or more, scrollY drops by 32
	 * × dt per call and the rows move up; otherwise, while swayDownFrame is 1 or more, it rises by
	 * the same amount. Each frame counter steps every 6 timer units (the timer gains 60 × dt) and
	 * stops when it wraps at 10. One phase therefore lasts until dt sums to about 0.9 and moves
	 * the board about 29 px.
	 */
	public static void animateSway(float dt) {
		if (C_MainData.swayUpFrame >= 1) {
			C_MainData.swayTimer += 30.0f * dt * 2.0f;
			
			if ((int) C_MainData.swayTimer >= 6) {
				C_MainData.swayTimer = 0.0f;
				C_MainData.swayUpFrame++;
				
				if (C_MainData.swayUpFrame >= 10)
					C_MainData.swayUpFrame = 0;
			}
			
			C_MainData.scrollY -= dt * 2.0f * 4.0f * 2.0f * 2.0f;
		} else if (C_MainData.swayDownFrame >= 1) {
			C_MainData.swayTimer += 30.0f * dt * 2.0f;
			
			if ((int) C_MainData.swayTimer >= 6) {
				C_MainData.swayTimer = 0.0f;
				C_MainData.swayDownFrame++;
				
				if (C_MainData.swayDownFrame >= 10)
					C_MainData.swayDownFrame = 0;
			}
			
			C_MainData.scrollY += dt * 2.0f * 4.0f * 2.0f * 2.0f;
		}
	}
	
	/**
	 * Puts the launch node back at its start, shifted by the current grid offset, and zeroes speed
	 * and movement before attachLaunchedBubble.
	 */
	public static void resetLaunchNode(float f) {
		int node = C_MainData.currentBall;
		float x = C_MainData.targetX;
		// targetY was stored without scrollY, so adding the current scroll keeps the ball on its
		// row even if the board moved during the flight.
		float y = C_MainData.targetY + C_MainData.scrollY;
		
		mNode[node].mYVal = y;
		mNode[node].velocityY = 0.0f;
		mNode[node].accelY = 0.0f;
		
		mNode[node].mXVal = x;
		mNode[node].velocityX = 0.0f;
		mNode[node].accelX = 0.0f;
		
		attachLaunchedBubble(f);
	}
	
	


	/** 标记与类型34的气泡相连的气泡，孤立的类型34气泡被清除 */
	public static void markLinkedBubbles() {
		// linked is a queue with 65535 as the empty marker, like the queue in arrangeBubbles.
		int[] linked = new int[C_MainData.cellCount];
		float[] weights = new float[140];
		for (int i = 0; i < C_MainData.cellCount; i++) {
			linked[i] = 65535;
			if (i < 140) {
				weights[i] = 0.0F;
			}
		}
		int count = 0;
		for (int pos = 0; pos < C_MainData.cellCount; pos++) {
			// Seeds are kind-34 bubbles in state 1 that touch a state 1 or 4 bubble which is not
			// kind 34. Seeds with no such neighbour stay unmarked, so they fall with the other
			// free bubbles.
			if ((C_MainData.cellFlags[pos] & 0xf) == 1 && (C_MainData.cellFlags[pos] & 0xff0) >> 4 == 34) {
				int dir = 0;
				while (true) {
					if (dir <= 5) {
						int neighborPos = neighborOffsets[dir] + pos;
						if (neighborPos < 0 || isEdgeBlocked(neighborPos, pos) == 1) {
							dir++;
							continue;
						}
						int cell = C_MainData.cellFlags[neighborPos];
						int state = cell & 0xf;
						if (state != 4 && state != 1 || (cell & 0xff0) >> 4 == 34) {
							dir++;
							continue;
						}
					}
					// 没有找到相连的气泡
					if (dir >= 6) {
						break;
					}
					C_MainData.cellFlags[pos] += 3;
					linked[count] = pos;
					count++;
					break;
				}
			}
		}
		// Second phase, breadth first from the seeds: every state-1 neighbour of any type becomes
		// state 4 and is queued. Bubbles held only through a type 34 bubble therefore count as
		// held.
		int checked = 0;
		for (int j = 0; checked < C_MainData.cellCount && linked[j] != 65535; j++, checked++) {
			for (int dir = 0; dir <= 5; dir++) {
				int neighborPos = linked[j] + neighborOffsets[dir];
				if (neighborPos >= 0) {
					int cell = C_MainData.cellFlags[neighborPos];
					if ((cell & 0xf) == 1 && isEdgeBlocked(neighborPos, linked[j]) != 1) {
						cell += 3;
						C_MainData.cellFlags[neighborPos] = cell;
						linked[count] = neighborPos;
						count++;
					}
				}
			}
		}
	}

	/** 发射的气泡停下，放入格子 */
	public static void attachLaunchedBubble(float realSpeed) {
		int node = C_MainData.currentBall;
		// landingState 3 keeps Ball_CHKBallTouch returning 1, with no further tests, until
		// refreshAfterMove sets it back to 0.
		C_MainData.landingState = 3;
		int snapX = C_MainData.targetX;
		int snapY = C_MainData.targetY;
		mNode[node].mXVal = snapX;
		mNode[node].mYVal = snapY + C_MainData.scrollY;
		mNode[node].velocityX = 0.0F;
		mNode[node].velocityY = 0.0F;
		mNode[node].accelX = 0.0F;
		mNode[node].accelY = 0.0F;
		mNode[node].setAnimation(1, 0);
		int cell = assignBubbleSlot(mNode[node].mXVal, mNode[node].mYVal, C_MainData.currentBall);
		// matchCount 1 starts the frame count in updateEffects. At 3, updateGameScene matches
		// attachedCell, which is two frames after the snap.
		C_MainData.matchCount = 1.0F;
		C_MainData.attachedCell = cell;
		C_MainData.attachedX = (int) mNode[node].mXVal;
		C_MainData.attachedNode = node;
		// Make_ComboEVT places its marker from landingY.
		mNode[node].landingY = (int) mNode[node].mYVal;
		CCMedia.PlayChoiceSound(0);
	}

	/**
	 * Writes a fresh cell word for node i at the cell Ball_CHKBallTouch chose, dropping any upper
	 * nibbles. The type is read from currentBall's node, and attachLaunchedBubble passes
	 * currentBall as i.
	 */
	public static int assignBubbleSlot(float x, float y, int i) {
		//infos.cellIndex=在数组中的位置
		int cell = mNode[i].cellIndex;
		int packed = (i << 12) + (mNode[C_MainData.currentBall].type << 4) + 1;// 节点编号、颜色和状态拼装成一个值
		// Example: node 7 with type 3 packs to 0x7031, which is 28721.
		C_MainData.cellFlags[cell] = packed;
		return cell;
	}

	/**
	 * Sprites 2 and 28 turn by launcherAngle about (240, 654). Sprite 28 is drawn at depth 4 while
	 * play runs, and at depth 2 once clearState passes 1 or the level is cleared. The five frame
	 * pieces come from the theme's row of animFrameTable.
	 */
	public static void drawLauncherAndFrame() {
		int idx ;
		if (C_MainData.clearState <= 1 && C_MainData.levelCleared == 0) {
			idx = 4;
		} else {
			idx = 2;
		}
		// 顶部的背景
		Gbd.canvas.writeSprite(1, 240.0F, 654.0F, 2, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(2, 240.0F, 654.0F, 2, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.launcherAngle, false, false);
		Gbd.canvas.writeSprite(28, 240.0F, 654.0F, idx, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.launcherAngle, false, false);

		// 当前阶段的边框
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][0], 0.0F, 0.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][1], 0.0F, 84.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][2], 0.0F, 407.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][3], 480.0F, 84.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][4], 480.0F, 407.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
	}

	/******************* 逻辑函数 ***********************/
	public static void updateStageIndex() {//获得当前阶段索引

		// Levels 0-34, 35-69 and 70 on give 0, 1 and 2. In mode 0, difficulty 1 adds 3 and
		// difficulty 2 adds 6, while difficulty 3 sets 4 outright. Level 40 at difficulty 2 gives
		// 1 + 6 = 7.
		if (C_MainData.currentLevel <= 34)
			C_MainData.themeIndex = 0;
		else if (C_MainData.currentLevel >= 35 && C_MainData.currentLevel <= 69)
			C_MainData.themeIndex = 1;
		else if (C_MainData.currentLevel >= 70)
			C_MainData.themeIndex = 2;
		if (C_MainData.gameMode == 0 && C_MainData.difficulty == 1)
			C_MainData.themeIndex += 3;
		if (C_MainData.gameMode == 0 && C_MainData.difficulty == 2)
			C_MainData.themeIndex += 6;
		if (C_MainData.gameMode == 0 && C_MainData.difficulty == 3)
			C_MainData.themeIndex = 4;
	}

	/**
	 * Runs once, from updateLoadState. It initialises sound, resets C_MainData and the level
	 * counters, loads CCSave and applies the saved sound flag to Gbd.audio; the music flag is only
	 * copied. The switch to scene 2 takes effect on the next frame, after the listener has been
	 * registered.
	 */
	public static void initGame() {
		CCMedia.InitSound();
		//记录游戏的起始时间
		startTime = CCTimer.getCurrentTimeMillis();
		// 初始化 C_MainData 下面需要用到的数据
		C_MainData.reset();
		C_MainData.currentLevel = 0;
		C_MainData.flyerRow = 0;
		C_MainData.flyerCount = 0;
		setSceneCtrl(2);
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
		// Runs once the board has dropped (bubbleReachedBottom) and until levelCleared is set. A
		// non-zero clearLock holds it back.
		if (C_MainData.bubbleReachedBottom == 1 && C_MainData.levelCleared == 0 && C_MainData.clearLock == 0) {
				int stillMoving = 0;
				// In both modes the dropped board has ended once no bubble rests or pops any more.
				for (int j = 0; j < C_MainData.cellCount; j++) {
					if (mNode[j].mIsVisible && (mNode[j].currentAnim == 1 || mNode[j].currentAnim == 2)) {
						stillMoving = 1;
						break;
					}
				}
			if (stillMoving == 0) {
				// Setting levelCleared first stops this block from running again on later calls.
				C_MainData.levelCleared = 1;
				// startNewGame shows the end marker and resets the result counters. Touch mode 5
				// hands taps to checkLevelSelectTap and makes drawEndPanel and runEndChoice serve
				// the end panel.
				startNewGame();
				resetShotState();
				C_MainData.touchScreen = 5;
				// starCount is kept at 99 or less.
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
		if (CCMouse00.rowY[0] + C_MainData.scrollY > 0.0F) {
			// The arguments are as Ball_CHKBallTouch passes them: defaultColumn is the shot node,
			// selectedColumn the clamped X and normalizedX the predicted Y. While row 0's Y is
			// greater than 0, a ball reaching that Y is snapped into row 0 by selectColumn.
			if (!(normalizedX <= CCMouse00.rowY[0] + C_MainData.scrollY)) {
				return 0;
			}
			selectColumn(selectedColumn, normalizedX, defaultColumn);
		} else {
			// With row 0 scrolled off the top, the ball is instead let go once its Y reaches 0: it
			// is recycled, the shot ends and progressCount rises.
			if ((int) mNode[defaultColumn].mYVal > 0){
				return 0;
			} else {
				C_MainData.shotFinished = 1;
				C_MainData.shotActive = 0;
				C_MainData.landingState = 0;
				C_MainData.progressCount++;
				mNode[defaultColumn].recycle();
			}
		}
		return 1;
	}

	/**
	 * Runs while wobbleTimer is 1 or more. The timer gains 1 per call, not scaled by time. Each
	 * resting bubble's offsetX moves by rowOffsets[timer % 15] and its offsetY by the opposite, so
	 * at timer 4 that is +2 and -2. At 30 the timer resets to 0 and every offset returns to 0.
	 */
	public static void animateWobble(float realSpeed) {
		if (C_MainData.wobbleTimer >= 1.0F) {
			C_MainData.wobbleOffset = 0.0F;
			C_MainData.wobbleTimer += 1.0F;
			int timer = (int) C_MainData.wobbleTimer;
			boolean reset = false;
			if (timer >= 30) {// 30帧后结束抖动
				C_MainData.wobbleTimer = 0.0F;
				reset = true;
			}
			int frame = (int) C_MainData.wobbleTimer % 15;
			if (frame < 0) {
				frame = 16;
			}
			int offset = rowOffsets[frame];
			int negOffset = -offset;
			for (int i = 0; i < C_MainData.cellCount; ++i) {
				if (!mNode[i].mIsVisible || mNode[i].currentAnim != 1
						|| (C_MainData.cellFlags[mNode[i].cellIndex] & 15) != 1) {
					continue;
				}
				if (reset) {
					mNode[i].offsetX = 0.0F;
					mNode[i].offsetY = 0.0F;
					continue;
				}
				// 振荡
				mNode[i].offsetX += offset;
				mNode[i].offsetY += negOffset;
			}

			return;
		} else {
			return;
		}
	}

	/**
	 * Once a clear has started (clearState 1), waits until no visible node below cellCount rests,
	 * pops or falls (animations 1, 2 and 3). It then sets clearState 2 and chooses the next
	 * screen. The rating prompt (touch mode 7) opens from level 19 on when no retry was used, the
	 * prompt was never answered and winStreak is 6 or more; otherwise the result panel (touch mode
	 * 4) follows.
	 */
	public static void checkStageEnd() {
		if (C_MainData.clearState == 1) {
			int hasMoving = 0;
			for (int i = 0; i < C_MainData.cellCount; ++i) {
				if (mNode[i].mIsVisible && (mNode[i].currentAnim == 1 || mNode[i].currentAnim == 3 || mNode[i].currentAnim == 2)) {
					hasMoving = 1;
					break;
				}
			}
			if (hasMoving == 0) {
				C_MainData.clearState = 2;
				resetShotState();
				int hasEnough = 0;
				if (C_MainData.currentLevel >= 19) {
					// The two tests differ only in gameMode, so together they hold in every mode.
					if ((C_MainData.retryCount == 0 && CCSave.ratePromptStatus == 0 && C_MainData.winStreak >= 6)&& C_MainData.gameMode != 0) {
						hasEnough = 1;
					}
					if ((C_MainData.retryCount == 0 && CCSave.ratePromptStatus == 0 && C_MainData.winStreak >= 6)&& C_MainData.gameMode == 0) {
						hasEnough = 1;
					}
				}

				if (hasEnough == 1) {
					C_MainData.checkpointShots = C_MainData.currentLevel;
					C_MainData.choiceMenuOpen = 1;
					C_MainData.touchScreen = 7;
				} else {
					// winStreak counts only wins from level 19 on that did not show the prompt.
					if (C_MainData.currentLevel >= 19)
						C_MainData.winStreak++;
					C_MainData.touchScreen = 4;
					resetShotState();
					CCMouse00.spawnStartEffect();
				}
			}
		}
	}

	/**
	 * Places a new bubble of colorId in cell, at sourceNode's position plus the pixel step for
	 * direction, starting at scale 0.1. Direction 3 from (240, 200) gives (263, 160). If no node
	 * below cellCount is free, the cell is left unchanged.
	 */
	public static void spawnBubble(int colorId, int cell, int sourceNode, int direction) {
		float xPos = hexNeighborOffsets[direction][0];
		xPos += mNode[sourceNode].mXVal;
		float yPos = hexNeighborOffsets[direction][1];
		yPos += mNode[sourceNode].mYVal;
		for (int i = 0; i < C_MainData.cellCount; ++i) {
			if (!mNode[i].mIsVisible) {
				mNode[i].type = colorId;
				int packed = 1 + (mNode[i].type << 4) + (i << 12);
				// The word has no upper nibbles, so the new bubble is a plain one whatever its
				// source was.
				C_MainData.cellFlags[cell] = packed;
				mNode[i].activate(xPos, yPos, 0.0F);
				if (CCSave.bubbleSkin == 0)
					mNode[i].setSpriteSequences(CCMouse00.bubbleSprites[mNode[i].type]);
				else
					mNode[i].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[i].type]);
				mNode[i].setKeyframes(CCMouse00.animData);
				mNode[i].setCallback(new CCMouse00(mNode[i]));
				mNode[i].mDepth = 2;
				mNode[i].poolIndex = i;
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
		// selectedButton is 1-based, with 0 meaning none. A touch is only taken while no choice is
		// pending.
		if (C_MainData.selectedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
			int mx = (int)event.getX();
			int my = (int)event.getY();
			for (int i = 0; i <= 2; i++) {
				int x0 = anchorPositions[i][0];// 中心的x
				int y0 = anchorPositions[i][1];// 中心的y
				int spriteId = choiceSpriteIds[i];// 所使用的精灵

				// A 16 px square around the touch is tested against each button's sprite, so a
				// touch slightly off a button's edge still counts.
				if (Gbd.canvas.collideRectonSprite(mx - 8, my - 8, mx + 8,my + 8, spriteId, x0, y0)) {
					C_MainData.selectedButton = i + 1;
					CCMedia.PlayChoiceSound(3);
					break;
				}
			}
			return;
		}
	}
	
	/**
	 * Clears the press state: menuTimer, the selections and choiceTimer. Shot flags such as
	 * shotActive and landingState are left alone.
	 */
	public static void resetShotState() {
		C_MainData.menuTimer = 0.0F;
		C_MainData.selectedChoice = 0;
		C_MainData.choiceCount = 0;
		C_MainData.selectedButton = 0;
		C_MainData.choiceTimer = 0.0F;
	}
	
	/**
	 * While choiceMenuOpen is 1, draws the three-button prompt over the play field and hides the
	 * pressed button while it pulses. Once choiceTimer reaches 30 it calls onResultButton with the
	 * 0-based choice. It receives frameTime, which updateGameScene zeroes only for the pause menu
	 * and the popups.
	 */
	public static void updateChoiceMenu(float realSpeed) {
		if (C_MainData.choiceMenuOpen == 1) {
			// 绘制 黑色背景
			CCMouse00.drawOverlay(7, 1.0F);
			Gbd.canvas.writeSprite(410, 240, 354, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			
			int choice = 0;
			int x0 = anchorPositions[choice][0];// 中心的x
			int y0 = anchorPositions[choice][1];// 中心的y
			if (!(C_MainData.buttonAnimating == 1 && C_MainData.selectedButton - 1 == choice)) {	
				Gbd.canvas.writeSprite(choiceSpriteIds[choice], x0, y0, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}

			choice = 1;
			x0 = anchorPositions[choice][0];// 中心的x
			y0 = anchorPositions[choice][1];// 中心的y
			if (!(C_MainData.buttonAnimating == 1 && C_MainData.selectedButton - 1 == choice)) {	
				Gbd.canvas.writeSprite(choiceSpriteIds[choice], x0, y0, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}

			choice = 2;
			x0 = anchorPositions[choice][0];// 中心的x
			y0 = anchorPositions[choice][1];// 中心的y
			
			if (!(C_MainData.buttonAnimating == 1 && C_MainData.selectedButton - 1 == choice))
				Gbd.canvas.writeSprite(choiceSpriteIds[choice], x0, y0, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);

			if (C_MainData.selectedButton >= 1) {	// 选择菜单进行中 selectedButton
				C_MainData.choiceTimer += 30.0F * realSpeed * 2.0F * 1.5F;
				int holdFrames = (int) C_MainData.choiceTimer;
				if (holdFrames <= 6);
				else if (holdFrames >= 12) {
					if (holdFrames < 18)
						;
					else if (holdFrames == 18)
						;
					else
						;
				}
				x0 = anchorPositions[C_MainData.selectedButton - 1][0];// 中心的x
				y0 = anchorPositions[C_MainData.selectedButton - 1][1];// 中心的y
				Menu_BigSmail_Show(realSpeed,choiceSpriteIds[C_MainData.selectedButton - 1], 7, x0, y0);

				C_MainData.buttonAnimating = 1;

				if ((int) C_MainData.choiceTimer >= 30) {
					onResultButton(C_MainData.selectedButton - 1);
					C_MainData.choiceTimer = 0.0F;
					// Clearing selectedButton lets selectChoice accept a new touch.
					C_MainData.selectedButton = 0;
					Pad_Key_Clr();
				}
			}
		}
	}

	/**
	 * Starts one flyer in the first free node below cellCount, off screen at X -415 with speedX 1.
	 * flyerRow 0 and 1 both give Y 116, and each further row is 84 higher, so row 3 gives -52.
	 * With no free node nothing happens.
	 */
	public static void spawnFlyer() {
		float y;
		int i = 0;
		while (i < C_MainData.cellCount && mNode[i].mIsVisible)
			i++;
		if (i >= C_MainData.cellCount)
			return;
		if (C_MainData.flyerRow != 0) {
			y = 116.0F - (C_MainData.flyerRow - 1) * 84;
		} else
			y = 116.0F;
		mNode[i].activate(-415.0F, y, 0.0F);
		mNode[i].setSpriteSequences(CCMouse00.flyerFrameSets[0]);
		mNode[i].setKeyframes(CCMouse00.animData);	 
		mNode[i].setCallback(new CCMouse00(mNode[i]));
		mNode[i].mDepth = 3;
		mNode[i].poolIndex = i;
		mNode[i].setAnimation(17, 0);
		mNode[i].autoDraw = 1;

		mNode[i].speedX = 1.0F;
		return;
	}

	/** 关卡入场 */
	public static void startLevel(float realSpeed) {
		// resetStage builds the grid with scrollY at 400 and scrollLimit 120. updateRowPositions
		// then recomputes every bubble's Y from its row and the current scroll each frame.
		C_MainData.scrollY = 400.0F;
		C_MainData.levelStage = 0;
		C_MainData.scrollLimit = 120.0F;
		//清除相关,更新状态
		resetStage();
		spawnBonusEffect();
		// scrollSpeed is -312 × realSpeed. While levelStage is 0, updateGame adds it to scrollY
		// each call and lowers it by a further 4 × delta.
		C_MainData.scrollSpeed = realSpeed * -156.0F * 2.0F;
		C_MainData.touchScreen = 3;
		return;
	}
	
	/** 检查 pos 是否处于 fromPos 所在行另一侧的边缘，是则返回1 */
	public static int isEdgeBlocked(int pos, int fromPos) {
		// First finds whether fromPos starts a row (edgeType 1) or ends one (edgeType 2), by
		// walking the row bounds up to rowCount. From a row start, pos is blocked if it is the
		// last cell of any row (9, 18, 28, 37, ...). From a row end, pos is blocked if it is the
		// first cell of any row (0, 10, 19, 29, ...). Example: from cell 10, the step -1 to cell 9
		// is blocked. A fromPos mid-row, or beyond rowCount rows, blocks nothing, and a negative
		// pos is blocked.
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
			if (row >= C_MainData.rowCount) {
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
			for (int i = 0; i < C_MainData.rowCount; ++i) {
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

	/**
	 * Applies what a match does to a neighbouring cell pos. A kind 6 spawner (bits 24-27) loses
	 * its kind and fills each empty neighbour inside the row bounds with a new bubble. Type 32
	 * takes matchColor; types 27 and 36 (without a spawner) pop and set itemUsed or bombUsed; type
	 * 31 flies toward (160, 240) and starts the clear. Returns 1 for types 32, 27, 31, and 36
	 * without a spawner; otherwise it returns 1 only if a spawner fired.
	 */
	public static int processCell(int pos, int reserved, int matchColor) {
		//pos是在格子集合中的下标
		int word = C_MainData.cellFlags[pos];
		int spawnType = (0xF000000 & word) >> 24;
		int result = 1;
		int spawned;
		if ( spawnType == 6 )
		{
			C_MainData.cellFlags[pos] &= 0xF0FFFFFF;		// 清除生成类型
			// 在每个空的相邻格子生成新气泡
			for (int dir = 0; dir <= 5; dir++) {
				int neighborPos = neighborOffsets[dir] + pos;
				if (neighborPos >= 0 && C_MainData.cellFlags[neighborPos] == 0 && isEdgeBlocked(neighborPos, pos) != 1) {
					int source = (word & 0xFFF000) >> 12;
					// Offsets -1, -10 and +9 copy the source node's type, while +1, -9 and +10
					// take the colour in bits 28-31.
					spawnBubble(dir != 0 && dir != 2 && dir != 4 ? (0xF0000000 & word) >> 28 : mNode[source].type,
							neighborPos, source, dir);
					C_MainData.spawnCount++;
				}
			}
			spawned = 1;
		} else {
			spawned = 0;
		}

		int kind = (word & 0xff0) >> 4;
		if (kind == 32) {
			// It takes the colour of the match beside it (0 when only wild bubbles matched).
			int color = matchColor;
			if (color >= 1 && color <= 7) {
				int node = (C_MainData.cellFlags[pos] & 0xFFF000) >> 12;
				mNode[node].type = color;
				C_MainData.cellFlags[pos] = (node << 12) + (mNode[node].type << 4) + 1;
				spawnEffectNode(mNode[node].mXVal,
						mNode[node].mYVal,
						32);
				if (CCSave.bubbleSkin == 0) {
					mNode[node].setSpriteSequences(CCMouse00.bubbleSprites[mNode[node].type]);
				} else {
					mNode[node].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[node].type]);
				}
			}
		} else if (kind == 27) {
			// Type 27 pops with animation 7, and its cell is emptied at once.
			int node = (C_MainData.cellFlags[pos] & 0xFFF000) >> 12;
			mNode[node].setAnimation(7, 0);
			C_MainData.cellFlags[pos] = 0;
			C_MainData.itemUsed = 1;
		} else if (kind == 36 && spawnType == 0) {
			int node = (C_MainData.cellFlags[pos] & 0xFFF000) >> 12;
			mNode[node].setAnimation(7, 0);
			C_MainData.cellFlags[pos] = 0;
			C_MainData.bombUsed = 1;
		} else if (kind == 31) {
			int node = (C_MainData.cellFlags[pos] & 0xFFF000) >> 12;
			mNode[node].setAnimation(12, 0);
			mNode[node].mScaleX = 0.1F;
			mNode[node].mScaleY = 0.1F;
			float x = mNode[node].mXVal;
			float y = mNode[node].mYVal;
			mNode[node].launchX = x;
			mNode[node].launchY = y;
			float dy = 240.0F - y;
			// Flight data toward (160, 240). For a bubble at (100, 40): dy = 200, spareFloatC =
			// π/200 ≈ 0.0157, speedY = 250, speedX = 75.
			mNode[node].spareFloatC = (float) (Math.PI / dy);
			mNode[node].speedY = dy * 1.25F;
			mNode[node].speedX = (160.0F - x) * 1.25F;
			mNode[node].flightTime = 0.0F;
			mNode[node].spareIntTh = 0;
			mNode[node].timer = 0.0F;
			if (x > 160.0F)
				mNode[node].spareIntJ = 1;
			if (y > 240.0F)
				mNode[node].spareIntK = 1;
			C_MainData.cellFlags[pos] = 0;
			if (C_MainData.clearState == 0)
				C_MainData.clearState = 1;
			resetNodesExcept(node);
			spawnEffectNode(mNode[node].mXVal, mNode[node].mYVal, 5);
		} else {
			result = spawned;
		}

		return result;
	}

	
	/**
	 * Same values as ballSpriteIds. ButtonPos and ButtonSprites below repeat ballPositions and
	 * ballTypeIds.
	 */
	public static final int BallIds[] = { 120, 121, 122, 123, 124, 125, 126,
			127, 128, 129 };

	public static final int ButtonPos[][] = { { 379, 401 }, { 379, 401 }, { 383, 488 },
			{ 343, 567 }, { 426, 567 }, { 297, 567 } };
	
	public static final int ButtonSprites[] = {87, 87, 501, 92, 93, 91};
	
	// offsets from a cell to its six neighbours in the grid
	public static final int NeighborOffsets[] = { -1, 1, -10, -9, 9, 10 };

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

		if (C_MainData.difficulty == 0 && C_MainData.gameMode == 0) {
			Gbd.canvas.writeSprite(ballSpriteIds[1], 240, 61, 7, 1.0F, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 0.0F, false, false);
		} else if (C_MainData.difficulty == 1 && C_MainData.gameMode == 0) {
			Gbd.canvas.writeSprite(ballSpriteIds[2], 240, 61, 7, 1.0F, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 0.0F, false, false);
		} else if (C_MainData.difficulty == 2 && C_MainData.gameMode == 0) {
			Gbd.canvas.writeSprite(ballSpriteIds[3], 240, 61, 7, 1.0F, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 0.0F, false, false);
		}

		if (C_MainData.buttonAnimating != 1 || C_MainData.selectedButton - 1 != 1) {
			Gbd.canvas.writeSprite(114, 240.0F, 679.0F, 7, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}

		if (C_MainData.selectedButton >= 1) {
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
			C_MainData.buttonAnimating = 1;
			C_MainData.choiceBusy = 1;

			if ((int) C_MainData.choiceTimer >= 30 ) {
				onChoice(C_MainData.selectedButton - 1);
				C_MainData.choiceTimer = 0.0F;
				C_MainData.selectedButton = 0;
				C_MainData.choiceBusy = 0;
				Pad_Key_Clr();
			}
		}

		drawIdle(f);
	}

	public static void spawnBall() {
		int node = 0;

		while (true) {
			if (node >= mNode.length) {
				return;
			}

			if (!mNode[node].mIsVisible) {
				Ball_MakeRandom();
				int color = C_MainData.colorPool[MathUtils.random(C_MainData.lastColorIndex)];

				if (C_MainData.gameMode == 0 && C_MainData.difficulty == 0
						&& C_MainData.currentLevel == 0) {
					color = 1;
				}

				if (C_MainData.gameMode == 0 && C_MainData.difficulty == 0
						&& C_MainData.currentLevel == 8) {
					color = 4;
				}

				mNode[node].activate(342.0F, 665.0F, 0.0F);
				mNode[node].type = color;
				if (CCSave.bubbleSkin == 0) {
					mNode[node].setSpriteSequences(CCMouse00.bubbleSprites[mNode[node].type]);
				} else {
					mNode[node].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[node].type]);
				}

				mNode[node].setKeyframes(CCMouse00.animData);
				mNode[node].setCallback(new CCMouse00(mNode[node]));
				mNode[node].mDepth = 6;
				mNode[node].poolIndex = node;
				mNode[node].autoDraw = 1;
				mNode[node].offsetX = 0.0F;
				mNode[node].offsetY = 0.0F;
				mNode[node].mScaleX = 0.1F;
				mNode[node].mScaleY = 0.1F;
				// Only when gameMode is 0 is the next ball colour drawn again, so it can differ
				// from the loaded ball. Otherwise it equals the loaded colour.
				if (C_MainData.gameMode == 0) {
					color = MathUtils.random(C_MainData.lastColorIndex);
					color = C_MainData.colorPool[color];
				}

				C_MainData.nextBallType = color;
				mNode[node].setAnimation(4, 0);
				break;
			}

			++node;
		}
	}

	/**
	 * Returns 1 and empties the cell only when it holds kind 28 or 29 with a zero flag. In that
	 * case the node at shotNode also starts animation 2. Any other cell returns 0 and nothing
	 * changes.
	 */
	public static int useItemCell(int cellIndex, int touchedNode, int shotNode) {
		int returnVal = 1;
		// cell word: bits 0-3 state, 4-11 kind, 12-23 node index, 24-27 flag
		int hitType = (C_MainData.cellFlags[cellIndex] & 0xFF0) >> 4;
		int color = (C_MainData.cellFlags[cellIndex] & 0xF000000) >> 24;
		if (hitType == 28 && color == 0) {
			int itemNode = (C_MainData.cellFlags[cellIndex] & 0xFFF000) >> 12;
			mNode[itemNode].setSpriteSequences(CCMouse00.appearFrames[0]);
			mNode[itemNode].startX = mNode[itemNode].mXVal;
			mNode[itemNode].row = Ball_Get_H(mNode[itemNode].cellIndex);
			mNode[itemNode].setAnimation(8, 0);
			C_MainData.cellFlags[cellIndex] = 0;
			if (C_MainData.itemTriggered == 0) {
				C_MainData.itemTriggered = 1;
			}

			mNode[shotNode].setAnimation(2, 0);
			mNode[shotNode].spareIntOh = 0;
		} else if (hitType == 29 && color == 0) {
			int itemNode = (C_MainData.cellFlags[cellIndex] & 0xFFF000) >> 12;
			mNode[itemNode].setAnimation(9, 0);
			C_MainData.cellFlags[cellIndex] = 0;
			mNode[itemNode].spareIntOh = 0;
			mNode[shotNode].setAnimation(2, 0);
			mNode[shotNode].spareIntOh = 0;
		} else {
			returnVal = 0;
		}

		return returnVal;
	}

	public static void startNewGame() {
		int idx = 0;

		while (true) {
			if (idx >= C_MainData.cellCount) {
				return;
			}

			if (!mNode[idx].mIsVisible) {
				mNode[idx].activate(240.0F, 370.0F, 0.0F);
				mNode[idx].setSpriteSequences(CCMouse00.effectFramesB[0]);
				mNode[idx].setKeyframes(CCMouse00.animData);
				mNode[idx].setCallback(new CCMouse00(mNode[idx]));
				mNode[idx].mDepth = 7;
				mNode[idx].poolIndex = idx;
				mNode[idx].setAnimation(16, 0);
				mNode[idx].autoDraw = 1;
				mNode[idx].timer = 20.0F;
				mNode[idx].mScaleX = 0.01F;
				mNode[idx].mScaleY = 0.01F;
				CCMouse00.SaveGameBestScore(0);
				CCMedia.PlayChoiceSound(8);
				C_MainData.displayedScore = 0;
				C_MainData.resultStep = C_MainData.levelSelectState = 0;
				C_MainData.endTimer = 0.0F;
				C_MainData.endStep = 0;
				break;
			}

			++idx;
		}

	}

	public static void recordTouchAndPos(MotionEvent event) {
		if (event.getAction() == 0) {
			C_MainData.touchDown = 1;
			C_MainData.touchX = (int) event.getX();
			C_MainData.touchY = (int) event.getY();
			C_MainData.touchDownPos = (int) event.getX();
		}

		if (event.getAction() == 2) {
			C_MainData.touchMove = 1;
			C_MainData.touchX = (int) event.getX();
			C_MainData.touchY = (int) event.getY();
			C_MainData.touchMovePos = (int) event.getX();
		}

		if (event.getAction() == 1) {
			C_MainData.touchUp = 1;
			C_MainData.touchX = (int) event.getX();
			C_MainData.touchY = (int) event.getY();
			C_MainData.touchUpPos = (int) event.getX();
		}

	}

	public static void spawnBonusEffect() {
		int node = 450;

		while (true) {
			if (node >= 698) {
				return;
			}

			if (!mNode[node].mIsVisible) {
				mNode[node].activate(352.0F, 610.0F, 0.0F);
				mNode[node].setSpriteSequences(CCMouse00.actionFrames[0]);
				mNode[node].setKeyframes(CCMouse00.animData);
				mNode[node].setCallback(new CCMouse00(mNode[node]));
				mNode[node].mDepth = 1;
				mNode[node].poolIndex = node;
				mNode[node].autoDraw = 1;
				mNode[node].offsetX = 0.0F;
				mNode[node].offsetY = 0.0F;
				mNode[node].setAnimation(22, 0);
				break;
			}

			++node;
		}
	}

	public static void spawnSideEffect() {
		int node = 698;

		while (true) {
			if (node >= mNode.length) {
				return;
			}

			if (!mNode[node].mIsVisible) {
				mNode[node].activate(-160.0F, 276.0F, 0.0F);
				mNode[node].setSpriteSequences(CCMouse00.sideFrames[0]);
				mNode[node].setKeyframes(CCMouse00.animData);
				mNode[node].setCallback(new CCMouse00(mNode[node]));
				mNode[node].mDepth = 5;
				mNode[node].poolIndex = node;
				mNode[node].autoDraw = 1;
				mNode[node].offsetX = 0.0F;
				mNode[node].offsetY = 0.0F;
				mNode[node].timer = 0.0F;
				mNode[node].setAnimation(5, 0);
				break;
			}

			++node;
		}
	}

	public static void handleIdleClick() {
		if (C_MainData.pauseState == 0 && C_MainData.choiceBusy == 0 && C_MainData.selectedButton == 0
				&& C_MainData.dialogOpen == 0) {
			handleButtonSelect();
		}
	}

	public static void updateStageStart(float f) {
		if (C_MainData.fadeState == 1) {
			if (C_MainData.fadeFinished && !C_MainData.fadeBusy) {
				ClrAllEVT();
				C_MainData.fadeState = 2;
				updateStageIndex();
				if (C_MainData.gameMode == 0 && C_MainData.difficulty == 1) {
					Gbd.canvas.loadText(BgTextures[C_MainData.themeIndex], 0, 0);
				} else {
					Gbd.canvas.loadText(BgTextures[C_MainData.themeIndex], 0, 0);
				}

				Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
				setSceneCtrl(7);
				C_MainData.touchScreen = 3;
				C_MainData.reset();
				C_MainData.stageCounter = 0;
				C_MainData.cellCount = 650;
				C_MainData.rowLimit = C_MainData.cellCount / 19 * 2 + 20;
				startLevel(f);
				if (C_MainData.gameMode == 0) {
					C_MainData.bestScore = CCSave.getBestScores_Classic(C_MainData.currentLevel,
							C_MainData.difficulty);
					C_MainData.firstPlaceScore = CCSave.get1st_Classic(C_MainData.currentLevel,
							C_MainData.difficulty);
					C_MainData.secondPlaceScore = CCSave.get2st_Classic(C_MainData.currentLevel,
							C_MainData.difficulty);
					C_MainData.thirdPlaceScore = CCSave.get3st_Classic(C_MainData.currentLevel,
							C_MainData.difficulty);
				} else {
					C_MainData.bestScore = CCSave.getBestScores(C_MainData.currentLevel,
							C_MainData.modeType);
				}

				spawnBall();
				// Scrolls the field so that rowCount rows of 40 pixels end at 400. For example,
				// 12 rows give an offset of -80.
				int excess = C_MainData.rowCount * 40 - 400;
				C_MainData.scrollY = -excess;
				// From here on the row walks cover the whole grid (68 rows in 650 cells), so the
				// shots that land below the level's own rows are laid out and edge-checked too.
				C_MainData.rowCount = C_MainData.cellCount / 19 * 2;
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

	public static void handleButtonSelect() {
		if (C_MainData.menuIndex >= 0 && C_MainData.selectedButton == 0 && C_MainData.touchDown == 1
				&& C_MainData.dialogOpen == 0) {
			C_MainData.touchDown = 0;
			int touchX = C_MainData.touchX;
			int touchY = C_MainData.touchY;

			for (int idx = 0; idx <= 5; ++idx) {
				if (idx != 1 && idx != 5) {
					int buttonX = ballPositions[idx][0];
					int buttonY = ballPositions[idx][1];
					int spriteId = ballTypeIds[idx];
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
	 * Flood-fills from the cell at startCell through same-kind neighbours and clears the group
	 * when it has at least three cells, counting the start cell. A kind 8 start cell with a zero
	 * flag is tried against every kind from 1 to 7; any other start cell is tried only against its
	 * own kind.
	 */
	public static void matchAndClearCell(int startCell) {
	   // queue of cell indices reached by the flood fill; 65535 marks an empty slot
	   int queue[] = new int [C_MainData.cellCount];
	   for (int idx = 0; idx < C_MainData.cellCount; ++idx) {
	      queue[idx] = 65535;
	   }
	   int kind = (C_MainData.cellFlags[startCell] & 0xFF0) >> 4;
	   int startNode = (C_MainData.cellFlags[startCell] & 0xFFF000) >> 12;
	   queue[0] = startCell;
	   int startWord = C_MainData.cellFlags[startCell];
	   C_MainData.cellFlags[startCell]++;
	   int startFlag = (C_MainData.cellFlags[startCell] & 0xF000000) >> 24;
	   int color;
	   if (kind == 8 && startFlag == 0) {
	      color = 1;
	   } else {
	      color = kind;
	   }
	   int matched = 0;
	   int matchColor = 0;
	   int order = 0;
	
	   for (; color <= 7; ++color) {
	      int found = 1;
	      for (int i = 0; i < C_MainData.cellCount && queue[i] != 65535; ++i) {
	         for (int j = 0; j <= 5; ++j) {
	            int idx = queue[i] + neighborOffsets[j];
	            if (idx >= 0) {
	               int cell = C_MainData.cellFlags[idx];
	               if ((cell & 0xF) == 1) {
	                  int cellKind = (cell & 0xFF0) >> 4;
	                  if (mNode[(cell & 0xFFF000) >> 12].autoDraw != 0) {
	                     int cellFlag = (C_MainData.cellFlags[idx] & 0xF000000) >> 24;
	                     if ((color == cellKind || cellKind == 8 && cellFlag == 0) && cellFlag != 5
	                           && isEdgeBlocked(idx, queue[i]) != 1) {
	                        // bumping the state nibble keeps the cell from being queued twice
	                        C_MainData.cellFlags[idx] = cell + 1;
	                        queue[found] = idx;
	                        ++found;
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
	            int cell = C_MainData.cellFlags[queue[idx]];
	            int nodeIdx = (cell & 0xFFF000) >> 12;
	            mNode[nodeIdx].setAnimation(2, 0);
	
	            if (idx <= 6) {
	               mNode[nodeIdx].timer = idx * 3 + 1;
	            } else {
	               mNode[nodeIdx].timer = (idx - 6) * 2 + 20;
	            }
	
	            if (mNode[nodeIdx].type == 8 && mNode[nodeIdx].wildColor == 0 && (cell & 0xF000000) >> 24 == 0) {
	               mNode[nodeIdx].wildColor = matchColor;
	            }
	
	            if (kind == 8) {
	               mNode[nodeIdx].order = order;
	            } else {
	               mNode[nodeIdx].order = idx;
	            }
	            ++order;
	
	            // Like the clearType*Near calls below, processCell acts on the cells next to the
	            // cleared one: a kind 36 released by clearType36Near pops on a later match.
	            for (int d = 0; d <= 5; ++d) {
	               int near = mNode[nodeIdx].cellIndex + neighborOffsets[d];
	               if (near >= 0 && isEdgeBlocked(near, mNode[nodeIdx].cellIndex) != 1) {
	                  processCell(near, nodeIdx, matchColor);
	               }
	            }
	            setBubbleColor(mNode[nodeIdx].cellIndex, nodeIdx, matchColor);
	            clearType5Near(mNode[nodeIdx].cellIndex, nodeIdx, matchColor);
	            clearType8Near(mNode[nodeIdx].cellIndex, nodeIdx, matchColor);
	            clearType29Near(mNode[nodeIdx].cellIndex, nodeIdx, matchColor);
	            clearType28Near(mNode[nodeIdx].cellIndex, nodeIdx, matchColor);
	            clearType36Near(mNode[nodeIdx].cellIndex, nodeIdx, matchColor);
	            triggerBombsNear(mNode[nodeIdx].cellIndex, nodeIdx, matchColor);
	         }
	
	         matched = 1;
	      } else {
	         for (int idx = 0; idx < found; ++idx) {
	            --C_MainData.cellFlags[queue[idx]];
	         }
	         matchColor = 0;
	      }
	
	      if (kind != 8) {
	         break;
	      }
	
	      for (int idx = 0; idx < C_MainData.cellCount; ++idx) {
	         queue[idx] = 65535;
	      }
	      queue[0] = startCell;
	      C_MainData.cellFlags[startCell] = startWord + 1;
	   }
	
	   if (matched == 1) {
	      ++C_MainData.comboCount;
	      if (C_MainData.comboCount >= 2) {
	         mNode[startNode].comboCount = C_MainData.comboCount;
	      }
	
	      C_MainData.moveDone = 1;
	      C_MainData.matchFound = 1;
	   } else {
	      C_MainData.comboCount = 0;
	   }
	
	   C_MainData.moveDone = 1;
	   if (kind == 8 && matched == 0) {
	      C_MainData.cellFlags[startCell] = startWord;
	   }
	
	   for (int i = 0; i < C_MainData.cellCount; ++i) {
	      if ((C_MainData.cellFlags[i] & 0xF) == 1 && (C_MainData.cellFlags[i] & 0xFF0) >> 4 == 35) {
	         C_MainData.cellFlags[i] &= 0xFFFFFFF;
	      }
	   }

	}

	public static void resetNodesExcept(int exceptIndex) {
		for (int idx = 0; idx < C_MainData.cellCount; ++idx) {
			if (idx != exceptIndex) {
				if ((!mNode[idx].mIsVisible || mNode[idx].currentAnim != 1)
						&& (mNode[idx].currentAnim != 0 || !mNode[idx].mIsVisible)) {
					continue;
				}

				mNode[idx].setAnimation(3, 12288);
				mNode[idx].order = 0;
				C_MainData.cellFlags[mNode[idx].cellIndex] = 3;
			}
		}

	}

	public static void onResultButton(int choice) {
		switch (choice) {
		case 0:
			C_MainData.rateLater = 1;
			C_MainData.choiceMenuOpen = 0;
			C_MainData.touchScreen = 4;
			resetShotState();
			CCMouse00.spawnStartEffect();
			break;
		case 1:
			Rate();
			CCSave.ratePromptStatus = 3;
			C_MainData.choiceMenuOpen = 0;
			C_MainData.touchScreen = 4;
			resetShotState();
			CCMouse00.spawnStartEffect();
			break;
		case 2:
			CCSave.ratePromptStatus = 3;
			C_MainData.choiceMenuOpen = 0;
			C_MainData.touchScreen = 4;
			resetShotState();
			CCMouse00.spawnStartEffect();
		}

	}

	public static void selectGameMode(int mode) {
		// Each set's list opens at its top.
		C_MainData.levelListY = 0;
		switch (mode) {
		case 0:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			if (C_MainData.gameMode == 0) {
				C_MainData.difficulty = 0;
				C_MainData.unlockedLevel = CCSave.classicProgress0;
			} else {
				C_MainData.modeType = 0;
				C_MainData.unlockedLevel = CCSave.normalProgress0;
			}

			CCSave.lastMode = 0;
			break;
		case 1:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			if (C_MainData.gameMode == 0) {
				C_MainData.difficulty = 1;
				C_MainData.unlockedLevel = CCSave.classicProgress1;
			} else {
				C_MainData.modeType = 1;
				C_MainData.unlockedLevel = CCSave.normalProgress1;
			}

			CCSave.lastMode = 1;
			break;
		case 2:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			if (C_MainData.gameMode == 0) {
				C_MainData.difficulty = 2;
			}

			CCSave.lastMode = 2;
			break;
		case 3:
			setSceneCtrl(2);
			break;
		case 4:
			setSceneCtrl(4);
			C_MainData.menuIndex = 0;
			// Sets difficulty to 3 whatever gameMode is.
			C_MainData.difficulty = 3;
			// The fourth set's table has 30 levels.
			C_MainData.unlockedLevel = Math.min(C_MainData.unlockedLevel, C_MainData.allTileMaps[4].length - 1);
			CCSave.lastMode = 3;
		}

	}




	/**
	 * 需要时在前 650 个节点里生成一个泡泡节点，然后更新全部节点
	 */
	public static void spawnBubbleAndUpdate(float delta) {
		if (C_MainData.transitionState == 1)
		{
			C_MainData.transitionState = 2;
			for (int i=0;i<C_MainData.cellCount;i++)
			{
				if (!mNode[i].mIsVisible)
				{
					mNode[i].activate(237.0f, 378.0f, 0);
					mNode[i].setSpriteSequences(CCMouse00.menuFrames[0]);
					mNode[i].setKeyframes(CCMouse00.animData);
					mNode[i].setCallback(new CCMouse00(mNode[i]));
					mNode[i].mDepth = 6;
					mNode[i].poolIndex = i;
					mNode[i].setAnimation(27, 0);
					mNode[i].autoDraw = 1;
					mNode[i].mScaleX = 0.01f;
					mNode[i].mScaleY = 0.01f;
					break;
				}
			}
		}
		
		for (CCNode node : mNode)
		{
			node.update(delta);
		}	
	}

	public static void onMenuButton(int button)
	{
		switch (button)
		{
			case 0://继续游戏
				// Any difficulty other than 0 or 1 leaves currentLevel unchanged.
				if (C_MainData.difficulty == 0)
				{
					C_MainData.currentLevel = CCSave.normalLevel;
				}
				if (C_MainData.difficulty == 1)
				{
					C_MainData.currentLevel = CCSave.normalLevelAlt;
				}
				C_MainData.gameMode = 0;//0表示普通关卡
				setSceneCtrl(12);//游戏关卡的界面
				C_MainData.levelStage = 0;
				break;
			case 2://评分
				Rate();
				resetShotState();
				break;
			case 3://音效
				if (C_MainData.soundOn == true)
				{
					C_MainData.soundOn = false;
				} else if (C_MainData.soundOn == false)
				{
					C_MainData.soundOn = true;
				}
				CCSave.soundEnabled = C_MainData.soundOn;
				if (C_MainData.soundOn == true)
				{
					Gbd.audio.setSoundEnable(true);
				} else if (C_MainData.soundOn == false)
				{
					Gbd.audio.setSoundEnable(false);
				}
				break;
			case 4://音乐
				if (C_MainData.musicOn == true)
				{
					C_MainData.musicOn = false;
				} else if (C_MainData.musicOn == false)
				{
					C_MainData.musicOn = true;
				}
				CCSave.musicEnabled = C_MainData.musicOn;
				CCMedia.PlayChoiceMusic();
				break;
			case 5:
				C_MainData.selectedButton = 0;
				C_MainData.choiceTimer = 0;
				C_MainData.transitionState = 1;//首页泡泡开始
				break;
			case 6://刷新
				C_MainData.selectedButton = 0;
				C_MainData.choiceTimer = 0;
				C_MainData.refreshRequested = 1;
				break;
		}
	}
	/**
	 * 淡出结束后淡入并切换到场景 9
	 */
	public static void updateFadeTransition(float delta) {
		if (C_MainData.fadeState == 1)
		{

			if (C_MainData.fadeFinished && !C_MainData.fadeBusy)
			{
				Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
				setSceneCtrl(9);
				C_MainData.fadeState = 2;
				C_MainData.touchScreen = 6;
			}
		}
		if (C_MainData.fadeState == 0)
		{
			C_MainData.fadeFinished = false;
			C_MainData.fadeBusy = true;
			Gbd.canvas.closeText(0);
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.0f);
			C_MainData.fadeState = 1;
		}
	}
	public static void sendStatistics(int i)
	{
		StatsReporter.sendStatistics( i );
	}
	public static final void setSceneCtrl(int scene){
		currentIndex = scene;
	}
	/**
	 * 从第 450 个节点起找一个空闲节点，作为指定节点的子节点
	 */
	public static void spawnChildNode(int parent)
	{
		// This range overlaps 450-649 with spawnBubbleAndUpdate, and mNode must hold at least 698
		// nodes. parent must be a valid node index.
		for ( int i = 450; i < 698; i++ )
		{
			if ( !mNode[i].mIsVisible )
			{
				mNode[i].activate(160.0f, 240.0f, 0);
				mNode[i].setSpriteSequences( CCMouse00.childFrames[0] );
				mNode[i].setKeyframes( CCMouse00.animData );
				mNode[i].setCallback( new CCMouse00( mNode[i] ) );
				mNode[i].mDepth = 2;
				mNode[i].poolIndex = i;
				mNode[i].autoDraw = mNode[parent].autoDraw;
				mNode[i].offsetX = mNode[parent].offsetX;
				mNode[i].offsetY = mNode[parent].offsetY;
				mNode[i].parentIndex = parent;
				mNode[i].mScaleX = 0;
				mNode[i].mScaleY = 0;
				mNode[i].setAnimation( 6, 0 );
				break;
			}
		}
	}

	/**
	 * 切换到目标场景，场景 7 先淡出再载入背景
	 */
	public static void updateSceneChange(float delta)
	{
		if (C_MainData.transitionState == 1)
		{
			boolean switched = false;
			if (C_MainData.targetScene == 7)
			{
				if (C_MainData.fadeState == 1)
				{
					if (C_MainData.fadeFinished && !C_MainData.fadeBusy)
					{
						switched = true;
						//载入背景贴图
						// themeIndex must be between 0 and 8, because BgTextures has 9
						// entries.
						Gbd.canvas.loadText(BgTextures[C_MainData.themeIndex],0,0 );
						Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
						setSceneCtrl(C_MainData.targetScene);
						C_MainData.fadeState = 2;
					}
				}
				if (C_MainData.fadeState == 0)
				{
					C_MainData.fadeFinished = false;
					C_MainData.fadeBusy = true;
					Gbd.canvas.closeText(0);
					Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.0f);
					C_MainData.fadeState = 1;
				}
			} else
			{
				switched = true;
				setSceneCtrl(C_MainData.targetScene);
			}
			if (switched == true)
			{
				C_MainData.fadeState = 0;
				C_MainData.transitionState = 0;
				C_MainData.selectedButton = 0;
				C_MainData.choiceTimer = 0;
				C_MainData.touchScreen = 3;
			}
		}
	}

	public static void onChoice(int choice
	) {
		switch (choice)
		{
			case 0:
				setSceneCtrl(6);
				C_MainData.restartLevel = C_MainData.currentLevel;
				if (C_MainData.gameMode == 0)
				{
					if (C_MainData.difficulty == 0)
					{
						CCSave.normalLevel = C_MainData.currentLevel;
					}
					if (C_MainData.difficulty == 1)
					{
						CCSave.normalLevelAlt = C_MainData.currentLevel;
					}
				} else
				{
					if (C_MainData.modeType == 0)
					{
						CCSave.challengeLevel = C_MainData.currentLevel;
					}
					if (C_MainData.modeType == 1)
					{
						CCSave.challengeLevelAlt = C_MainData.currentLevel;
					}
				}
				break;
			case 1:
				if (C_MainData.gameMode == 0)
				{
					setSceneCtrl(12);
					if (C_MainData.difficulty == 0)
					{
						CCSave.normalLevel = C_MainData.currentLevel;
					}
					if (C_MainData.difficulty == 1)
					{
						CCSave.normalLevelAlt = C_MainData.currentLevel;
					}
				} else
				{
					setSceneCtrl(12);
					if (C_MainData.modeType == 0)
					{
						CCSave.challengeLevel = C_MainData.currentLevel;
					}
					if (C_MainData.modeType == 1)
					{
						CCSave.challengeLevelAlt = C_MainData.currentLevel;
					}
				}
				break;
			case 2://撤销
				C_MainData.undoRequested = 1;
				CCSave.coins -= 50;
				C_MainData.undoCount++;
				if (C_MainData.gameMode == 0)
				{
					if (C_MainData.difficulty == 0)
					{
						CCSave.normalUndoCount = C_MainData.undoCount;
					}
					if (C_MainData.difficulty == 1)
					{
						CCSave.normalUndoCountAlt = C_MainData.undoCount;
					}
				} else
				{
					if (C_MainData.modeType == 0)
					{
						CCSave.challengeUndoCount = C_MainData.undoCount;
					}
					if (C_MainData.modeType == 1)
					{
						CCSave.challengeUndoCountAlt = C_MainData.undoCount;
					}
				}
				break;
			case 3://菜单
				C_MainData.menuSlideScale = 1.0f;
				break;
			default:
				break;
		}
	}
	public final boolean isTimeout() {
		lastTime=System.currentTimeMillis();
		return (lastTime - lastTickMillis) > 3000L ;
	}
	public static void drawMenuSlide(float delta)
	{
		if (C_MainData.menuOpen == 1)
		{
			if (C_MainData.selectedButton == 0)
			{
				if (C_MainData.menuSlideScale >= 1)
				{
					C_MainData.menuSlideScale = 1;
					C_MainData.choiceBusy = 0;
				} else
				{
					C_MainData.menuSlideScale += delta * 1.51 * 2;
					C_MainData.choiceBusy = 1;
				}
			}
			CCMouse00.drawOverlay(7, C_MainData.menuSlideScale);
			int BaseX = SlotPositions[1][0];//基准值x

			Gbd.canvas.writeSprite(156,BaseX,364,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);
			Gbd.canvas.writeSprite(167,BaseX,364,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);
			
			// 正在放大显示的那一项不在这里画
			int drawMid = ItemSpriteIds[0];
			if (C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton - 1) != 0)
			{
				Gbd.canvas.writeSprite(drawMid,C_MainData.menuSlideScale*0+240,364-115*C_MainData.menuSlideScale,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);
			}
			drawMid = ItemSpriteIds[1];
			if (C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton - 1) != 1)
			{
				Gbd.canvas.writeSprite(drawMid,240,364-15*C_MainData.menuSlideScale,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);
			}
			drawMid = ItemSpriteIds[2];
			if (C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton - 1) != 2)
			{
				Gbd.canvas.writeSprite(drawMid,240+0*C_MainData.menuSlideScale,364+85*C_MainData.menuSlideScale,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);
			}
			
			if (C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton - 1) != 3)
			{
				if (C_MainData.soundOn )
				{
					Gbd.canvas.writeSprite(158,240-51*C_MainData.menuSlideScale,364+179*C_MainData.menuSlideScale,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);
				}else {
					Gbd.canvas.writeSprite(160,240-51*C_MainData.menuSlideScale,364+179*C_MainData.menuSlideScale,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);

				}
			}
			if (C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton - 1) != 4)
			{
				if (C_MainData.musicOn)
				{
					Gbd.canvas.writeSprite(159,240+44*C_MainData.menuSlideScale,364+179*C_MainData.menuSlideScale,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);
				}else{
					Gbd.canvas.writeSprite(161,240+44*C_MainData.menuSlideScale,364+179*C_MainData.menuSlideScale,7,1,1,1,1,C_MainData.menuSlideScale,C_MainData.menuSlideScale,0,false,false);

				}
			}
			
			if (C_MainData.selectedButton >= 1)
			{
				C_MainData.choiceTimer += 30.0f * delta * 2.0f * 1.5f;//加的速度要慢一点
				// selectedButton must be between 1 and 6, because SlotPositions and
				// ItemSpriteIds have 6 entries.
				int TargetX = SlotPositions[C_MainData.selectedButton - 1][0];
				int TargetY = SlotPositions[C_MainData.selectedButton - 1][1];
				int img = ItemSpriteIds[C_MainData.selectedButton - 1];
				C_MainData.choiceBusy = 1;
				if ((C_MainData.selectedButton - 1) == 3 && !C_MainData.soundOn)
				{
					img = 160;
				}
				if (((C_MainData.selectedButton - 1) == 4) && !C_MainData.musicOn)
				{
					img = 161;
				}
				if (( int ) C_MainData.choiceTimer < 30)
				{
					C_MainData.buttonAnimating = 1;
					Menu_BigSmail_Show( delta, img, 7, TargetX, TargetY );
				}
				if (( int ) C_MainData.choiceTimer >= 30)
				{
					// Items 0 and 5 first shrink the whole menu, returning early on every frame
					// until menuSlideScale drops below 0.01. Only after that is onMenuButton
					// called.
					if ( C_MainData.menuSlideScale >= 0.01 && (C_MainData.selectedButton - 1 == 0||C_MainData.selectedButton - 1 == 5) )
					{
						C_MainData.buttonAnimating = 0;//背景按钮编程透明
						C_MainData.menuSlideScale -= delta * 1.51*2;
						return;
					}
					if ( C_MainData.selectedButton - 1 == 1 || C_MainData.selectedButton - 1 == 2 )
					{
						Menu_BigSmail_Show( delta, img, 7, TargetX, TargetY );
					}
					onMenuButton(C_MainData.selectedButton - 1, delta);
					// Clearing the selection makes the chosen action run only once; clearing the
					// input lock lets the game, the level select and the menu take touches again.
					C_MainData.selectedButton = 0;
					C_MainData.choiceTimer = 0;
					C_MainData.choiceBusy = 0;
					Pad_Key_Clr();
				}
			}
		}
	}

	/**
	 * 绘制屏顶背景图
	 */
	public static void drawTopBanner(int level)
	{
		if ( C_MainData.bottomBarDark == false )
		{
			Gbd.canvas.writeSprite(BgSpriteIds[0],0,728,7,1,1,1,1,1,1,0,false,false );
		} else 
		{
			Gbd.canvas.writeSprite(BgSpriteIds[0],0,728,7,0,0,0,0,1,1,0,false,false );
		}
		return;
	}
	
	/**
	 * 检查泡泡是否达到当前要求的高度
	 */
	public final int checkHeightLimit()
	{
		int lowestY = 0;
		int i = 0;
		while (i < C_MainData.cellCount){
			if (mNode[i].mIsVisible && mNode[i].autoDraw != 0 && mNode[i].currentAnim == 1 )
			{
				if ( (C_MainData.cellFlags[mNode[i].cellIndex] & 15) == 1 )
				{
					int y = (int) mNode[i].mYVal;
					if ( y >= lowestY )
					{
						lowestY = y;
					}
				}
			}
			i++;
		}
		// Returns 1 only when the lowest qualifying bubble has a Y above 280. With no qualifying
		// bubble, lowestY stays 0 and the result is 0.
		return lowestY > 280 ? 1 : 0;
	}
	//====================================================================
	//更新指针：找到最上面一个有泡泡的行，奇偶行分别为 10 格和 9 格
	//====================================================================
	public final void updateRowParity(){
		if ((int) C_MainData.scrollY >= 0){
			C_MainData.topRow = 0;
			return;
		}
		boolean found = false;
		int cellIndex = 0;
		int rowParity = 0;
		int i = 0;
		int j = 0;
		int k = 0;
		cellIndex = -1;
		k = 0;
		// Rows alternate between 10 cells (even parity) and 9 cells (odd parity), so row 0 covers
		// cells 0-9, row 1 covers 10-18 and row 2 covers 19-28. topRow takes the first cell of the
		// top occupied row. If no row qualifies within rowCount, topRow and topRowParity keep their
		// previous values.
		while (k < C_MainData.rowCount){
			if (rowParity == 0){
				cellIndex++; i = 0;
				found = false;
				while (i <= 9){
					j = C_MainData.cellFlags[cellIndex + i];
					if (j != 0 && mNode[(j & 0x00FFF000) >> 12].autoDraw == 1){
						C_MainData.topRow = cellIndex; found = true; break;
					}
					i++;
				} cellIndex += 9;
			}
			else{
				cellIndex++; i = 0; found = false;
				while (i <= 8){
					j = C_MainData.cellFlags[cellIndex + i];
					if (j != 0 && mNode[(j & 0x00FFF000) >> 12].autoDraw == 1){
						C_MainData.topRow = cellIndex; found = true; break;
					}
					i++;
				} cellIndex += 8;
			}
			if (found){
				C_MainData.topRowParity = rowParity; break;
			}
			rowParity = rowParity ^ 1; k++;
		}
	}
	
	public final void updateGame(float delta)
	{
		if (C_MainData.gameMode == 0)//普通 0   挑战 1
		{
			if (C_MainData.levelStage == 0)
			{
				if (C_MainData.menuOpen == 0)
				{
					C_MainData.scrollSpeed -= delta * 2.0f * 2.0f;
					C_MainData.scrollY += C_MainData.scrollSpeed;
				}
				int i = 0;
				while (i < C_MainData.cellCount)
				{
					if (mNode[i].mIsVisible && mNode[i].mScaleX == 1)
					{
						break;
					}
					i++;
				}
				if (C_MainData.scrollY <= C_MainData.scrollLimit)
				{
					spawnSideEffect();
					C_MainData.levelStage = 1;
				}
			}
			if (C_MainData.scrollPaused == 0 && C_MainData.levelStage >= 2)
			{
				int reached = checkHeightLimit();
				if (reached == 0)
				{
					C_MainData.riseCounter = 1;
				}else
				{
					C_MainData.riseCounter = 0;
				}
				if (C_MainData.riseCounter >= 1)
				{
					C_MainData.scrollY += delta * 2.0f * 5.0f * 2.0f * 4.0f;
					C_MainData.riseCounter++;
				}else
				{
					if (C_MainData.dropCounter >= 1)
					{
						C_MainData.dropCounter++;
						if (C_MainData.dropCounter >= 18)
						{
							C_MainData.dropCounter = 0;
						}
					}
				}
			}
			if (C_MainData.menuOpen == 0)
			{
				updateRowPositions(delta);
			}
			spawnBubbles();
			
			if (C_MainData.swayTimer >= 6)
			{
				if (C_MainData.swayDirection == 0)
				{
					C_MainData.swayDirection = 1;
				}
				else{
					C_MainData.swayDirection = 0;
				}
				C_MainData.swayTimer = 0;
				C_MainData.swayChanged = 1;
			}
		}else{ //普通 0   挑战 1
			if (C_MainData.scrollPaused == 0 && C_MainData.levelStage >= 2)
			{
				int reached = checkHeightLimit();//检查泡泡是否到达要求的高度
				if (reached == 0)
				{
					C_MainData.riseCounter = 1;
				}else{
					C_MainData.riseCounter = 0;
				}
				if (C_MainData.riseCounter >= 1)
				{
					C_MainData.scrollY += delta * 2.0f * 5.0f * 2.0f;
					C_MainData.riseCounter++;
				}
				else 
				{
					if (C_MainData.dropCounter >= 1)
					{
						C_MainData.scrollY -= C_MainData.dropCounter * delta * 2.0f;//下降的速度
						C_MainData.dropCounter++;
						if (C_MainData.dropCounter >= 21)
						{
							C_MainData.dropCounter = 0;
						}
					}else{
						C_MainData.scrollY += delta * 2.0f * 2.0f;
					}
				}
			}
			if (C_MainData.levelStage == 0)
			{
				
				if (C_MainData.menuOpen == 0)
				{
					C_MainData.scrollSpeed -= delta * 2.0f * 2.0f;
					C_MainData.scrollY += C_MainData.scrollSpeed;
				}
				if ( C_MainData.scrollY <= C_MainData.scrollLimit )
				{
					spawnSideEffect();
					C_MainData.levelStage = 1;
				}
			}
			if (C_MainData.menuOpen == 0)
			{
				updateRowPositions(delta);
			}
		}
	}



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

	public final void updateBalls(float tick)
	{
		int posX;
		int posY;
		int currentIdx = C_MainData.currentBall;
		posX = (int) (mNode[currentIdx]).mXVal;
		posY = (int) (mNode[currentIdx]).mYVal;
		if (C_MainData.shotActive >= 1)
		{
			//check all balls with current ball
			//-----------------------------------------
			for (int i = 0; i < C_MainData.cellCount; i++)
			{
				if (i != currentIdx)
				{
					int cell;
					int bit;
					if (mNode[i].mIsVisible
							&& mNode[i].currentAnim == 1)
					{
						// The low 4 bits of a cellFlags entry hold its state. Only state 1 can be
						// hit, and every hit path below moves it off 1, so the same ball is not
						// struck twice.
						if ((C_MainData.cellFlags[mNode[i].cellIndex] & 0x0F) == 1)
						{
							int otherX = (int) mNode[i].mXVal;
							int otherY = (int) mNode[i].mYVal;
							if (CHKTwoBallTouch(posX, posY, otherX, otherY,
									14, 15, 841) == 1)
							{
								cell = mNode[i].cellIndex;
								if (mNode[i].type == 31)
								{
									int nodeMask = 0x00FFF000;
									bit = 12;
									int bombIndex;
									// Bits 12-23 of a cellFlags entry hold a node index, so
									// 0x00005001 gives node 5 in state 1.
									bombIndex = (C_MainData.cellFlags[cell] & nodeMask) >> bit;
									// the bomb becomes the current ball for the rest of the check
									currentIdx = bombIndex;
									mNode[bombIndex].setAnimation(12, 0);
									mNode[bombIndex].mScaleX = 0.1F;
									mNode[bombIndex].mScaleY = 0.1F;
									float bombPosX = mNode[bombIndex].mXVal;
									float bombPosY = mNode[bombIndex].mYVal;
									mNode[bombIndex].launchX = bombPosX;
									mNode[bombIndex].launchY = bombPosY;
									int targetX = 160;
									int targetY = 240;
									//bombo animation up final point
									mNode[bombIndex].spareFloatC = (float) (Math.PI / (targetY - bombPosY));
									mNode[bombIndex].speedY = 1.25F * (targetY - bombPosY);
									mNode[bombIndex].speedX = 1.25F * (targetX - bombPosX);
									mNode[bombIndex].flightTime = 0.0F;
									mNode[bombIndex].spareIntTh = 0;
									mNode[bombIndex].timer = 0.0F;
									if (bombPosX > targetX)
									{
										mNode[bombIndex].spareIntJ = 1;
									}
									if (bombPosY > targetY)
									{
										mNode[bombIndex].spareIntK = 1;
									}
									C_MainData.cellFlags[cell] = 0;
									if (C_MainData.clearState == 0)
										C_MainData.clearState = 1;
									resetNodesExcept(bombIndex);
								}
								else if (mNode[i].type == 28)
								{
									mNode[i].setSpriteSequences(CCMouse00.appearFrames[0]);
									mNode[i].startX = mNode[i].mXVal;
									mNode[i].row = Ball_Get_H(mNode[i].cellIndex);
									mNode[i].setAnimation(8, 0);
									C_MainData.cellFlags[cell] = 0;
									if (C_MainData.itemTriggered == 0)
										C_MainData.itemTriggered = 1;
								}
								else
								{
									C_MainData.cellFlags[cell]++;
									mNode[i].timer = 1.0F;
									mNode[i].setAnimation(2, 0);
									mNode[i].order = mNode[currentIdx].order;
									mNode[currentIdx].order++;
								}
							}
						}
					}
				}
			}
			
			//check ball with screen
			posY = (int) mNode[currentIdx].mYVal;
			if (posY <= 0)
			{
				mNode[currentIdx].recycle();
				C_MainData.shotFinished = 1;
				C_MainData.shotActive = 0;
				C_MainData.needNextBall = 1;
				C_MainData.progressCount++;
				mNode[currentIdx].timer = 1.0F;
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
				if (Gbd.canvas.collideRectonSprite(mX - 8, mY - 8, mX + 8, mY + 8,
						animFrameTable[C_MainData.themeIndex][5], 443, 0))
				{
					C_MainData.menuSlideScale = 0.01F;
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
				// Index 5 is never tested, so selectedButton runs from 1 to 5, and the first hit
				// returns at once.
				for (int i = 0; i <= 5; i++)
				{
					int x = SlotPositions[i][0];
					int y = SlotPositions[i][1];
					if (i != 5)
					{
						int code = ItemSpriteIds[i];
						if (Gbd.canvas.collideRectonSprite(mX - 8, mY - 8, mX + 8, mY + 8, code, x, y))
						{
							C_MainData.selectedButton = i + 1;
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
		for (int i = 0; i < C_MainData.cellCount; i++)
		{
			// Only states 1 and 2 are laid out. The row comes from the cellFlags index i, while the
			// node moved is the one packed into bits 12-23.
			int state = C_MainData.cellFlags[i] & 0x0F;
			if (state == 1 || state == 2)
			{
				int mask = 0x00FFF000;
				int bit = 12;
				int nodeIndex = (C_MainData.cellFlags[i] & mask) >> bit;
				int posY;
				int rowFirst, rowLast;
				int row;
				int oddRow = 0;
				// rows alternate between 10 and 9 balls
				rowFirst = -1;
				for (row = 0; row < C_MainData.rowCount; row++)
				{
					if (oddRow == 0)
					{
						rowFirst = rowFirst + 1;
						rowLast = rowFirst + 9;
					} else
					{
						rowFirst = rowFirst + 1;
						rowLast = rowFirst + 8;
					}
					if (i >= rowFirst && i <= rowLast)
					{
						break;
					}
					oddRow = oddRow ^ 0x01;
					rowFirst = rowLast;
				}
				mNode[nodeIndex].mYVal = CCMouse00.rowY[0]
						+ row * 40 + C_MainData.scrollY;
				posY = (int) mNode[nodeIndex].mYVal;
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
		int shownNumber;
		int xStart, xX, baseY;
		int speedFactor = 2;
		int[] digits = new int[10];
		for (int t = 0; t <= 9; t++)
		{
			digits[t] = 0;
		}
		if (C_MainData.gaugeEnabled >= 1)
		{
			// With speedFactor at 2 the timer gains 120 * tick. At tick 0.01 it passes 1 every frame, at
			// 0.005 every other frame, and any excess is dropped on reset.
			C_MainData.gaugeTimer += 30.0F * tick * speedFactor * speedFactor;
			if ((int) C_MainData.gaugeTimer >= 1)
			{
				C_MainData.fadeAlpha += 0.1;
				if (C_MainData.fadeAlpha >= 1.0F)
				{
					C_MainData.fadeAlpha = 1.0F;
				}
				C_MainData.fuseFrame += 0.1;
				// Wrapping at 11 keeps the frame index within the 11 entries of frameIds.
				if ((int) C_MainData.fuseFrame >= 11)
				{
					C_MainData.fuseFrame = 0.0F;
				}
				C_MainData.gaugeTimer = 0.0F;
				if (C_MainData.powerActive == 1 || C_MainData.feverActive == 1)
				{
					if (C_MainData.gaugeLength >= 70)
					{
						C_MainData.gaugeLength = 70;
					} else
					{
						C_MainData.gaugeLength += 1;
						C_MainData.gaugeScale += tick * 0.15 * speedFactor;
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
						C_MainData.gaugeScale -= tick * 0.15 * speedFactor;
						if (C_MainData.gaugeScale <= 0.1)
						{
							C_MainData.gaugeScale = 0.1F;
						}
					}
				}
			}
			shownNumber = C_MainData.gaugeLength;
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
					xX += 10;
				}
				C_MainData.fuseAngle += 300.0F * tick * speedFactor;
				if (C_MainData.fuseAngle >= 361.0F)
					C_MainData.fuseAngle = 0.0F;
				Gbd.canvas.writeSprite(frameIds[(int) C_MainData.fuseFrame], 2.0F
						+ xX, 593.0F, 1, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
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
					C_MainData.fuseAngle -= 300.0F * tick * speedFactor;
					if (C_MainData.fuseAngle < 0.0F)
						C_MainData.fuseAngle = 360.0F;
					Gbd.canvas.writeSprite(frameIds[(int) C_MainData.fuseFrame], 2.0F
							+ xX + 30.0F, 590.0F, 1, 1.0F, 1.0F, 1.0F, 1.0F,
							1.0F, 1.0F, 180.0F, false, false);
				}
			}
		}
		//------------------------------
		int tx = 9;
		int ty = 592;
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][7], tx, ty, 1, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		tx = 471;
		ty = 592;
		Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][8], tx, ty, 1, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		if (C_MainData.menuOpen == 0)
		{
			tx = 460;
			ty = 19;
			Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][5], tx, ty, 6, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		} else
		{
			tx = 460;
			ty = 19;
			Gbd.canvas.writeSprite(animFrameTable[C_MainData.themeIndex][6], tx, ty, 6, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}
		int stageNumber = C_MainData.clearState <= 1 ? C_MainData.currentLevel : C_MainData.bonusStageIndex;
		stageNumber++;
		xStart = 33;
		baseY = 622;
		int spriteId = 256;
		Gbd.canvas.writeSprite(spriteId, xStart + 28, 30 + baseY, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		xX = 27;
		spriteId = 254;
		Gbd.canvas.writeSprite(spriteId, xX, 36 + baseY, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		int digitValue = C_MainData.difficulty + 1;
		Gbd.canvas.writeSprite(C_MainData.levelDigitSprites[digitValue], xX + 24, 34 + baseY, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		xX += 39;
		spriteId = 255;
		Gbd.canvas.writeSprite(spriteId, xX, 37 + baseY, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		digitValue = stageNumber / 10;
		Gbd.canvas.writeSprite(C_MainData.levelDigitSprites[digitValue], (xX + 11), 34 + baseY, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(C_MainData.levelDigitSprites[stageNumber % 10], xX + 26, 34 + baseY, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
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
			shownNumber = C_MainData.score;
		} else
		{
			C_MainData.countUpTimer += 30.0F * tick * speedFactor;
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
			shownNumber = C_MainData.shownScore;
		}
		// split the score into digits, skipping leading zeros
		int digitCount = 0;
		int secondPlace;
		int digit = 0;
		int radix = 10;
		int digitSlots = 10;
		int number;
		int firstPlace;
		firstPlace = 1000000000;
		number = shownNumber;
		secondPlace = 100000000;
		int nextPlace = secondPlace;
		int placeValue = firstPlace;
		int started = 0;
		// Place values run from 10^9 down. 12034 yields 1, 2, 0, 3, 4, since only leading zeros
		// are skipped. 0 still yields one digit because the units place is always kept. Ten slots
		// in digits cover any non-negative int.
		for (int place = digitSlots - 1; place >= 0; place--)
		{
			if (place == digitSlots - 1)
			{
				digit = number / placeValue;
			} else if (place == 0)
			{
				digit = number % radix;
			} else
			{
				digit = (number % placeValue) / nextPlace;
			}

			if (digit > 0 && started == 0)
			{
				started = 1;
			} else if (place == 0)
			{
				started = 1;
			}
			if (started == 1)
			{
				digits[digitCount] = digit;
				digitCount++;
			}
			if (place != digitSlots - 1)
			{
				nextPlace /= 10;
				placeValue /= 10;
			}
		}
		tx = 118;
		ty = 27;
		int digitX = 0;
		int digitGap = 16;
		for (int i = 0; i < digitCount; i++)
		{
			digitValue = digits[i];
			Gbd.canvas.writeSprite(C_MainData.scoreDigitSprites[digitValue], tx + digitX, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			digitX += digitGap;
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
		shownNumber = C_MainData.bestScore;
		digitCount = 0;
		digit = 0;
		radix = 10;
		digitSlots = 10;
		firstPlace = 1000000000;
		number = shownNumber;
		secondPlace = 100000000;
		nextPlace = secondPlace;
		placeValue = firstPlace;
		started = 0;
		for (int place = digitSlots - 1; place >= 0; place--)
		{
			if (place == digitSlots - 1)
			{
				digit = number / placeValue;
			} else if (place == 0)
			{
				digit = number % radix;
			} else
			{
				digit = (number % placeValue) / nextPlace;
			}

			if (digit > 0 && started == 0)
			{
				started = 1;
			} else if (place == 0)
			{
				started = 1;
			}

			if (started == 1)
			{
				digits[digitCount] = digit;
				digitCount++;
			}
			if (place != digitSlots - 1)
			{
				nextPlace /= 10;
				placeValue /= 10;
			}
		}
		tx = 376;
		ty = 27;
		digitX = 0;
		digitGap = 16;
		for (int i = 0; i < digitCount; i++)
		{
			digitValue = digits[i];
			Gbd.canvas.writeSprite(C_MainData.scoreDigitSprites[digitValue], tx + digitX, ty, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			digitX += digitGap;
		}
		if (C_MainData.progressCount >= C_MainData.progressTarget)
		{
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
				C_MainData.progressPercent = C_MainData.progressCount * 100 / C_MainData.progressTarget;
			}
		}
		number = C_MainData.progressPercent;
		//------------------------------
		if (C_MainData.clearState == 0 && C_MainData.hintDisabled == 0)
		{
			baseY = 0;
			if (C_MainData.hintCount >= 1)
			{
				if (C_MainData.hintSeen == 0)
				{
					baseY = 1;
				}
			}
			if (C_MainData.currentLevel == 0 && baseY == 1
					|| CCSave.itemUseCount <= 2
					&& C_MainData.currentLevel >= 1
					&& baseY == 1)
			{
				C_MainData.idleTime = 0.0F;
			}
			if (C_MainData.currentLevel == 0 && baseY == 1
					|| CCSave.itemUseCount <= 2
					&& C_MainData.currentLevel >= 1
					&& baseY == 1 || C_MainData.hintCount >= 1
					&& C_MainData.idleTime >= 600.0F)
			{
				Gbd.canvas.writeSprite(257, 415.0F
						+ C_MainData.hintOffsetX, 669.0F, 7, 1.0F, 1.0F,
						1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false,
						false);
				if (C_MainData.hintDirection == 0.0F)
				{
					C_MainData.hintOffsetX += 4.0F * tick * speedFactor;
				} else
				{
					C_MainData.hintOffsetX -= 4.0F * tick * speedFactor;
				}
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
		if (lineY >= 0.0F)
		{
			int place = 0;
			for (int i = 0; i <= 30; i++)
			{
				place += 16;
				if (place >= lineY - 8.0F)
				{
					break;
				}
			}
			Gbd.canvas.writeSprite(frameDelays[C_MainData.themeIndex], 0.0F, lineY - 16.0F, 4, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}
		if (C_MainData.goalStageSet == 0)
		{
			C_MainData.goalStageSet = 1;
			C_MainData.goalStage = C_MainData.currentLevel;
		}

		int goalScore = 0;
		if (C_MainData.difficulty == 0)
		{
			goalScore = C_DataD.goalScoresEasy[C_MainData.goalStage];
		}
		if (C_MainData.difficulty == 1)
		{
			goalScore = C_DataD.goalScoresNormal[C_MainData.goalStage];
		}
		if (C_MainData.difficulty == 2)
		{
			goalScore = C_DataD.goalScoresHard[C_MainData.goalStage];
		}
		if (C_MainData.difficulty == 3)
		{
			goalScore = C_DataD.goalScoresExtreme[C_MainData.goalStage];
		}
		// the needle sweeps 38, then 58, then 52 degrees over three score ranges
		float firstRate = (float) (38.0 / goalScore);
		int secondMark = (int) (0.9 + goalScore * 1.3);
		float secondRange = secondMark - goalScore;
		float secondRate = (float) (58.0 / secondRange);
		int thirdMark = secondMark + secondMark - goalScore;
		float thirdRate = (float) (52.0 / (thirdMark - secondMark));
		C_MainData.needleAngle = 0.0F;
		if (C_MainData.score <= goalScore)
		{
			C_MainData.needleAngle = firstRate * C_MainData.score;
		} else if (C_MainData.score <= secondMark)
		{
			C_MainData.needleAngle = firstRate * goalScore;
			C_MainData.needleAngle += secondRate * (C_MainData.score - goalScore);
		} else
		{
			C_MainData.needleAngle = firstRate * goalScore;
			C_MainData.needleAngle += secondRate * secondRange;
			C_MainData.needleAngle += thirdRate
					* (C_MainData.score - secondMark);
			if (C_MainData.score >= thirdMark)
			{
				C_MainData.needleAngle = 148.0F;
			}
		}
		tx = 240;
		ty = 0;
		Gbd.canvas.writeSprite(25, tx, ty + 0, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.needleAngle, false, false);
		Gbd.canvas.writeSprite(23, tx - 39, ty + 21, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(23, tx, ty + 43, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Gbd.canvas.writeSprite(23, tx + 38, ty + 21, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
	}


	// 在空闲节点上生成菜单标记和三个漂浮装饰
	public void spawnMenuNodes() {
		int posX;

		for (int nodeIndex = 0; nodeIndex < C_MainData.cellCount; nodeIndex++) {
			if (mNode[nodeIndex].mIsVisible == false) {
				posX = 131;
				// Each world shifts the marker 480 px left: 131 - 480 * lastMode, giving 131,
				// -349, -829, -1309, -1789. Any other lastMode keeps 131.
				switch (CCSave.lastMode) {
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
				mNode[nodeIndex].poolIndex = nodeIndex;
				mNode[nodeIndex].setAnimation(21, 0);
				mNode[nodeIndex].autoDraw = 1;
				mNode[nodeIndex].spareIntR = 0;
				mNode[nodeIndex].fadeValue = 1.0F;
				break;
			}
		}

		for (int floatIndex = 0; floatIndex <= 2; floatIndex++) {
			for (int nodeIndex = 0; nodeIndex < C_MainData.cellCount; nodeIndex++) {
				if (mNode[nodeIndex].mIsVisible == false) {
					int randomX = MathUtils.random(480);
					float randomY = MathUtils.random(398) + 160;
					mNode[nodeIndex].activate(randomX, randomY, 0.0F);
					mNode[nodeIndex].setSpriteSequences(CCMouse00.floatFrames[floatIndex]);
					mNode[nodeIndex].setKeyframes(CCMouse00.animData);
					mNode[nodeIndex].setCallback(new CCMouse00(mNode[nodeIndex]));
					mNode[nodeIndex].mDepth = 3;
					mNode[nodeIndex].poolIndex = nodeIndex;
					mNode[nodeIndex].setAnimation(30, 0);
					mNode[nodeIndex].autoDraw = 1;
					mNode[nodeIndex].spareIntR = floatIndex;
					break;
				}
			}
		}
	}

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

	public void updateMenuScene(float t) {
		if (C_MainData.fadeState == 1 && C_MainData.fadeFinished == true && C_MainData.fadeBusy == false) {
			ClrAllEVT();
			Gbd.canvas.loadText("scr_menushow_c.tex", 0, 0);
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
			C_MainData.fadeState = 2;

			spawnFlyer();

			setSceneCtrl(5);
			C_MainData.levelStage = 0;
			C_MainData.reset();
			C_MainData.touchScreen = 2;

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
				if (C_MainData.difficulty == 0) {
					C_MainData.unlockedLevel = CCSave.classicProgress0;
				}
				if (C_MainData.difficulty == 1) {
					C_MainData.unlockedLevel = CCSave.classicProgress1;
				}
			} else {
				if (C_MainData.modeType == 0) {
					C_MainData.unlockedLevel = CCSave.normalProgress0;
				}
				if (C_MainData.modeType == 1) {
					C_MainData.unlockedLevel = CCSave.normalProgress1;
				}
			}
			int classicProgress = CCSave.classicProgress0 + CCSave.classicProgress1;
			boolean milestoneReached = false;
			if (CCSave.milestoneOne == 0) {
				if (classicProgress >= 94) {
					CCSave.milestoneOne = 1;
					milestoneReached = true;
					sendStatistics(1);
				}
			} else if (CCSave.milestoneTwo == 0) {
				if (classicProgress >= 188) {
					CCSave.milestoneTwo = 1;
					milestoneReached = true;
					sendStatistics(2);
				}
			} else if (CCSave.milestoneThree == 0) {
				if (classicProgress >= 282) {
					CCSave.milestoneThree = 1;
					milestoneReached = true;
					sendStatistics(3);
				}
			}
			if (milestoneReached) {
				CCSave.UpdataData();
			}
			C_MainData.totalBestScore = 0;
			C_MainData.totalRating = 0;
			for (int level = 0; level <= C_MainData.unlockedLevel; level++) {

				if (C_MainData.gameMode == 0) {
					C_MainData.totalBestScore += CCSave.getBestScores_Classic(level, C_MainData.difficulty);
					C_MainData.totalRating += CCSave.getRating_Classic(level, C_MainData.difficulty);
				} else {
					C_MainData.totalBestScore += CCSave.getBestScores(level, C_MainData.modeType);
					C_MainData.totalRating += CCSave.getRating(level, C_MainData.modeType);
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
		C_MainData.fadeState = 0;

		drawLevelSelect(t);
		for (CCNode node : mNode) {

			node.update(t);
		}
	}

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
			C_MainData.selectedButton = 0;
			updateFadeState(deltaTime);
			break;

		case 3:
			drawIdleEffect(deltaTime);
			updateIdle(deltaTime);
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
			if (CCSave.stageLevel <= 2 || C_MainData.backgroundEnabled == 0) {
				C_MainData.themeIndex = 0;
			}
			CCMedia.PlayGameMusic();

			break;

		case 7:
			updateGameScene(deltaTime);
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

	public final void spawnNextBall() {
		int ballTypeSet;
		int ballProbIndex;

		// Runs only while needNextBall is 1. If none of the first cellCount nodes is free, the
		// flag stays set and the spawn is retried next frame.
		if (C_MainData.needNextBall == 1) {
			for (int ballIndex = 0; ballIndex < C_MainData.cellCount; ++ballIndex) {
				if (mNode[ballIndex].mIsVisible == false) {

					if (C_MainData.gameMode == 0) {
						Ball_MakeRandom();
						ballProbIndex = MathUtils.random(C_MainData.lastColorIndex);
						ballTypeSet = C_MainData.colorPool[ballProbIndex];

					} else {
						ballProbIndex = MathUtils.random(C_MainData.lastColorIndex);
						ballTypeSet = C_MainData.colorPool[ballProbIndex];

					}
					C_MainData.ballsSpawned += 1;
					C_MainData.lastBallType = ballTypeSet;
					C_MainData.nextBallType = ballTypeSet;
					if (C_MainData.forcedTypePending == 1) {
						C_MainData.forcedTypePending = 0;
						C_MainData.nextBallType = C_MainData.forcedBallType;
					}
					mNode[ballIndex].activate(342.0F, 665.0F, 0.0F);

					mNode[ballIndex].type = ballTypeSet;
					if (CCSave.bubbleSkin == 0) {
						mNode[ballIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[ballIndex].type]);
					} else {
						mNode[ballIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[ballIndex].type]);
					}

					mNode[ballIndex].setKeyframes(CCMouse00.animData);
					mNode[ballIndex].setCallback(new CCMouse00(mNode[ballIndex]));
					C_MainData.needNextBall = 0;

					mNode[ballIndex].mDepth = 6;
					mNode[ballIndex].poolIndex = ballIndex;
					mNode[ballIndex].autoDraw = 1;
					mNode[ballIndex].offsetX = 0.0F;
					mNode[ballIndex].offsetY = 0.0F;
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

		digitIndex = (tempScore % 1000) / 100;
		Gbd.canvas.writeSprite(CCMouse00.digitSprites2[digitIndex], 55, 24, 3);

		digitIndex = (tempScore % 100) / 10;
		Gbd.canvas.writeSprite(CCMouse00.digitSprites2[digitIndex], 75, 24, 3);

		digitIndex = tempScore % 10;
		Gbd.canvas.writeSprite(CCMouse00.digitSprites2[digitIndex], 95, 24, 3);
	}

	public void updateStatsScene(float t) {

		if (C_MainData.fadeState == 1 && C_MainData.fadeFinished == true && C_MainData.fadeBusy == false) {
			ClrAllEVT();
			Gbd.canvas.loadText("scr_menushow_b.tex", 0, 0);
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);

			C_MainData.fadeState = 2;
			C_MainData.levelStage = 0;
			spawnMenuNodes();

			C_MainData.reset();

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
			C_MainData.selectedButton = 0;
			C_MainData.levelStage = 0;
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
		C_MainData.fadeState = 0;

		checkModeTap();
		drawScore(t);
		if (C_MainData.selectedButton >= 1) {

			C_MainData.choiceTimer += 30.0F * t * 2.0F * 1.5F;


			int buttonY;
			int buttonX;

			if (C_MainData.gameMode == 0) {
				buttonX = CCMouse00.hitBoxesClassic[C_MainData.selectedButton - 1][0];
				buttonY = CCMouse00.hitBoxesClassic[C_MainData.selectedButton - 1][1];
			} else {
				buttonX = CCMouse00.hitBoxesEndless[C_MainData.selectedButton - 1][0];
				buttonY = CCMouse00.hitBoxesEndless[C_MainData.selectedButton - 1][1];
			}

			int spriteId = CCMouse00.choiceSpriteIds[C_MainData.selectedButton - 1];

			// selectedButton is 1-based, so index 3 is choice 4.
			if (C_MainData.selectedButton - 1 == 3) {
				Menu_BigSmail_Show(t, CCMouse00.hitSpriteIds[3], 7, buttonX, buttonY);
			}

			C_MainData.buttonPressed = 1;

			if (C_MainData.selectedButton - 1 <= 2) {
				if (C_MainData.bigSmileShrink == 0) {
					C_MainData.bigSmileScale = (float) (C_MainData.bigSmileScale + t * 1.01 * 2.0);
				} else {
					C_MainData.bigSmileScale = (float) (C_MainData.bigSmileScale - t * 1.01 * 2.0);
				}
				if (C_MainData.bigSmileScale >= 1.3F) {
					C_MainData.bigSmileShrink = 1;
				}

				if (C_MainData.bigSmileScale <= 1.0F) {
					C_MainData.bigSmileScale = 1.0F;
				}
				Gbd.canvas.writeSprite(spriteId, buttonX, buttonY, 3, 1.0F, 1.0F,
						1.0F, 1.0F, C_MainData.bigSmileScale, C_MainData.bigSmileScale, 0.0F, false, false);
				C_MainData.buttonPressed = 1;
				C_MainData.buttonAnimating = 1;
			}
			C_MainData.choiceBusy = 1;

			if ((int) C_MainData.choiceTimer >= 30) {
				selectGameMode(C_MainData.selectedButton - 1);
				C_MainData.choiceTimer = 0.0F;
				C_MainData.selectedButton = 0;
				C_MainData.choiceBusy = 0;
			}
		}
		for (CCNode node : mNode) {

			node.update(t);
		}
	}

	public void updateGameScene(float t) {

		C_MainData.fadeState = 0;

		int ballTypeSelect = 0;
		// 暂停、结束或重试时游戏时间停止
		float frameTime = t;
		if (C_MainData.menuOpen == 1 || C_MainData.helpShowState >= 1 || C_MainData.ballTypeShowState >= 1) {
			frameTime = 0;
		}
		if (C_MainData.boardBusy == 0 && C_MainData.levelCleared == 0) {
			updateGame(frameTime);
		}

		for (CCNode node : mNode) {

			node.update(frameTime);
		}
		if (C_MainData.boardBusy == 0 && C_MainData.levelStage >= 2 && C_MainData.levelCleared == 0) {
			if (C_MainData.matchCount >= 3) {
				C_MainData.dropPending = 1;
				C_MainData.matchState = 0;
				C_MainData.matchCount = 0;

				matchAndClearCell(C_MainData.attachedCell);
			}

			updateRowParity();
			if (CCScene.mNode[C_MainData.currentBall].type 	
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
			spawnNextBall();
		}
		checkLevelClear();
		drawLauncherAndFrame();
		drawHud(frameTime);
		drawMenuSlide(t);

		updateChoiceMenu(frameTime);
		checkStageEnd();
		HelpShow_GameRun(t);
		Ball_Type_Show_GameRun(t);
		drawEndPanel();
		runEndChoice();
		ballTypeSelect = C_MainData.currentBall;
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
				C_MainData.fadeState = 0;
			}
		}

	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		synchronized (this) {
			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				switch (currentIndex) {
				case 13:
					if (C_MainData.choiceBusy == 0) {
						C_MainData.selectedButton = 4;
						CCMedia.PlayChoiceSound(3);
					}
					break;
				case 5:
					if (C_MainData.choiceBusy == 0) {
						C_MainData.selectedButton = 2;
						CCMedia.PlayChoiceSound(3);
					}
					break;
				case 9:
					if (C_MainData.helpShowState == 0) {
						C_MainData.helpShowState = 1;
						CCMedia.PlayChoiceSound(3);
						C_MainData.fadeState = 0;
					}
					break;
				case 7:
					if (C_MainData.ballTypeShowState == 0) {
						// Back acts in scene 7 only when touchScreen is 3. The first press pauses,
						// and a press while paused sets selectedButton 1. With retry shown, back
						// always sets selectedButton 1.
						if (C_MainData.touchScreen != 3) 
						{
							
						} else if (C_MainData.selectedButton == 0 && C_MainData.choiceBusy == 0 && C_MainData.levelCleared == 0
								&& C_MainData.helpShowState == 0) {
							if (C_MainData.helpShowState == 0) {
								if (C_MainData.menuOpen == 0) 
								{
									
									CCMedia.PlayChoiceSound(3);
									C_MainData.menuSlideScale = 0.01F;
									C_MainData.menuOpen = 1;
								} else 
								{
									
									C_MainData.selectedButton = 1;
									CCMedia.PlayChoiceSound(3);

								}

							} else 
							{
								
								C_MainData.selectedButton = 1;
								CCMedia.PlayChoiceSound(3);
							}

						}
					} else 
					{
						C_MainData.selectedButton = 1;
						CCMedia.PlayChoiceSound(3);
					}
					break;
				case 3:
					if ((!paused) && C_MainData.selectedButton == 0 && C_MainData.choiceBusy == 0) {
						if (C_MainData.popupShown == 1) {
							C_MainData.popupShown = 0;
							C_MainData.selectedButton = 0;
							C_MainData.choiceTimer = 0.0F;

						} else {
							if (C_MainData.helpShowState >= 1) {
								C_MainData.selectedButton = 1;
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
		if (currentIndex == 3) {
			paused = true;
		}
	}

	public boolean onTouchEvent(MotionEvent e) {

		if (C_MainData.choiceTimer == 0.0F) {

			switch (C_MainData.touchScreen) {
			case 1:
				recordTouchAndPos(e);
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

				if (C_MainData.choiceBusy == 0) {
					if (C_MainData.ballTypeShowState == 0) {
						if (C_MainData.helpShowState == 0) {
							if (C_MainData.levelCleared == 0) {
								if (C_MainData.helpShowState == 0) {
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
				if (C_MainData.dragLocked == 0) {
					if (C_MainData.menuOpen == 0) {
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


    public void updateIdleEffect(float deltaTime) {
        // fade finished: load the menu text and fade in
        if(C_MainData.fadeState == 1) {
            if(C_MainData.fadeFinished && C_MainData.fadeBusy == false) {
                ClrAllEVT();
                Gbd.canvas.loadText("scr_menushow_a.tex", 0, 0);
                Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
                C_MainData.fadeState = 2;
            }
        }


        if(C_MainData.fadeState == 2) {
            C_MainData.touchScreen = 1;
            setSceneCtrl(3);
        }

        if(C_MainData.fadeState == 0) {
            C_MainData.touchEnabled = 1;
            C_MainData.fadeState = 1;
            Gbd.canvas.closeText(0);
            Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.0f);
            // State 1 waits until fadeFinished is true and fadeBusy is false again.
            C_MainData.fadeFinished = false;
            C_MainData.fadeBusy = true;
        }
    }
    public void drawIdleEffect(float deltaTime) {
        if(C_MainData.menuMusicStarted == 0) {
            C_MainData.menuMusicStarted = 1;
            CCMedia.PlayChoiceMusic();
        }
        C_MainData.fadeState = 0;

        float x = ballPositions[0][0];
        float y = ballPositions[0][1];
        // Button 0 is skipped while it animates, but is drawn again once helpShowState is set.
        if(C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton-1) != 0 || C_MainData.helpShowState != 0) {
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
            if (C_MainData.soundOn) {
                Gbd.canvas.writeSprite(ballTypeIds[3], x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            } else {
                Gbd.canvas.writeSprite(95, x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            }
        }
        x = ballPositions[4][0];
        y = ballPositions[4][1];
        if(C_MainData.buttonAnimating != 1 || (C_MainData.selectedButton-1) != 4) {
            if(C_MainData.musicOn) {
                Gbd.canvas.writeSprite(ballTypeIds[4], x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            }
            else {
                Gbd.canvas.writeSprite(96, x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
            }
        }

        if(C_MainData.popupState == 1) {
            return ;
        }

        if(C_MainData.overlayState>=1) {
            return ;
        }
        if(C_MainData.helpShowState>=1) {
            return;
        }
        handleIdleClick();
        if(C_MainData.selectedButton >=1) {
            // animate the pressed button, then run its action
            C_MainData.choiceTimer += 30*deltaTime*2*1.5f;
            x = ballPositions[C_MainData.selectedButton-1][0];
            y = ballPositions[C_MainData.selectedButton-1][1];

            int spType = ballTypeIds[C_MainData.selectedButton-1];
            if((C_MainData.selectedButton-1) == 3) {
                if(!C_MainData.soundOn) {
                    spType=95;
                }
            }
            if((C_MainData.selectedButton-1) == 4) {
                if(!C_MainData.musicOn) {
                    spType=96;
                }
            }
            Menu_BigSmail_Show(deltaTime, spType, 6, x, y);
            C_MainData.buttonAnimating = 1;
            if((int)C_MainData.choiceTimer >= 30) {
                C_MainData.bigSmileShrink = 0;
                C_MainData.bigSmileScale = 1.0f;
                onMenuButton(C_MainData.selectedButton-1);
                C_MainData.selectedButton = 0;
                C_MainData.choiceTimer = 0.0f;
            }
        }
    }

    /**
     * Button 0 closes the menu with no action. Buttons 1 and 2 switch to scene 6 and 4 and save
     * the best score only when score is nonzero. Buttons 3 and 4 toggle sound and music and
     * mirror them into CCSave. Button 5 closes and sets helpShowState. Values above 5 do nothing.
     */
    public static void onMenuButton(int button, float deltaTime) {

        if(button != 0) {
            if(button == 1) {
                setSceneCtrl(6);
                C_MainData.menuOpen = 0;
                C_MainData.menuClosing = 1;
                if(C_MainData.score!=0) {
                    CCMouse00.SaveGameBestScore(0);
                }

                C_MainData.menuQuitFlag=0;
            }
            else if(button == 2){
                setSceneCtrl(4);
                C_MainData.menuOpen = 0;
                C_MainData.menuClosing = 1;
                if(C_MainData.score != 0) {
                    CCMouse00.SaveGameBestScore(0);
                }

                C_MainData.menuQuitFlag = 0;
            }
            else if(button == 3) {
                if(C_MainData.soundOn){

                    C_MainData.soundOn = false;
                }
                else if(C_MainData.soundOn!= true) {
                    C_MainData.soundOn = true;
                }
                CCSave.soundEnabled = C_MainData.soundOn;
                if(C_MainData.soundOn) {
                    Gbd.audio.setSoundEnable(true);

                }
                else {
                    Gbd.audio.setSoundEnable(false);
                }
                C_MainData.menuQuitFlag = 0;
            }
            else if(button == 4) {
                C_MainData.menuQuitFlag = 0;
                if(C_MainData.musicOn) {

                    C_MainData.musicOn = false;
                }
                else if(C_MainData.musicOn!=true) {
                    C_MainData.musicOn = true;
                }
                CCSave.musicEnabled = C_MainData.musicOn;
                CCMedia.PlayChoiceMusic();
            }
            else if(button ==5) {
                C_MainData.menuQuitFlag=1;
                C_MainData.menuOpen=0;
                C_MainData.menuClosing=1;
                // helpShowState 1 makes drawIdleEffect return before it handles clicks.
                C_MainData.helpShowState = 1;
            }
        }
        else {
           C_MainData.menuOpen =0;
           C_MainData.menuClosing =1;
           C_MainData.menuQuitFlag=0;
        }
    }

    public static void spawnPairNodes(float x, float y, int type) {
        int start = 0;

        for(int index = start;index < C_MainData.cellCount;++index) {

            if(!mNode[index].mIsVisible) {
                mNode[index].activate(x, y, 0.0F);
                mNode[index].setSpriteSequences(CCMouse00.pairEffectSprites[0]);
                mNode[index].setKeyframes(CCMouse00.animData);
                mNode[index].setCallback(new CCMouse00(mNode[index]));
                mNode[index].mDepth = 4;
                mNode[index].poolIndex = index;
                mNode[index].setAnimation(31, 0);
                mNode[index].spareIntR = 0;
                mNode[index].autoDraw = 1;
                break;
            }
        }

        for(int index = start;index < C_MainData.cellCount;++index) {
            if(!mNode[index].mIsVisible) {
                mNode[index].activate(x, y, 0.0F);
                mNode[index].setSpriteSequences(CCMouse00.pairEffectSprites[1]);
                mNode[index].setKeyframes(CCMouse00.animData);
                mNode[index].setCallback(new CCMouse00(mNode[index]));
                mNode[index].mDepth = 4;
                mNode[index].poolIndex = index;
                mNode[index].setAnimation(31, 0);
                mNode[index].spareIntR = 1;
                mNode[index].autoDraw = 1;
                break;
            }
        }

    }

    /**
     * Any neighbour whose counter reads 5 is released, whatever its type. Its counter field is
     * cleared, its node's spareIntR is reset, and the plain sprite for its type is restored
     * under the current skin.
     */
    public static void clearType5Near(int cell, int node, int matchColor) {
        for(int i =0;i<=5 ;++i){
            // map index of the neighbour cell
            int neighbor = cell + neighborOffsets[i];
            if(neighbor >= 0 && isEdgeBlocked(neighbor, cell) != 1) {
                // bits 24-27 of a cell hold its counter
                if(((C_MainData.cellFlags[neighbor]&0xF000000) >> 24) == 5) {
                    C_MainData.cellFlags[neighbor]=C_MainData.cellFlags[neighbor]&0xF0FFFFFF;
                    int nodeIndex = (C_MainData.cellFlags[neighbor]&0x0FFF000) >> 12;
                    mNode[nodeIndex].spareIntR =0;

                    int shackleNode = (C_MainData.cellFlags[neighbor]&0x0FFF000) >> 12;
                    MakeShackleBombEVT(mNode[shackleNode].mXVal, mNode[shackleNode].mYVal, 33, 0);
                    if(CCSave.bubbleSkin==0) {
                        mNode[shackleNode].setSpriteSequences(CCMouse00.bubbleSprites[mNode[shackleNode].type]);
                    }
                    else {
                        mNode[shackleNode].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[shackleNode].type]);
                    }
                }
            }
        }
    }

    public static void clearType8Near(int cell, int node, int matchColor) {
        for(int i = 0; i <=5;++i) {
            int neighbor = cell + neighborOffsets[i];
            if(neighbor>=0 && isEdgeBlocked(neighbor, cell) != 1) {
                int word = C_MainData.cellFlags[neighbor];
                int bubbleType = (word&0xFF0)>>4;
                int counter = (word&0xF000000)>>24;
                if(bubbleType == 8 && counter == 7) {
                    C_MainData.cellFlags[neighbor] = C_MainData.cellFlags[neighbor]&0xF0FFFFFF;
                    word = C_MainData.cellFlags[neighbor];
                    int nodeIndex = (C_MainData.cellFlags[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].type]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].type]);
                    }
                }
            }
        }

    }

    public static void clearType29Near(int cell, int node, int matchColor) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = cell + neighborOffsets[i];
            if(neighbor>=0 && isEdgeBlocked(neighbor, cell) != 1) {
                int word = C_MainData.cellFlags[neighbor];
                int bubbleType =(word&0xFF0)>>4;
                int counter =(word&0xF000000)>>24;
                if (bubbleType ==29 && counter == 8) {
                    C_MainData.cellFlags[neighbor] = C_MainData.cellFlags[neighbor]&0xF0FFFFFF;
                    word = C_MainData.cellFlags[neighbor];
                    int nodeIndex = (C_MainData.cellFlags[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].type]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].type]);
                    }
                }
            }
        }
    }

    public static void clearType28Near(int cell, int node, int matchColor) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = neighborOffsets[i] + cell;
            if(neighbor>=0 && isEdgeBlocked(neighbor, cell) != 1) {
                int word = C_MainData.cellFlags[neighbor];
                int bubbleType = (word&0xFF0)>>4;
                int counter = (word&0xF000000)>>24;
                if(bubbleType == 28 && counter == 9) {
                     C_MainData.cellFlags[neighbor] = C_MainData.cellFlags[neighbor]&0xF0FFFFFF;
                     word = C_MainData.cellFlags[neighbor];
                    int nodeIndex = (C_MainData.cellFlags[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].type]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].type]);
                    }
                }
            }
        }
    }

    public static void clearType36Near(int cell, int node, int matchColor) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = neighborOffsets[i] + cell;
            if(neighbor>=0 && isEdgeBlocked(neighbor, cell) != 1) {
                int word = C_MainData.cellFlags[neighbor];
                int bubbleType = (word&0xFF0)>>4;
                int counter = (word&0xF000000)>>24;
                if(bubbleType == 36 && counter == 10) {
                    C_MainData.cellFlags[neighbor] = C_MainData.cellFlags[neighbor]&0xF0FFFFFF;
                    word = C_MainData.cellFlags[neighbor];
                    int nodeIndex = (C_MainData.cellFlags[neighbor]&0x0FFF000) >> 12;
                    spawnEffectNode(mNode[nodeIndex].mXVal, mNode[nodeIndex].mYVal, 33);
                    CCMedia.PlayChoiceSound(13);
                    if(CCSave.bubbleSkin==0) {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[nodeIndex].type]);
                    }
                    else {
                        mNode[nodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[nodeIndex].type]);
                    }
                }
            }
        }
    }

    /**
     * Takes the first hidden node in mNode[0..cellCount). Type 33 picks popEffectSprites[1] and
     * any other type picks popEffectSprites[0]. If every node is visible, nothing is spawned.
     */
    public static void spawnEffectNode(float x, float y, int type) {
        int start = 0;
        int index =start;
        while(index < C_MainData.cellCount) {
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
                mNode[index].setKeyframes(CCMouse00.animData);
                mNode[index].setCallback(new CCMouse00(mNode[index]));
                mNode[index].mDepth = 4;
                mNode[index].poolIndex = index;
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
        mNode[nodeIndex].cellIndex = column;
        C_MainData.landingState=1;
        C_MainData.targetX=slotX;
        C_MainData.targetY=CCMouse00.rowY[0];
        if(x>=slotX) {
            C_MainData.moveLeftFlag=1;
        }
        else {
            C_MainData.moveLeftFlag=0;
        }
    }

    public static void triggerBombsNear(int cell, int node, int matchColor) {
        for(int i = 0; i <= 5; ++i) {
            int neighbor = cell+neighborOffsets[i];
            if(neighbor>=0 && isEdgeBlocked(neighbor, cell) != 1) {
                int bubbleType =(C_MainData.cellFlags[neighbor]&0xFF0)>>4;
                if(bubbleType == 35) {
                    int nodeIndex = (C_MainData.cellFlags[neighbor]&0x0FFF000)>>12;
                    bubbleType = (C_MainData.cellFlags[neighbor]&0xF0000000)>>28;
                    if(bubbleType !=1) {
                        C_MainData.cellFlags[neighbor] = C_MainData.cellFlags[neighbor] + 268435456;
                        int hits = ((C_MainData.cellFlags[neighbor]&0x0F000000) >> 24)-1;
                        if(hits <=0) {
                            hits=0;
                        }
                        if(hits<=0){
                            ++C_MainData.cellFlags[neighbor];
                            mNode[nodeIndex].timer = 1.0f;
                            mNode[nodeIndex].setAnimation(2, 0);
                            C_MainData.chainTriggered=1;
                            CCMedia.PlayChoiceSound(16);
                        }
                        else {
                            C_MainData.cellFlags[neighbor] = C_MainData.cellFlags[neighbor]&0x0F0FFFFFF;
                            C_MainData.cellFlags[neighbor] = (hits<<24)+C_MainData.cellFlags[neighbor];
                            int effectNode = (C_MainData.cellFlags[neighbor]&0x0FFF000)>>12;
                            spawnEffectNode(mNode[effectNode].mXVal, mNode[effectNode].mYVal, 33);
                            CCMedia.PlayChoiceSound(16);
                            if(CCSave.bubbleSkin==0) {
                                mNode[effectNode].setSpriteSequences(CCMouse00.bubbleSprites[mNode[effectNode].type]);
                            }
                            else {
                                mNode[effectNode].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[effectNode].type]);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void recordTouchX(MotionEvent event) {
        if(C_MainData.touchEnabled >= 1) {
            if(event.getAction() == 0) {
                C_MainData.touchDown=1;
                C_MainData.touchX= (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchDownPos= (int)event.getX();
            }
            if(event.getAction() == 2) {
                C_MainData.touchMove =1;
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

    public static void recordTouchY(MotionEvent event) {
        if(C_MainData.touchEnabled >=1 ) {
            if(event.getAction() == 0) {
                C_MainData.touchDown = 1;
                C_MainData.touchX = (int)event.getX();
                C_MainData.touchY = (int)event.getY();
                C_MainData.touchDownPos = (int)event.getY();
            }
            if(event.getAction() ==2) {
                C_MainData.touchMove = 1;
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

    public static int isAlignedSlot(int shotX, int bubbleX, float bubbleY, int shotNode) {
        int offsetY = (int)(bubbleY - C_MainData.scrollY);
        int row;
        for(row=0;row<C_MainData.rowCount;++row){
            if(offsetY==CCMouse00.rowY[0]+ row*40) {
                break;
            }
        }
        // Returns 1 only for an even row with bubbleX on the outer column: columnX[0] when shotX is
        // left of bubbleX, columnX[9] otherwise.
        return row%2 == 0 && (shotX<bubbleX
                ?bubbleX== CCMouse00.columnX[0]
                :bubbleX==CCMouse00.columnX[9]) ? 1 : 0;
    }

    public static void setBubbleColor(int cell, int node, int color) {
        int neighbor = 0;
        for(int i=neighbor;i<=5;++i) {
            neighbor=cell+neighborOffsets[i];
            if(neighbor>=0) {
                   if(isEdgeBlocked(neighbor, cell) != 1) {
                       if(((C_MainData.cellFlags[neighbor]&0xFF0)>>4)==33) {
                           int neighborNodeIndex = (C_MainData.cellFlags[neighbor]&0xFFF000)>>12;
                           // The node's type must follow the new colour because the sprite lookup below
                           // indexes by it.
                           mNode[neighborNodeIndex].type= color;
                           // The whole cell is rebuilt: node index in bits 12-23, color as the
                           // type in bits 4-11, 1 in the low bits, and bits 24-31 cleared. Node 5
                           // with color 2 gives 0x5021.
                           C_MainData.cellFlags[neighbor] = (neighborNodeIndex<<12)+(color<<4)+1;
                           neighborNodeIndex = (C_MainData.cellFlags[neighbor]&0xFFF000)>>12;
                           CCMedia.PlayChoiceSound(13);
                           spawnPairNodes(mNode[neighborNodeIndex].mXVal,mNode[neighborNodeIndex].mYVal,33);
                           if(CCSave.bubbleSkin==0) {
                               mNode[neighborNodeIndex].setSpriteSequences(CCMouse00.bubbleSprites[mNode[neighborNodeIndex].type]);
                           }
                           else {
                               mNode[neighborNodeIndex].setSpriteSequences(CCMouse00.altBubbleSprites[mNode[neighborNodeIndex].type]);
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
     * Reacts only when helpShowState equals state, so each caller chooses the phase this button
     * belongs to.
     */
    public final void checkStartButtonTap(MotionEvent event, int state) {
        if(C_MainData.helpShowState == state) {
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
     * Any down touch anywhere starts the game. helpShowState 1 stops later taps from replaying the
     * sound, and fadeState 0 restarts the intro steps.
     */
    public static void handleTapToStart(MotionEvent event) {
        if(C_MainData.helpShowState ==0) {
            if(event.getAction()==0) {
                C_MainData.helpShowState = 1;
                CCMedia.PlayChoiceSound(3);
                C_MainData.fadeState=0;
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Scene 2: the first pass after loading fades into the title (scene 9); once the main menu has
     * been shown, it fades straight back into the main menu.
     */
    public void updateFadeState(float t) {
        if (C_MainData.menuMusicStarted == 0) {
            updateFadeTransition(t);
        } else {
            updateIdleEffect(t);
        }
    }

    /**
     * Scene 9, the title: waits for the tap (or back) that handleTapToStart records, then fades into
     * the main menu.
     */
    public void updateTransitionScene(float t) {
        if (C_MainData.helpShowState >= 1) {
            updateIdleEffect(t);
            if (currentIndex == 3) {
                C_MainData.helpShowState = 0;
            }
        }
    }

    /**
     * Scene 5: the open levels 0..unlockedLevel as tiles, scrolled by a vertical drag; a tap on a
     * tile chooses that level, a tap on the bottom button goes back, both through drawResultPanel.
     */
    public void drawLevelSelect(float t) {
        if (C_MainData.touchMove == 1) {
            C_MainData.levelListY += C_MainData.touchMovePos - C_MainData.touchDownPos;
            C_MainData.touchDownPos = C_MainData.touchMovePos;
            C_MainData.touchMove = 0;
            // A drag is not a tap: the press no longer counts when it is let go.
            C_MainData.touchDown = 0;
        }
        boolean tap = C_MainData.touchUp == 1 && C_MainData.touchDown == 1 && C_MainData.selectedButton == 0 && C_MainData.choiceBusy == 0;
        int x = C_MainData.touchX;
        int y = C_MainData.touchY;
        if (tap && Gbd.canvas.collideRectonSprite(x - 8, y - 8, x + 8, y + 8, 114, 240, 679)) {
            C_MainData.selectedButton = 2;
            CCMedia.PlayChoiceSound(3);
        }
        // Tiles take taps only within the list's area: from the first row's top to above the button.
        tap = tap && C_MainData.selectedButton == 0 && y >= 160 - 42 && y < 679 - 42;
        for (int level = 0; level <= C_MainData.unlockedLevel; level++) {
            float levelX = 72 + level % 5 * 84;
            float levelY = 160 + level / 5 * 84 + C_MainData.levelListY;
            Gbd.canvas.writeSprite(133, levelX, levelY, 4, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            if (tap && Gbd.canvas.collideRectonSprite(x - 8, y - 8, x + 8, y + 8, 133, levelX, levelY)) {
                C_MainData.currentLevel = level;
                C_MainData.firstChoiceX = (int) levelX;
                C_MainData.firstChoiceY = (int) levelY;
                C_MainData.selectedButton = 1;
                CCMedia.PlayChoiceSound(3);
            }
        }
        if (C_MainData.touchUp == 1) {
            C_MainData.touchDown = 0;
        }
        C_MainData.touchUp = 0;
        drawResultPanel(t);
    }

    /**
     * Scene 13: a tap on one of the choices starts its press animation, which ends in
     * selectGameMode.
     */
    public static void checkModeTap() {
        if (C_MainData.touchDown == 1 && C_MainData.selectedButton == 0 && C_MainData.choiceBusy == 0) {
            C_MainData.touchDown = 0;
            int x = C_MainData.touchX;
            int y = C_MainData.touchY;
            int[][] boxes = C_MainData.gameMode == 0 ? CCMouse00.hitBoxesClassic : CCMouse00.hitBoxesEndless;
            for (int i = 0; i < boxes.length; i++) {
                if (Gbd.canvas.collideRectonSprite(x - 8, y - 8, x + 8, y + 8, CCMouse00.choiceSpriteIds[i], boxes[i][0], boxes[i][1])) {
                    C_MainData.selectedButton = i + 1;
                    CCMedia.PlayChoiceSound(3);
                    break;
                }
            }
        }
    }

    /**
     * Clears the state of the previous stage and builds the level's grid.
     */
    public static void resetStage() {
        C_MainData.score = 0;
        C_MainData.clearState = 0;
        C_MainData.levelCleared = 0;
        C_MainData.bubbleReachedBottom = 0;
        C_MainData.landingState = 0;
        C_MainData.shotActive = 0;
        C_MainData.matchCount = 0;
        C_MainData.moveDone = 0;
        C_MainData.needNextBall = 0;
        C_MainData.comboCount = 0;
        C_MainData.progressCount = 0;
        C_MainData.goalStageSet = 0;
        C_MainData.levelStage = 0;
        C_MainData.menuOpen = 0;
        C_MainData.helpShowState = 0;
        C_MainData.selectedButton = 0;
        C_MainData.dangerWarning = 0;
        spawnBubbleGrid();
    }

    /**
     * Runs once a shot has been resolved: bubbles no longer hanging fall, the clear check runs and
     * the next ball is asked for.
     */
    public static void refreshAfterMove() {
        arrangeBubbles();
        clearSpecialBubbles();
        Ball_MakeRandom();
        C_MainData.landingState = 0;
        C_MainData.shotActive = 0;
        C_MainData.needNextBall = 1;
    }

    /**
     * The board's per-frame work: aim and fire from the touch, move the landing on, test the shot
     * against the grid and watch the lowest bubble.
     */
    public void updateBoard(float dt) {
        Touch_Game_Run(C_MainData.currentBall);
        if (C_MainData.landingState == 1) {
            C_MainData.landingState = 2;
        }
        Ball_CHKBallTouch(dt, dt);
        updateDropWarning(dt);
        animateSway(dt);
    }

    /**
     * Per-frame effects: the frames since the landing are counted for the match, and the king
     * countdown runs.
     */
    public static void updateEffects(float dt) {
        if (C_MainData.matchCount >= 1) {
            C_MainData.matchCount++;
        }
        KingDelShow(dt);
    }

    /**
     * The reveal check of classic mode, run every frame: a board left with only clear-at-end
     * bubbles is cleared.
     */
    public static void spawnBubbles() {
        clearSpecialBubbles();
    }

    /**
     * A touched bubble in a row that is not drawn (scrolled off the screen) does not stop the shot.
     */
    public static int isTouchIgnored(int cell, int node) {
        return mNode[node].autoDraw == 0 ? 1 : 0;
    }

    /**
     * Draws the level end panel over the play: the score the result title counts up (from its step
     * 2, with the HUD's digits), then the buttons at the places handleMenuTouch (touch mode 4, after
     * a win, from step 3) and checkLevelSelectTap (touch mode 5, after a loss, from levelSelectState
     * 2) test them.
     */
    public static void drawEndPanel() {
        if (C_MainData.touchScreen != 4 && C_MainData.touchScreen != 5) {
            return;
        }
        if (C_MainData.resultStep >= 2) {
            String digits = String.valueOf(C_MainData.displayedScore);
            for (int i = 0; i < digits.length(); i++) {
                Gbd.canvas.writeSprite(C_MainData.scoreDigitSprites[digits.charAt(i) - '0'], 240 - 8 * (digits.length() - 1) + 16 * i, 450, 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            }
        }
        boolean more = C_MainData.currentLevel < C_MainData.unlockedLevel && C_MainData.currentLevel < 98;
        for (int button = 0; button <= 2; button++) {
            if (C_MainData.touchScreen == 4 && C_MainData.resultStep >= 3) {
                Gbd.canvas.writeSprite(CCMouse00.menuButtonSprites[button], CCMouse00.menuButtonPos[button][0], CCMouse00.menuButtonPos[button][1], 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            } else if (C_MainData.touchScreen == 5 && C_MainData.levelSelectState >= 2 && (more || button != 2)) {
                int[] pos = CCMouse00.levelButtonPos[more ? button : button + 3];
                Gbd.canvas.writeSprite(CCMouse00.levelButtonSprites[button], pos[0], pos[1], 7, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            }
        }
    }

    /**
     * Runs the button chosen on the result panel (touch mode 4, after a win) or on the end panel
     * (touch mode 5, after a loss): 1 plays the level again and 2 goes to the level select, as the
     * pause menu's items 1 and 2 do; 3 (which the end panel offers only while a further level is
     * open) plays the next level.
     */
    public static void runEndChoice() {
        if ((C_MainData.touchScreen == 4 || C_MainData.touchScreen == 5) && C_MainData.selectedButton >= 1) {
            if (C_MainData.selectedButton == 3) {
                C_MainData.currentLevel = Math.min(C_MainData.currentLevel + 1, C_MainData.unlockedLevel);
            }
            setSceneCtrl(C_MainData.selectedButton == 2 ? 4 : 6);
            C_MainData.selectedButton = 0;
        }
    }
}
