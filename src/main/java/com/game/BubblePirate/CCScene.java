package com.game.BubblePirate;
import com.rabbit.gbd.Gbd;

public class CCScene implements CCObject {

    public static final int[][] bubbleSpriteIds = {{437, 438, 439}, {416, 417, 418}, {434, 435, 436}, {440, 441, 442}, {419, 420, 421}, {422, 423, 424}, {425, 426, 427}, {428, 429, 430}, {431, 432, 433}};
    public static final int[] ballSpriteIds = {120, 121, 122, 123, 124, 125, 126, 127, 128, 129};
    public static final int[] frameIds = {40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50};
    public static final String[] BgTextures = {"bj0.tex", "bj1.tex", "bj2.tex", "bj3.tex", "bj4.tex", "bj5.tex", "bj6.tex", "bj7.tex", "bj8.tex",};
    public static final int[] BgSpriteIds = {502, 502, 502, 502, 502, 502, 502, 502, 502, 502};
    public static final int[][] animFrameTable = {{29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}, {29, 30, 32, 31, 33, 26, 27, 37, 36}};
    public static final int[] frameDelays = {35, 35, 35, 35, 35, 35, 35, 35, 35};
    public static final int[] emptyInts = new int[0];
    public static final int[][] anchorPositions = {{134, 449}, {247, 449}, {361, 449}};
    public static final int[] choiceSpriteIds = {414, 411, 413};
    public static final int[] iconIdsAlt = {412, 412, 412};
    public static final int[][] ballPositions = {{379, 401}, {379, 401}, {383, 488}, {343, 567}, {426, 567}, {297, 567}};
    public static final int[] ballTypeIds = {87, 87, 501, 92, 93, 91};
    public static final int[][] bonusPositions = {{160, 300}, {288, 156}};
    public static final int[] bonusIds = {132, 132};
    public static final int[][] SlotPositions = {{240, 249}, {240, 349}, {240, 449}, {189, 543}, {284, 543}, {164, 543}};
    public static final int[] ItemSpriteIds = {163, 165, 166, 158, 159, 157};
    public static final int[] ItemTypeIds = {163, 165, 166, 158, 159, 157};
    public static int[] rowOffsets = {0, -1, 1, -2, 2, -1, 1, -2, 2, -2, 2, -1, 1, -2, 2, -1, 1, 0, 0, 0, 0};
    public static final int[] neighborOffsets = {-1, 1, -10, -9, 9, 10};
    /**
     * Pixel offsets in the same order as neighborOffsets, for example -1 ↔ (-46,0) and 10 ↔
     * (23,40).
     */
    public static final int[][] hexNeighborOffsets = {{-46, 0}, {46, 0}, {-23, -40}, {23, -40}, {-23, 40}, {23, 40}};
    public static final int[][] leftNeighborOffsets = {{-10, -1, 9}, {-9, -1, 10}};
    public static final int[][][] leftCornerOffsets = {{{-23, -40}, {-46, 0}, {-23, 40}}, {{23, -40}, {-46, 0}, {23, 40}}};
    public static final int[][] rightNeighborOffsets = {{-9, 1, 10}, {-10, 1, 9}};
    public static final int[][][] rightCornerOffsets = {{{23, -40}, {46, 0}, {23, 40}}, {{-23, -40}, {46, 0}, {-23, 40}}};
    /**
     * ballOffsets, xLimitOffsets and angles each have 19 entries and are kept the same length.
     */
    public static final int[] ballOffsets = {-10, -9, -1, 1, 9, 10, -20, -19, -18, -11, -8, -2, 2, 8, 11, 18, 19, 20, 0};
    public static final int[] xLimitOffsets = {23, -23, 46, -46, 23, -23, 46, 0, -46, 69, -69, 92, -92, 69, -69, 46, 0, -46, 0};
    public static final float[] angles = {-120.0F, -60.0F, -180.0F, 0.0F, -240.0F, -300.0F, -120.0F, -90.0F, -60.0F, -160.0F, -30.0F, -180.0F, 0.0F, -210.0F, -330.0F, -240.0F, -270.0F, -300.0F, -90.0F};
    public static C_MainData mainData = null;
    public static CCNode[] mNode = null;
    public final static CCMouse00 emptyMouse = null;
    public static CCInterfaceListerner completionListener = null;
    public static int currentIndex = 0;
    public static long startTime = 0;
    public long lastTickMillis;
    public long lastTime;
    public boolean paused = false;

    public float progress = 0.0F;

    /**
     * Assigns the shared static state, so building another scene replaces the board data and the
     * node pool for all users.
     */
    public CCScene() {
        mainData = new C_MainData();
        mNode = new CCNode[700];
        completionListener = new CCInterfaceListerner(this);
        for (int _i = 0; _i < 700; _i++) {
            mNode[_i] = new CCNode();
        }

        currentIndex = 0;
        markTickTime();
    }


    /**
     * Predicts where the shot ball will be after interval and tests it against every visible ball
     * on the board. Returns 1 while a landing is under way, when handleCollision reports a hit, or
     * once a free neighbouring cell has been picked as the landing target. Returns 0 otherwise,
     * including after a special hit, which stops the ball.
     */
    public static int Ball_CHKBallTouch(float interval, float age) {
        int XL = 0;
        int YL = 0;
        int Touch = 0;
        int i = 0;

        int XOffsetCnt = 3;
        int[] xOffsetArray = new int[4];
        int[] xOffsetArray2 = new int[4];

        int MaxArray;
        for (MaxArray = 0; MaxArray <= 3; MaxArray++) {
            // Only the first three entries are sorted; the fourth keeps this value.
            xOffsetArray[MaxArray] = 65535;
            xOffsetArray2[MaxArray] = 65535;
        }

        if (C_MainData.ballMoving <= 0) return 0;
        int e = C_MainData.shotBallIndex;
        float MovePos_X = mNode[e].mXVal + (mNode[e].velocityX * interval);
        float MovePos_Y = mNode[e].mYVal + (mNode[e].velocityY * interval);
        XL = (int) MovePos_X;

        // Clamps the probe X to 28..452, which is 240 ± 212, so the neighbour search never starts
        // outside the playfield columns.
        if (XL <= 28) XL = 28;
        if (XL >= 452) XL = 452;

        YL = (int) (MovePos_Y);

        int MG = C_MainData.landingState;
        // Once a target is chosen, landingState stays at 1 or more and no further touch tests run;
        // state 2 hands control to updateLanding.
        if (MG >= 1) {
            if (MG == 2) updateLanding(age);
            return 1;
        }

        Touch = handleCollision(e, XL, MovePos_Y);
        if (Touch == 1) return 1;
        for (int i2 = 0; i2 < C_MainData.ballCount; i2++) {
            if (i2 == e) continue;
            if (mNode[i2].mIsVisible) {
                if (mNode[i2].currentAnim == 1) {
                    int BallNo = i2;
                    int t0 = mNode[BallNo].spareIntNh;
                    // Cell layout: the low nibble is 1 when the cell is occupied, bits 4-11 hold
                    // the ball type, and bits 12-23 hold the node index.
                    if ((C_MainData.cells[t0] & 0xf) == 1) {
                        int BXL = (int) mNode[BallNo].mXVal;
                        int BYL = (int) mNode[BallNo].mYVal;
                        int Ray1 = 16;
                        int Ray2 = 19;
                        i = 0;
                        // squared touch distance
                        int A = 1122;
                        int BallType = mNode[BallNo].spareIntNh;
                        int BallType2 = C_MainData.cells[BallType];
                        BallType2 = BallType2 & 0xff0;
                        BallType2 = BallType2 >> 4;

                        // Touch means the squared centre distance is at most 1122, about 33.5 px.
                        // For example, dx=30 and dy=15 give 900+225=1125, which is not a touch.
                        if (CHKTwoBallTouch(XL, YL, BXL, BYL, Ray1, Ray2, A) == 1) {
                            // Types 9 and 10 never take a neighbour. Touching one triggers it
                            // through the else branch instead.
                            if (BallType2 != 10 && BallType2 != 9) {
                                if (isTouchIgnored(mNode[BallNo].spareIntNh, BallNo) != 1) {
                                    if (handleSpecialHit(mNode[BallNo].spareIntNh, BallNo, e) == 1) {
                                        C_MainData.specialHitFlag = 1;
                                        C_MainData.ballMoving = 0;
                                        C_MainData.landingState = 0;
                                        return 0;
                                    }

                                    int QX = 0;
                                    float QY = 0;
                                    int GetSetQ = 0;
                                    int anis = 0;
                                    int YCnts2 = 0;
                                    int lasts = 0;
                                    int nexts = 0;
                                    int CheckNums = 3;

                                    int CF = mNode[BallNo].spareIntNh;
                                    int oldYPos = BYL;
                                    oldYPos -= 40;
                                    float BallPVal = mNode[BallNo].mYVal;
                                    // If the row above would lie over the top row, its reference Y
                                    // becomes 0, so its distance is simply the shot ball's Y.
                                    oldYPos = BallPVal - 40.0F < CCMouse00.rowOffsets[0] + C_MainData.yOffset ? 0 : oldYPos;
                                    int newYPos = BYL + 40;
                                    int s1 = Math.abs((YL - oldYPos));
                                    int s2 = Math.abs((YL - BYL));
                                    int s3 = Math.abs((YL - newYPos));

                                    xOffsetArray[0] = s1;
                                    xOffsetArray[1] = s2;
                                    xOffsetArray[2] = s3;
                                    xOffsetArray2[0] = 0;
                                    xOffsetArray2[1] = 1;
                                    xOffsetArray2[2] = 2;

                                    // sort the three candidate rows by vertical distance
                                    for (int i3 = 0; i3 < XOffsetCnt - 1; i3++) {
                                        if (xOffsetArray[i3] > xOffsetArray[i3 + 1]) {
                                            int v = xOffsetArray[i3];
                                            xOffsetArray[i3] = xOffsetArray[i3 + 1];
                                            xOffsetArray[i3 + 1] = v;
                                            int q = xOffsetArray2[i3];
                                            xOffsetArray2[i3] = xOffsetArray2[i3 + 1];
                                            xOffsetArray2[i3 + 1] = q;
                                            // Restarting at -1 makes the loop increment land on 0,
                                            // so the pass repeats until no pair is out of order.
                                            // The strict '>' keeps the upper row first when
                                            // distances tie.
                                            i3 = -1;
                                        }
                                    }

                                    GetSetQ = isAlignedSlot(XL, BXL, mNode[BallNo].mYVal, e);
                                    // anis picks the row-parity variant of the neighbour tables.
                                    // Index 0/1/2 in them means row above, same row, row below.
                                    anis = GetSetQ == 0 ? 0 : 1;
                                    boolean noFreeSlot = true;

                                    // The shot ball lands on the side of the touched ball it
                                    // approaches from. The first candidate that is in range, not
                                    // edge-blocked and unoccupied wins.
                                    if (XL < BXL) {
                                        i = 0;
                                        while (i <= CheckNums - 1) {
                                            if (CF + leftNeighborOffsets[anis][xOffsetArray2[i]] < 0) i++;
                                            else if (isEdgeBlocked(CF + leftNeighborOffsets[anis][xOffsetArray2[i]], CF) == 1) i++;
                                            else if ((C_MainData.cells[CF + leftNeighborOffsets[anis][xOffsetArray2[i]]] & 0xf) == 1) i++;
                                            else {
                                                lasts = CF + leftNeighborOffsets[anis][xOffsetArray2[i]];
                                                noFreeSlot = false;
                                                // Target pixel = touched ball position + corner
                                                // offset. Horizontal spacing is 46 and row spacing
                                                // 40, with a half step of 23.
                                                QX = BXL + leftCornerOffsets[anis][xOffsetArray2[i]][0];
                                                QY = BallPVal + leftCornerOffsets[anis][xOffsetArray2[i]][1];
                                                mNode[e].spareIntNh = lasts;
                                                break;
                                            }
                                        }
                                    } else {
                                        i = 0;

                                        while (i <= CheckNums - 1) {
                                            if (CF + rightNeighborOffsets[anis][xOffsetArray2[i]] < 0) {
                                                i++;
                                            } else {
                                                if (isEdgeBlocked(CF + rightNeighborOffsets[anis][xOffsetArray2[i]], CF) == 1) {
                                                    i++;
                                                } else {
                                                    if ((C_MainData.cells[CF + rightNeighborOffsets[anis][xOffsetArray2[i]]] & 0xf) == 1) {
                                                        i++;
                                                    } else {
                                                        nexts = CF + rightNeighborOffsets[anis][xOffsetArray2[i]];
                                                        noFreeSlot = false;
                                                        QX = BXL + rightCornerOffsets[anis][xOffsetArray2[i]][0];
                                                        QY = BallPVal + rightCornerOffsets[anis][xOffsetArray2[i]][1];
                                                        mNode[e].spareIntNh = nexts;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // No free neighbour here, so the search moves on to the next
                                    // touching ball.
                                    if (noFreeSlot) continue;
                                    YCnts2 = (int) mNode[e].mXVal;
                                    if (YCnts2 >= QX) {
                                        C_MainData.moveLeftFlag = 1;
                                    } else {
                                        C_MainData.moveLeftFlag = 0;
                                    }
                                    C_MainData.landingState = 1;
                                    C_MainData.targetX = QX;
                                    // targetY is stored without the board scroll yOffset.
                                    C_MainData.targetY = (int) (QY - C_MainData.yOffset);
                                    return 1;
                                }
                            } else {

                                // Raises the low nibble from 1 to 2, so this cell no longer counts
                                // as occupied in later touch tests.
                                C_MainData.cells[t0]++;
                                mNode[BallNo].spareFloatMh = 1;
                                mNode[BallNo].setAnimation(2, 0);
                                C_MainData.specialTouchFlag = 1;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns 0 only when cell nb is occupied and its ball's X plus xLimitOffsets[LT] equals CX. A
     * negative or empty cell gives 1.
     */
    public static int Ball_CHKLimit_CS(int CX, int nb, int LT) {
        int Limit = 1;
        int CBI = -1;
        int CAX = 0;

        CBI = nb;
        if (CBI >= 0) {
            int CCT = C_MainData.cells[CBI] & 0xf;
            if (CCT != 1) return Limit;
            CCT = C_MainData.cells[CBI];
            CCT = (CCT & 0xfff000) >> 12;
            CAX = (int) mNode[CCT].mXVal;
            CAX += xLimitOffsets[LT];
            if (CAX == CX) Limit = 0;
        }
        return Limit;
    }

    /**
     * Maps a cell index to its row: row 0 is 0..9, row 1 is 10..18, row 2 is 19..28, so index 15
     * gives row 1. An index past the last row returns rowCount.
     */
    public static int Ball_Get_H(int YL) {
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
            if (YL >= Q && YL <= R) return r;
            q = q ^ 1;
            Q = R;
        }
        return r;
    }

    /**
     * Fills colorPool with the distinct colours 1..7 found among occupied cells, at most 7 of
     * them. Other type values are skipped.
     */
    public static void Ball_MakeRandom() {
        int[] GenArray = new int[7];
        int GenCount = 0;
        int CAns = 0, cns = 0;

        for (CAns = 0; CAns < 7; CAns++) GenArray[CAns] = 0;
        CAns = 0;
        for (cns = 0; cns < C_MainData.ballCount; cns++) {
            if ((C_MainData.cells[cns] & 0xf) != 1) continue;
            CAns = C_MainData.cells[cns];
            CAns &= 0xff0;
            CAns = CAns >> 4;
            if (CAns < 1 || CAns > 7) continue;
            GenArray[GenCount] = CAns;
            GenCount++;
            if (GenCount >= 2) {
                int repeat = GenCount - 1;
                // A newly added colour already seen earlier is removed again, which keeps the
                // entries unique.
                for (int k = repeat; k > 0; k--) {
                    if (GenArray[repeat] == GenArray[k - 1]) {
                        GenCount = GenCount - 1;
                        GenArray[GenCount] = 0;
                        break;
                    }
                }
            }
            if (GenCount >= 7) break;
        }
        // With no colours on the board, the pool falls back to the single defaultColor.
        if (GenCount >= 1) {
            C_MainData.lastColorIndex = GenCount - 1;
        } else {
            C_MainData.lastColorIndex = 0;
            GenArray[0] = C_MainData.defaultColor;
            GenCount = 1;
        }


        for (int jk = 0; jk < GenCount; jk++) C_MainData.colorPool[jk] = GenArray[jk];
    }

    /**
     * Popup life cycle: state 1 grows popupScale to 1. A key press plays the smile animation, then
     * state 2 shrinks the popup back to 0.01, and on close it sets popupResult 0 and gameState 2.
     * animating stays 1 while any of this moves.
     */
    public static void Ball_Type_Show_GameRun(float age) {
        if (C_MainData.ballTypeShowState < 1) return;
        CCMouse00.drawOverlay(7, C_MainData.popupScale);
        Gbd.canvas.writeSprite(415, 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);

        Gbd.canvas.writeSprite(bubbleSpriteIds[C_MainData.ballTypeIndex][0], 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        Gbd.canvas.writeSprite(bubbleSpriteIds[C_MainData.ballTypeIndex][1], 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        Gbd.canvas.writeSprite(bubbleSpriteIds[C_MainData.ballTypeIndex][2], 240, 360, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);

        if (C_MainData.ballTypeShowState == 1) {
            if (C_MainData.popupScale >= 1) {
                C_MainData.popupScale = 1.0F;
                C_MainData.animating = 0;
            } else {
                C_MainData.animating = 1;
                // Grows by about 3.02 per unit of age, so 0.01 to 1 takes about 0.33.
                C_MainData.popupScale += age * 1.51 * 2;
            }
        }
        //InputKey
        if (C_MainData.smileActive != 1 || C_MainData.keyPressed - 1 != 0) {
            Gbd.canvas.writeSprite(444, 240 + (149 * C_MainData.popupScale), 360 - (144 * C_MainData.popupScale), 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        }
        if (C_MainData.keyPressed == 1 && C_MainData.ballTypeShowState == 1) {
            // The timer advances 90 per unit of age and closes at 30, after about 0.33.
            C_MainData.smileTimer += 30 * age * 2 * 1.5F;
            C_MainData.smileActive = 1;

            Menu_BigSmail_Show(age, 444, 7, 389, 216);

            C_MainData.animating = 1;
            if ((int) C_MainData.smileTimer >= 30) {
                C_MainData.smileActive = 0;
                C_MainData.ballTypeShowState = 2;
                C_MainData.keyPressed = 0;
                C_MainData.smileTimer = 0;
                C_MainData.animating = 0;
                Pad_Key_Clr();
            }
        }
        if (C_MainData.ballTypeShowState == 2) {
            C_MainData.popupScale -= age * 1.51 * 2;
            if (C_MainData.popupScale <= 0.01) {
                C_MainData.ballTypeShowState = 0;
                C_MainData.popupResult = 0;
                C_MainData.popupScale = 0.01F;
                C_MainData.animating = 0;
                C_MainData.gameState = 2;
                C_MainData.keyPressed = 0;
            } else C_MainData.animating = 1;
        }
    }

    public static void ClrAllEVT() {
        // The bound 700 must match the node pool size allocated in the constructor.
        for (int rs = 0; rs < 700; rs++) {
            if (mNode[rs].mIsVisible) mNode[rs].recycle();
        }
    }

    /**
     * Only the squared centre distance is compared with Value. A distance exactly equal to Value
     * counts as a touch.
     */
    public static int CHKTwoBallTouch(int S1, int S2, int S3, int S4, int SR1, int SR2, int Value) {
        int T = 0;
        int XS = 0;
        int YS = 0;
        XS = Math.abs((S1 - S3));
        YS = Math.abs((S2 - S4));
        int dis = XS * XS + YS * YS;
        if (dis <= Value) {
            T = 1;
            return T;
        }
        return T;
    }

    public static void ClrPadKey() {
        C_MainData.padKeyX = 0;
        C_MainData.padKeyY = 0;
        C_MainData.padKeyState = 0;
    }

    /**
     * Same grow, smile and shrink cycle as the ball-type popup, but it closes with popupResult 1
     * and leaves gameState untouched.
     */
    public static void HelpShow_GameRun(float age) {
        if (C_MainData.helpShowState < 1) return;
        CCMouse00.drawOverlay(7, C_MainData.popupScale);
        Gbd.canvas.writeSprite(132, 237, 378, 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);

        if (C_MainData.helpShowState == 1) {
            if (C_MainData.popupScale >= 1) {
                C_MainData.popupScale = 1.0F;
                C_MainData.animating = 0;
            } else {
                C_MainData.animating = 1;
                C_MainData.popupScale += age * 1.510 * 2;
            }
        }

        //InputKey
        if (C_MainData.smileActive != 1 || C_MainData.keyPressed - 1 != 0) {
            Gbd.canvas.writeSprite(132, 237 + (158 * C_MainData.popupScale), 378 - (203 * C_MainData.popupScale), 7, 1.0F, 1.0F, 1.0F, 1.0F, C_MainData.popupScale, C_MainData.popupScale, 0, false, false);
        }
        if (C_MainData.keyPressed == 1 && C_MainData.helpShowState == 1) {
            C_MainData.smileTimer += 30 * age * 2 * 1.5F;
            C_MainData.smileActive = 1;

            Menu_BigSmail_Show(age, 132, 7, 395, 175);

            C_MainData.animating = 1;
            if ((int) C_MainData.smileTimer >= 30) {
                C_MainData.smileActive = 0;
                C_MainData.helpShowState = 2;
                C_MainData.keyPressed = 0;
                C_MainData.smileTimer = 0;
                C_MainData.animating = 0;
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
                C_MainData.animating = 0;
            } else C_MainData.animating = 1;
        }
    }



    /**
     * Counts kingDelValue down toward CCSave.kingValue, with one step at timer values 1 and 2 and
     * another at 3 or more, which also plays a sound and resets the timer. A frame that stays on
     * the same whole timer value steps again.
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
        // Clamps so an overshoot stops exactly at the saved value and ends the countdown.
        if (C_MainData.kingDelValue <= CCSave.kingValue) {
            C_MainData.kingDelValue = CCSave.kingValue;
            C_MainData.kingDelState = 0;
        }
    }
}
