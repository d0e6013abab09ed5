/*
 * Holds the game's mutable state as public static fields and its level and sprite lookup tables as
 * static final arrays, so any class in the package reads and writes them directly without an
 * instance. The tables are built once at class initialization from arrays held in the C_Data
 * classes, and six of them are grouped into allTileMaps. reset() puts a large subset of the
 * mutable fields back to fixed starting values. It leaves the scene fields untouched except
 * buttonStates and cellFlags, so those carry their values across any number of resets. The final
 * modifier fixes only which array each table field points to; the contents of every array here can
 * still be written.
 */
package com.game.BubblePirate;

/**
 * Every member is static and no constructor is declared, so Java supplies a public no-argument
 * one; an instance would hold no fields of its own.
 */
public class C_MainData {
    /**
     * reset() sets playerAnimFrame, playerAnimState, playerScore and playerLevel back to 0; the
     * remaining player fields in this group keep their values across it.
     */
    public static int playerAnimFrame;
    public static int playerAnimState;
    public static int playerHealth;
    public static int playerLives;
    public static int playerScore;
    public static int playerLevel;
    public static int playerDirection;

    /**
     * reset() clears enemyCount and enemyIndex but not enemyState.
     */
    public static int enemyCount;
    public static int enemyIndex;
    public static int enemyState;

    /**
     * reset() sets cameraX and cameraY to 0.0f, while cameraMode is left as it was.
     */
    public static float cameraX;
    public static float cameraY;
    public static int cameraMode;

    /**
     * bulletType is the one field of this group that reset() does not clear.
     */
    public static int bulletCount;
    public static float bulletSpeed;
    public static int bulletType;

    /**
     * reset() zeroes coinCount and coinValue; coinState keeps its value.
     */
    public static int coinCount;
    public static float coinValue;
    public static int coinState;

    /**
     * gemCount and gemState return to 0 in reset(), but gemIndex is set to 10 there instead of
     * zero.
     */
    public static int gemCount;
    public static int gemIndex;
    public static int gemState;
    /**
     * The array object is created once here and never replaced by code in this class, so its
     * length stays 7.
     */
    public static int[] colorPool = new int[7];

    /**
     * hpBarWidth is not reset; hpBarIndex and hpBarState go back to 0.
     */
    public static int hpBarWidth;
    public static int hpBarIndex;
    public static int hpBarState;

    public static int itemCount;
    public static int itemIndex;
    public static int itemState;

    /**
     * reset() clears jumpCount and jumpState but skips jumpIndex; the same split holds for
     * keyCount, keyState and keyIndex below.
     */
    public static int jumpCount;
    public static int jumpIndex;
    public static int jumpState;

    public static int keyCount;
    public static int keyIndex;
    public static int keyState;

    /**
     * Of these seven fields, mapScale is the one reset() skips.
     */
    public static int levelHeight;
    public static float levelScale;
    public static int lifeIndex;
    public static int lifeState;
    public static int mapCount;
    public static float mapScale;
    public static int mapState;

    /**
     * noteState is not reset while noteTimer and noteScale are; orbState is likewise skipped while
     * orbCount and orbIndex are cleared.
     */
    public static int noteTimer;
    public static float noteScale;
    public static int noteState;
    public static int orbCount;
    public static int orbIndex;
    public static int orbState;

    /**
     * pauseState and questScale fall outside reset(), unlike pauseIndex, questTimer and questSpeed
     * next to them, which it clears.
     */
    public static float menuSlideScale;
    public static int pauseIndex;
    public static int pauseState;
    public static float questTimer;
    public static float questScale;
    public static float questSpeed;
    /**
     * rockIndex is not reset, although rockCount and rockSpeed are.
     */
    public static int rockCount;
    public static int rockIndex;
    public static float rockSpeed;
    public static int shotCount;
    public static boolean shotReady;
    public static int shotIndex;
    public static int timerCount;
    public static boolean timerActive;
    public static int timerIndex;
    public static int unitCount;
    public static int unitIndex;
    public static int unitState;

    public static int visitCount;
    public static int visitIndex;
    public static int visitState;

    public static int wallCount;
    public static int wallIndex;
    /**
     * windSpeed holds the Java default 0.0f until reset() first runs and sets it to 1.0f, so code
     * reading it sees different values before and after that first call.
     */
    public static float windSpeed;
    public static int xCount;
    public static int xIndex;
    public static int xState;

    public static int yCount;
    public static int yIndex;
    public static int yState;
    public static float zoomLevel;
    public static int zoneIndex;
    public static int zoneState;

    /**
     * seedIndex and anchorIndex are skipped by reset(), while seedCount, seedState, alphaLevel and
     * angleValue are cleared.
     */
    public static int seedCount;
    public static int seedIndex;
    public static int seedState;
    public static float alphaLevel;
    public static int anchorIndex;
    public static float angleValue;
    /**
     * bonusState and cellState keep their values through reset(), while bonusCount and cellIndex
     * are cleared.
     */
    public static int bonusCount;
    public static int bonusState;
    public static float brightness;
    public static boolean clearFlag;
    public static int cellIndex;
    public static int cellState;
    public static int columnIndex;
    public static int doorCount;
    public static float doorScale;
    public static int doorState;

    public static int dartIndex;
    /**
     * eggState is not reset, unlike eggCount and eggIndex.
     */
    public static int eggCount;
    public static int eggIndex;
    public static int eggState;
    public static int effectIndex;
    public static int flashCount;
    public static int flashIndex;
    public static int flashState;
    public static int fruitIndex;
    public static int gravityCount;

    public static boolean gameOver;
    public static int goalIndex;
    public static float healTimer;
    public static boolean hintShown;
    public static int hintState;
    public static int hitIndex;
    public static int iceCount;
    public static int iconIndex;
    public static int iconState;
    public static int idIndex;

    public static int jewelCount;
    public static float jewelScale;
    public static int jewelState;
    /**
     * jumpPower, kickCount and kickIndex are untouched by reset(); of the kick fields only
     * kickState is cleared.
     */
    public static float jumpPower;
    public static int kickCount;
    public static int kickIndex;
    public static int kickState;

    public static float knockback;
    /**
     * reset() clears ladderState only, leaving ladderCount and ladderScale, and skips magnetCount
     * while clearing magnetIndex and magnetState.
     */
    public static int ladderCount;
    public static float ladderScale;
    public static int ladderState;
    public static int lightIndex;
    public static int magnetCount;
    public static int magnetIndex;
    public static int magnetState;
    public static float musicVolume;
    public static float nudgeTimer;
    public static int nudgeIndex;
    public static int nudgeState;

    public static int nestIndex;
    public static float offsetX;
    public static int offsetIndex;
    public static int offsetState;
    public static int originIndex;
    public static int pickupCount;
    public static int pickupIndex;
    public static int pickupState;
    public static int pathIndex;
    public static int quakeCount;
    public static int quakeIndex;
    public static int quakeState;

    public static int queueIndex;
    /**
     * rainState and spawnState are not reset, although the Count and Index fields beside them are.
     */
    public static int rainCount;
    public static int rainIndex;
    public static int rainState;
    public static int rangeIndex;
    public static int spawnCount;
    public static int spawnIndex;
    public static int spawnState;
    public static int stepIndex;
    public static int trapCount;
    public static int trapIndex;
    public static int trapState;

    public static float tintLevel;
    public static float uiScale;
    public static int uiIndex;
    public static float volumeLevel;
    public static float turnSpeed;
    public static int vineCount;
    public static int vineIndex;
    public static int vineState;
    public static int vortexIndex;
    public static float waveTimer;

    /**
     * weaponState, yRowIndex and zRowIndex are outside reset(); every other field from here to
     * zTarget is set back to 0 or 0.0f there.
     */
    public static int waveIndex;
    public static int weaponState;
    public static int weatherIndex;
    public static float xOffset;
    public static float xScale;
    public static float xSpeed;
    public static int xTarget;
    public static int yLimit;
    public static int yRowIndex;
    public static float yScale;
    public static int yTarget;
    public static float zTimer;
    public static int zRowIndex;
    public static float zScale;
    public static int zTarget;

    // State shared by the scenes (CCScene).
    public static int cellCount = 650;
    /**
     * No field from cellCount through wobbleTimer is assigned in reset(), so the initial values
     * written here hold only until other code changes them.
     */
    public static float levelListY;
    /**
     * popupScale starts at 0.01F rather than 0, and bigSmileScale at 1.0F; neither value is
     * restored by reset().
     */
    public static float popupScale = 0.01F;
    public static float bigSmileScale = 1.0F;
    /**
     * These five flags, musicOn and soundOn included, start false by Java default and nothing in
     * this class sets them.
     */
    public static boolean bottomBarDark, fadeBusy, fadeFinished, musicOn, soundOn;
    /**
     * Every int declared on this and the following lines up to winStreak starts at 0 by Java
     * default, and this class never writes any of them.
     */
    public static int actLoadStep, attachedCell, attachedNode, attachedX, backgroundEnabled, ballHintActive, ballTypeIndex, ballTypeShowState;
    public static int ballsSpawned, bestScore, bigSmileShrink, boardBusy, bombUsed, bonusRating, bonusStageIndex, bubbleCount;
    public static int bubbleReachedBottom, buttonAnimating, buttonPressed, chainCount, chainTriggered, checkpointShots, choiceBusy, choiceCount;
    public static int choiceMenuOpen, classicRating0, classicRating1, clearCheckOff, clearLock, clearState, comboCount, countUpTarget;
    public static int currentBall, currentLevel, currentMusic, dangerBlinkInterval, dangerWarning, defaultColor, dialogOpen, difficulty;
    public static int displayedScore, dragLocked, dropCounter, dropPending, endStep, fadeState, fallStartCell, feverActive;
    public static int firstChoiceX, firstChoiceY, firstPlaceScore, flashFrame, flashTimer, flyerCount, flyerRow, forcedBallType;
    public static int forcedTypePending, gameMode, gaugeEnabled, gaugeLength, goalStage, goalStageSet, helpShowState, hintCount;
    public static int hintDisabled, hintSeen, itemButtonActive, itemButtonEffect, itemButtonPressed, itemTriggered, itemUsed, kingDelState;
    public static int kingDelValue, landingState, lastBallType, lastColorIndex, levelCleared, levelSelectState, levelStage, levelTarget;
    public static int loadCounter, loadStarted, matchFound, matchState, menuClosing, menuIndex, menuMusicStarted;
    public static int menuOpen, menuQuitFlag, menuTouched, modeType, moveDone, moveLeftFlag, needNextBall, nextBallType;
    public static int normalBonusRating, normalRating0, normalRating1, otherChoiceX, otherChoiceY, overlayState, popupResult, popupShown;
    public static int popupState, powerActive, progressCount, progressPercent, progressTarget, rateLater, refreshRequested, restartLevel;
    public static int resultStep, retryCount, riseCounter, rowCount, rowLimit, score, scoreCountUp, scrollPaused;
    public static int secondPlaceScore, selectedButton, selectedChoice, shotActive, shotFinished, shownScore, soundSetting, specialHitFlag;
    public static int specialTouchFlag, stageCounter, starCount, statsOffset, statsPage, statsSelection, swayChanged, swayDirection;
    public static int swayDownFrame, swayUpFrame, targetScene, targetX, targetY, themeIndex, thirdPlaceScore, timerStopped;
    public static int topRow, topRowParity, totalBestScore, totalRating, touchDown, touchDownPos, touchEnabled, touchMove;
    public static int touchMovePos, touchScreen, touchUp, touchUpPos, touchX, touchY, transitionState, undoCount;
    public static int undoRequested, unlockedLevel, winStreak;
    /**
     * The float scene fields start at 0.0f and are likewise never written in this class.
     */
    public static float choiceTimer, countUpStep, countUpTimer, dangerBlinkTimer, endTimer, fadeAlpha, flashValue, fuseAngle;
    public static float fuseFrame, gaugeScale, gaugeTimer, hintDirection, hintOffsetX, launcherAngle, idleTime, kingDelTimer;
    public static float loadTimer, matchCount, menuTimer, needleAngle, scrollLimit, scrollSpeed, scrollY, swayTimer;
    public static float wobbleOffset, wobbleTimer;

    /**
     * reset() clears buttonStates and cellFlags with loops whose bounds 10 and 650 are literals,
     * so changing either array length without the matching loop would either leave entries
     * uncleared or throw ArrayIndexOutOfBoundsException.
     */
    public static int[] buttonStates = new int[10];
    /**
     * cellFlags has the same length as cellCount's initial value, 650, but the two are
     * independent: cellCount can change at run time while the array length cannot.
     */
    public static int[] cellFlags = new int[650];
    /**
     * Each sprite table has 10 ids and is read by position 0 to 9. scoreDigitSprites and
     * spriteIdsB hold the same values as separate arrays.
     */
    public static final int[] scoreDigitSprites = {221, 222, 223, 224, 225, 226, 227, 228, 229, 230};
    public static final int[] spriteIdsB = {221, 222, 223, 224, 225, 226, 227, 228, 229, 230};
    /**
     * levelDigitSprites[i] equals 172 + i for every index, so index 4 gives 176; scoreDigitSprites
     * and spriteIdsB follow 221 + i the same way, so index 4 there gives 225.
     */
    public static final int[] levelDigitSprites = {172, 173, 174, 175, 176, 177, 178, 179, 180, 181};
    /**
     * spriteIdsD ascends except at indexes 7 and 8, which hold 207 and 206; lookups go by
     * position, so index 7 returns 207, and sorting the table would change what indexes 7 and 8
     * return.
     */
    public static final int[] spriteIdsD = {199, 200, 201, 202, 203, 204, 205, 207, 206, 208};
    /**
     * spriteIdsE[i] equals 139 + i, so index 0 gives 139 and index 9 gives 148.
     */
    public static final int[] spriteIdsE = {139, 140, 141, 142, 143, 144, 145, 146, 147, 148};

    // Three separate tables with the same entries, grouped together in allTileMaps.
    public static final int[][] tileMapsA = new int[][]{
            C_DataA1_A.stageMap01, C_DataA1_A.stageMap02, C_DataA1_B.stageMap03, C_DataA1_B.stageMap04,
            C_DataA1_B.stageMap05, C_DataA1_B.stageMap06, C_DataA1_B.stageMap07, C_DataA1_B.stageMap08,
            C_DataA1.stageMap09, C_DataA1.stageMap10, C_DataA1.stageMap11, C_DataA1_B.stageMap12,
            C_DataA1.stageMap13, C_DataA1.stageMap14, C_DataA1.stageMap15, C_DataA1_B.stageMap16,
            C_DataA1_B.stageMap17, C_DataA1.stageMap18, C_DataA1_B.stageMap19, C_DataA1_B.stageMap20,
            C_DataA1_A.stageMap21, C_DataA1_B.stageMap22, C_DataA1_B.stageMap23, C_DataA1_B.stageMap24,
            C_DataA1_B.stageMap25, C_DataA1_B.stageMap26, C_DataA1_B.stageMap27, C_DataA1_B.stageMap28,
            C_DataA1_B.stageMap29, C_DataA1_B.stageMap30, C_DataA1_B.stageMap31, C_DataA1_A.stageMap32,
            C_DataA1.stageMap33, C_DataA1_A.stageMap34, C_DataA1.stageMap35, C_DataA1_B.stageMap36,
            C_DataA1_B.stageMap37, C_DataA1_A.stageMap38, C_DataA1_A.stageMap39, C_DataA1_A.stageMap40,
            C_DataA1_A.stageMap41, C_DataA1_A.stageMap42, C_DataA1_A.stageMap43, C_DataA1_B.stageMap44,
            C_DataA1_A.stageMap45, C_DataA1.stageMap46, C_DataA1_A.stageMap47, C_DataA1_A.stageMap48,
            C_DataA1.stageMap49, C_DataA1.stageMap50, C_DataA1.stageMap51, C_DataA1.stageMap52,
            C_DataA1.stageMap53, C_DataA1.stageMap54, C_DataA1.stageMap55, C_DataA1.stageMap56,
            C_DataA1.stageMap57, C_DataA1.stageMap58, C_DataA1.stageMap59, C_DataA1.stageMap60,
            C_DataA1.stageMap61, C_DataA1.stageMap62, C_DataA1.stageMap63, C_DataA1.stageMap64,
            C_DataA1.stageMap65, C_DataA1.stageMap66, C_DataA1_A.stageMap67, C_DataA1.stageMap68,
            C_DataA1.stageMap69, C_DataA1.stageMap70, C_DataA1.stageMap71, C_DataA1.stageMap72,
            C_DataA1.stageMap73, C_DataA1.stageMap74, C_DataA1.stageMap75, C_DataA1.stageMap76,
            C_DataA1.stageMap77, C_DataA1.stageMap78, C_DataA1.stageMap79, C_DataA1.stageMap80,
            C_DataA1.stageMap81, C_DataA1.stageMap82, C_DataA1.stageMap83, C_DataA1.stageMap84,
            C_DataA1.stageMap85, C_DataA1.stageMap86, C_DataA1.stageMap87, C_DataA1.stageMap88,
            C_DataA1.stageMap89, C_DataA1.stageMap90, C_DataA1.stageMap91, C_DataA1.stageMap92,
            C_DataA1.stageMap93, C_DataA1.stageMap94, C_DataA1.stageMap95, C_DataA1.stageMap96,
            C_DataA1.stageMap97, C_DataA1.stageMap98, C_DataA1.stageMap99
    };
    /**
     * tileMapsB lists the same 99 stageMap arrays in the same order as tileMapsA, so tileMapsA[k]
     * and tileMapsB[k] are the same array object; writing into tileMapsA[2][j] changes stageMap03,
     * which tileMapsB[2][j] and tileMapsC[2][j] then return too.
     */
    public static final int[][] tileMapsB = new int[][]{
            C_DataA1_A.stageMap01, C_DataA1_A.stageMap02, C_DataA1_B.stageMap03, C_DataA1_B.stageMap04,
            C_DataA1_B.stageMap05, C_DataA1_B.stageMap06, C_DataA1_B.stageMap07, C_DataA1_B.stageMap08,
            C_DataA1.stageMap09, C_DataA1.stageMap10, C_DataA1.stageMap11, C_DataA1_B.stageMap12,
            C_DataA1.stageMap13, C_DataA1.stageMap14, C_DataA1.stageMap15, C_DataA1_B.stageMap16,
            C_DataA1_B.stageMap17, C_DataA1.stageMap18, C_DataA1_B.stageMap19, C_DataA1_B.stageMap20,
            C_DataA1_A.stageMap21, C_DataA1_B.stageMap22, C_DataA1_B.stageMap23, C_DataA1_B.stageMap24,
            C_DataA1_B.stageMap25, C_DataA1_B.stageMap26, C_DataA1_B.stageMap27, C_DataA1_B.stageMap28,
            C_DataA1_B.stageMap29, C_DataA1_B.stageMap30, C_DataA1_B.stageMap31, C_DataA1_A.stageMap32,
            C_DataA1.stageMap33, C_DataA1_A.stageMap34, C_DataA1.stageMap35, C_DataA1_B.stageMap36,
            C_DataA1_B.stageMap37, C_DataA1_A.stageMap38, C_DataA1_A.stageMap39, C_DataA1_A.stageMap40,
            C_DataA1_A.stageMap41, C_DataA1_A.stageMap42, C_DataA1_A.stageMap43, C_DataA1_B.stageMap44,
            C_DataA1_A.stageMap45, C_DataA1.stageMap46, C_DataA1_A.stageMap47, C_DataA1_A.stageMap48,
            C_DataA1.stageMap49, C_DataA1.stageMap50, C_DataA1.stageMap51, C_DataA1.stageMap52,
            C_DataA1.stageMap53, C_DataA1.stageMap54, C_DataA1.stageMap55, C_DataA1.stageMap56,
            C_DataA1.stageMap57, C_DataA1.stageMap58, C_DataA1.stageMap59, C_DataA1.stageMap60,
            C_DataA1.stageMap61, C_DataA1.stageMap62, C_DataA1.stageMap63, C_DataA1.stageMap64,
            C_DataA1.stageMap65, C_DataA1.stageMap66, C_DataA1_A.stageMap67, C_DataA1.stageMap68,
            C_DataA1.stageMap69, C_DataA1.stageMap70, C_DataA1.stageMap71, C_DataA1.stageMap72,
            C_DataA1.stageMap73, C_DataA1.stageMap74, C_DataA1.stageMap75, C_DataA1.stageMap76,
            C_DataA1.stageMap77, C_DataA1.stageMap78, C_DataA1.stageMap79, C_DataA1.stageMap80,
            C_DataA1.stageMap81, C_DataA1.stageMap82, C_DataA1.stageMap83, C_DataA1.stageMap84,
            C_DataA1.stageMap85, C_DataA1.stageMap86, C_DataA1.stageMap87, C_DataA1.stageMap88,
            C_DataA1.stageMap89, C_DataA1.stageMap90, C_DataA1.stageMap91, C_DataA1.stageMap92,
            C_DataA1.stageMap93, C_DataA1.stageMap94, C_DataA1.stageMap95, C_DataA1.stageMap96,
            C_DataA1.stageMap97, C_DataA1.stageMap98, C_DataA1.stageMap99
    };
    /**
     * Within allTileMaps, tileMapsC sits at index 0, tileMapsA at 1 and tileMapsB at 5, so
     * identical contents are reachable through three different positions.
     */
    public static final int[][] tileMapsC = new int[][]{
            C_DataA1_A.stageMap01, C_DataA1_A.stageMap02, C_DataA1_B.stageMap03, C_DataA1_B.stageMap04,
            C_DataA1_B.stageMap05, C_DataA1_B.stageMap06, C_DataA1_B.stageMap07, C_DataA1_B.stageMap08,
            C_DataA1.stageMap09, C_DataA1.stageMap10, C_DataA1.stageMap11, C_DataA1_B.stageMap12,
            C_DataA1.stageMap13, C_DataA1.stageMap14, C_DataA1.stageMap15, C_DataA1_B.stageMap16,
            C_DataA1_B.stageMap17, C_DataA1.stageMap18, C_DataA1_B.stageMap19, C_DataA1_B.stageMap20,
            C_DataA1_A.stageMap21, C_DataA1_B.stageMap22, C_DataA1_B.stageMap23, C_DataA1_B.stageMap24,
            C_DataA1_B.stageMap25, C_DataA1_B.stageMap26, C_DataA1_B.stageMap27, C_DataA1_B.stageMap28,
            C_DataA1_B.stageMap29, C_DataA1_B.stageMap30, C_DataA1_B.stageMap31, C_DataA1_A.stageMap32,
            C_DataA1.stageMap33, C_DataA1_A.stageMap34, C_DataA1.stageMap35, C_DataA1_B.stageMap36,
            C_DataA1_B.stageMap37, C_DataA1_A.stageMap38, C_DataA1_A.stageMap39, C_DataA1_A.stageMap40,
            C_DataA1_A.stageMap41, C_DataA1_A.stageMap42, C_DataA1_A.stageMap43, C_DataA1_B.stageMap44,
            C_DataA1_A.stageMap45, C_DataA1.stageMap46, C_DataA1_A.stageMap47, C_DataA1_A.stageMap48,
            C_DataA1.stageMap49, C_DataA1.stageMap50, C_DataA1.stageMap51, C_DataA1.stageMap52,
            C_DataA1.stageMap53, C_DataA1.stageMap54, C_DataA1.stageMap55, C_DataA1.stageMap56,
            C_DataA1.stageMap57, C_DataA1.stageMap58, C_DataA1.stageMap59, C_DataA1.stageMap60,
            C_DataA1.stageMap61, C_DataA1.stageMap62, C_DataA1.stageMap63, C_DataA1.stageMap64,
            C_DataA1.stageMap65, C_DataA1.stageMap66, C_DataA1_A.stageMap67, C_DataA1.stageMap68,
            C_DataA1.stageMap69, C_DataA1.stageMap70, C_DataA1.stageMap71, C_DataA1.stageMap72,
            C_DataA1.stageMap73, C_DataA1.stageMap74, C_DataA1.stageMap75, C_DataA1.stageMap76,
            C_DataA1.stageMap77, C_DataA1.stageMap78, C_DataA1.stageMap79, C_DataA1.stageMap80,
            C_DataA1.stageMap81, C_DataA1.stageMap82, C_DataA1.stageMap83, C_DataA1.stageMap84,
            C_DataA1.stageMap85, C_DataA1.stageMap86, C_DataA1.stageMap87, C_DataA1.stageMap88,
            C_DataA1.stageMap89, C_DataA1.stageMap90, C_DataA1.stageMap91, C_DataA1.stageMap92,
            C_DataA1.stageMap93, C_DataA1.stageMap94, C_DataA1.stageMap95, C_DataA1.stageMap96,
            C_DataA1.stageMap97, C_DataA1.stageMap98, C_DataA1.stageMap99
    };

    /**
     * 99 rows where tileTypesNN is always at index NN - 1, as stageMapNN is in the three tables
     * above.
     */
    public static final int[][] tileTypeTables = new int[][]{
            C_DataD_A.tileTypes01, C_DataD_A.tileTypes02, C_DataD_A.tileTypes03, C_DataD_A.tileTypes04,
            C_DataD_A.tileTypes05, C_DataD_A.tileTypes06, C_DataD_A.tileTypes07, C_DataD_A.tileTypes08,
            C_DataD_A.tileTypes09, C_DataD.tileTypes10, C_DataD_A.tileTypes11, C_DataD_A.tileTypes12,
            C_DataD_A.tileTypes13, C_DataD_A.tileTypes14, C_DataD_A.tileTypes15, C_DataD_A.tileTypes16,
            C_DataD_A.tileTypes17, C_DataD_A.tileTypes18, C_DataD_A.tileTypes19, C_DataC.tileTypes20,
            C_DataD_A.tileTypes21, C_DataD_A.tileTypes22, C_DataD_A.tileTypes23, C_DataD_A.tileTypes24,
            C_DataD_A.tileTypes25, C_DataD.tileTypes26, C_DataD_B.tileTypes27, C_DataD_B.tileTypes28,
            C_DataD_B.tileTypes29, C_DataD.tileTypes30, C_DataC.tileTypes31, C_DataD_B.tileTypes32,
            C_DataD.tileTypes33, C_DataD_B.tileTypes34, C_DataC.tileTypes35, C_DataD_B.tileTypes36,
            C_DataC.tileTypes37, C_DataD_B.tileTypes38, C_DataD.tileTypes39, C_DataD_B.tileTypes40,
            C_DataD_B.tileTypes41, C_DataD_B.tileTypes42, C_DataD_B.tileTypes43, C_DataD_B.tileTypes44,
            C_DataD_B.tileTypes45, C_DataD_B.tileTypes46, C_DataD_B.tileTypes47, C_DataD_B.tileTypes48,
            C_DataD_B.tileTypes49, C_DataD.tileTypes50, C_DataD_B.tileTypes51, C_DataD.tileTypes52,
            C_DataD_B.tileTypes53, C_DataD.tileTypes54, C_DataD_B.tileTypes55, C_DataD_B.tileTypes56,
            C_DataC.tileTypes57, C_DataD.tileTypes58, C_DataD.tileTypes59, C_DataD_B.tileTypes60,
            C_DataD.tileTypes61, C_DataC.tileTypes62, C_DataD_B.tileTypes63, C_DataC.tileTypes64,
            C_DataD.tileTypes65, C_DataD_A.tileTypes66, C_DataD.tileTypes67, C_DataD.tileTypes68,
            C_DataD_B.tileTypes69, C_DataD_A.tileTypes70, C_DataD_B.tileTypes71, C_DataD.tileTypes72,
            C_DataD.tileTypes73, C_DataD.tileTypes74, C_DataD.tileTypes75, C_DataD.tileTypes76,
            C_DataD_B.tileTypes77, C_DataD_B.tileTypes78, C_DataC.tileTypes79, C_DataC.tileTypes80,
            C_DataC.tileTypes81, C_DataD.tileTypes82, C_DataD_B.tileTypes83, C_DataD_B.tileTypes84,
            C_DataC.tileTypes85, C_DataC.tileTypes86, C_DataC.tileTypes87, C_DataD_B.tileTypes88,
            C_DataD.tileTypes89, C_DataC.tileTypes90, C_DataC.tileTypes91, C_DataD_B.tileTypes92,
            C_DataC.tileTypes93, C_DataD.tileTypes94, C_DataD_A.tileTypes95, C_DataD.tileTypes96,
            C_DataC.tileTypes97, C_DataD.tileTypes98, C_DataC.tileTypes99
    };
    /**
     * tileDataTables follows the same NN - 1 rule with tileDataNN, drawn from C_DataB1 and
     * C_DataB1_A in no fixed pattern; for example index 9 is C_DataB1_A.tileData10 while index 10
     * is C_DataB1.tileData11.
     */
    public static final int[][] tileDataTables = new int[][]{
            C_DataB1.tileData01, C_DataB1_A.tileData02, C_DataB1_A.tileData03, C_DataB1.tileData04,
            C_DataB1.tileData05, C_DataB1_A.tileData06, C_DataB1.tileData07, C_DataB1.tileData08,
            C_DataB1_A.tileData09, C_DataB1_A.tileData10, C_DataB1.tileData11, C_DataB1.tileData12,
            C_DataB1.tileData13, C_DataB1.tileData14, C_DataB1_A.tileData15, C_DataB1_A.tileData16,
            C_DataB1_A.tileData17, C_DataB1_A.tileData18, C_DataB1_A.tileData19, C_DataB1.tileData20,
            C_DataB1_A.tileData21, C_DataB1.tileData22, C_DataB1_A.tileData23, C_DataB1.tileData24,
            C_DataB1.tileData25, C_DataB1.tileData26, C_DataB1_A.tileData27, C_DataB1_A.tileData28,
            C_DataB1_A.tileData29, C_DataB1.tileData30, C_DataB1_A.tileData31, C_DataB1.tileData32,
            C_DataB1_A.tileData33, C_DataB1.tileData34, C_DataB1_A.tileData35, C_DataB1_A.tileData36,
            C_DataB1.tileData37, C_DataB1.tileData38, C_DataB1_A.tileData39, C_DataB1.tileData40,
            C_DataB1_A.tileData41, C_DataB1.tileData42, C_DataB1.tileData43, C_DataB1.tileData44,
            C_DataB1_A.tileData45, C_DataB1_A.tileData46, C_DataB1.tileData47, C_DataB1.tileData48,
            C_DataB1_A.tileData49, C_DataB1.tileData50, C_DataB1.tileData51, C_DataB1_A.tileData52,
            C_DataB1.tileData53, C_DataB1_A.tileData54, C_DataB1_A.tileData55, C_DataB1.tileData56,
            C_DataB1_A.tileData57, C_DataB1.tileData58, C_DataB1_A.tileData59, C_DataB1_A.tileData60,
            C_DataB1_A.tileData61, C_DataB1.tileData62, C_DataB1_A.tileData63, C_DataB1.tileData64,
            C_DataB1.tileData65, C_DataB1.tileData66, C_DataB1.tileData67, C_DataB1.tileData68,
            C_DataB1.tileData69, C_DataB1_A.tileData70, C_DataB1.tileData71, C_DataB1.tileData72,
            C_DataB1_A.tileData73, C_DataB1_A.tileData74, C_DataB1_A.tileData75, C_DataB1.tileData76,
            C_DataB1_A.tileData77, C_DataB1.tileData78, C_DataB1_A.tileData79, C_DataB1.tileData80,
            C_DataB1.tileData81, C_DataB1_A.tileData82, C_DataB1_A.tileData83, C_DataB1.tileData84,
            C_DataB1_A.tileData85, C_DataB1.tileData86, C_DataB1.tileData87, C_DataB1.tileData88,
            C_DataB1.tileData89, C_DataB1.tileData90, C_DataB1.tileData91, C_DataB1.tileData92,
            C_DataB1.tileData93, C_DataB1_A.tileData94, C_DataB1.tileData95, C_DataB1.tileData96,
            C_DataB1_A.tileData97, C_DataB1_A.tileData98, C_DataB1.tileData99
    };
    /**
     * tileSetTables has only 30 rows, tileSet01 to tileSet30 at indexes 0 to 29, all from
     * C_DataB1, so an index that is valid in the 99-row tables, such as 45, throws
     * ArrayIndexOutOfBoundsException here.
     */
    public static final int[][] tileSetTables = new int[][]{
            C_DataB1.tileSet01, C_DataB1.tileSet02, C_DataB1.tileSet03, C_DataB1.tileSet04,
            C_DataB1.tileSet05, C_DataB1.tileSet06, C_DataB1.tileSet07, C_DataB1.tileSet08,
            C_DataB1.tileSet09, C_DataB1.tileSet10, C_DataB1.tileSet11, C_DataB1.tileSet12,
            C_DataB1.tileSet13, C_DataB1.tileSet14, C_DataB1.tileSet15, C_DataB1.tileSet16,
            C_DataB1.tileSet17, C_DataB1.tileSet18, C_DataB1.tileSet19, C_DataB1.tileSet20,
            C_DataB1.tileSet21, C_DataB1.tileSet22, C_DataB1.tileSet23, C_DataB1.tileSet24,
            C_DataB1.tileSet25, C_DataB1.tileSet26, C_DataB1.tileSet27, C_DataB1.tileSet28,
            C_DataB1.tileSet29, C_DataB1.tileSet30
    };
    /**
     * Position selects the table: 0 tileMapsC, 1 tileMapsA, 2 tileTypeTables, 3 tileDataTables, 4
     * tileSetTables, 5 tileMapsB. For example allTileMaps[1][19] is C_DataA1_B.stageMap20 and
     * allTileMaps[3][9] is C_DataB1_A.tileData10, and allTileMaps[4] has 30 rows against 99 in the
     * others. This field must stay below the tables it names, because an initializer that reads a
     * later static field by simple name is a compile-time error.
     */
    public static final int[][][] allTileMaps = new int[][][]{
            tileMapsC, tileMapsA, tileTypeTables, tileDataTables,
            tileSetTables, tileMapsB
    };

    /**
     * Resets all runtime state to its starting values.
     */
    public static void reset() {
        // It assigns most fields, but not all. Among the fields it never touches are playerHealth,
        // playerLives, playerDirection, cameraMode, gameOver, shotReady, timerActive, hintShown and
        // clearFlag.
        // Those keep whatever value they held before the call, which is the Java default (0, 0.0f
        // or false) if nothing else has set them. The final tables are never changed here.
        zTarget = 0;
        // Each statement is a plain assignment that reads no other field, so their order has no
        // effect on the state reset() leaves behind.
        yTarget = 0;
        xTarget = 0;
        weatherIndex = 0;
        vortexIndex = 0;
        turnSpeed = 0.0f;
        tintLevel = 0.0f;
        stepIndex = 0;
        rangeIndex = 0;
        queueIndex = 0;
        pathIndex = 0;
        originIndex = 0;
        nestIndex = 0;
        musicVolume = 0.0f;
        knockback = 0.0f;
        lightIndex = 0;
        idIndex = 0;
        fruitIndex = 0;
        goalIndex = 0;
        hitIndex = 0;
        effectIndex = 0;
        dartIndex = 0;
        columnIndex = 0;
        // brightness is one of three fields reset() gives a nonzero value, with windSpeed at 1.0f
        // and gemIndex at 10; every other assignment here writes 0 or 0.0f.
        brightness = 1.0f;
        angleValue = 0.0f;
        zoneState = 0;
        seedState = 0;
        yState = 0;
        xState = 0;
        windSpeed = 1.0f;
        visitState = 0;
        unitState = 0;
        timerIndex = 0;
        shotIndex = 0;
        rockSpeed = 0.0f;
        questSpeed = 0.0f;
        mapState = 0;
        gemState = 0;
        zScale = 0.0f;
        xSpeed = 0.0f;
        yScale = 0.0f;
        volumeLevel = 0.0f;
        vineState = 0;
        trapState = 0;
        quakeState = 0;
        pickupState = 0;
        offsetState = 0;
        magnetState = 0;
        nudgeState = 0;
        kickState = 0;
        ladderState = 0;
        jewelState = 0;
        iconState = 0;
        // The bound 7 must equal colorPool.length. The loop clears the existing array in place
        // instead of replacing it, so any code holding a reference to colorPool sees the cleared
        // values.
        for (int i = 0; i < 7; i++) colorPool[i] = 0;
        hintState = 0;
        flashState = 0;
        doorState = 0;
        zoneIndex = 0;
        yIndex = 0;
        xIndex = 0;
        wallIndex = 0;
        pauseIndex = 0;
        doorCount = 0;
        eggCount = 0;
        flashCount = 0;
        gravityCount = 0;
        healTimer = 0.0f;
        nudgeTimer = 0.0f;
        iceCount = 0;
        // Clears buttonStates in place, entries 0 to 9, without allocating a new array.
        for (int i = 0; i < 10; i++) buttonStates[i] = 0;
        // Clears all 650 cellFlags entries in place but leaves cellCount unchanged, even if it no
        // longer equals 650.
        for (int i = 0; i < 650; i++) cellFlags[i] = 0;
        levelHeight = 0;
        jewelCount = 0;
        offsetX = 0.0f;
        pickupCount = 0;
        quakeCount = 0;
        rainCount = 0;
        spawnCount = 0;
        trapCount = 0;
        uiScale = 0.0f;
        vineCount = 0;
        waveTimer = 0.0f;
        xOffset = 0.0f;
        yLimit = 0;
        zTimer = 0.0f;
        playerAnimFrame = 0;
        playerScore = 0;
        enemyCount = 0;
        cameraX = 0.0f;
        bulletCount = 0;
        coinCount = 0;
        gemCount = 0;
        itemCount = 0;
        jumpCount = 0;
        keyCount = 0;
        levelScale = 0.0f;
        mapCount = 0;
        noteTimer = 0;
        orbCount = 0;
        questTimer = 0.0f;
        menuSlideScale = 0.0f;
        shotCount = 0;
        rockCount = 0;
        timerCount = 0;
        unitCount = 0;
        visitCount = 0;
        wallCount = 0;
        xCount = 0;
        yCount = 0;
        zoomLevel = 0.0f;
        seedCount = 0;
        alphaLevel = 0.0f;
        bonusCount = 0;
        cellIndex = 0;
        doorScale = 0.0f;
        eggIndex = 0;
        flashIndex = 0;
        iconIndex = 0;
        jewelScale = 0.0f;
        magnetIndex = 0;
        nudgeIndex = 0;
        offsetIndex = 0;
        pickupIndex = 0;
        quakeIndex = 0;
        rainIndex = 0;
        spawnIndex = 0;
        trapIndex = 0;
        uiIndex = 0;
        vineIndex = 0;
        waveIndex = 0;
        xScale = 0.0f;
        playerAnimState = 0;
        enemyIndex = 0;
        playerLevel = 0;
        cameraY = 0.0f;
        bulletSpeed = 0.0f;
        coinValue = 0.0f;
        // gemIndex reads 0 before the first reset() and 10 after any call, so a check such as
        // gemIndex == 0 can hold only before reset() has run or after other code lowers it.
        gemIndex = 10;
        hpBarIndex = 0;
        itemIndex = 0;
        lifeIndex = 0;
        noteScale = 0.0f;
        orbIndex = 0;
        hpBarState = 0;
        itemState = 0;
        jumpState = 0;
        keyState = 0;
        lifeState = 0;
    }
}
