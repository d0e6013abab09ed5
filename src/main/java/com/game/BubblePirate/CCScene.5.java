package com.game.BubblePirate;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

import unnamed.StatsReporter;

public class CCScene implements CCObject
{
	public static final String[] BgTextures = {"bj0.tex"
		, "bj1.tex", "bj2.tex", "bj3.tex", "bj4.tex", "bj5.tex", "bj6.tex", "bj7.tex", "bj8.tex"};
	
	public static final int[] BgSpriteIds = {502, 502, 502, 502, 502, 502, 502, 502, 502, 502};
	
	public static CCNode[] mNode = null;
		
	public static final int[][] SlotPositions = {
	{240, 249},
	{240, 349},
	{240, 449},
	{189, 543},
	{284, 543},
	{164, 543},
	};
	
	public static final int[] ItemSpriteIds = {163,165,166,158,159,157};//Menu 子元素
		
	public static int currentIndex = 0;

	public long lastTime;
	public long lastTickMillis;


	/**
	 * 需要时在前 650 个节点里生成一个泡泡节点，然后更新全部节点
	 */
	public static void spawnBubbleAndUpdate(float delta) {
		if (C_MainData.transitionState == 1)
		{
			C_MainData.transitionState = 2;
			// transitionState becomes 2 before the scan, so at most one bubble is spawned per
			// request. If all of the first 650 nodes are visible, nothing is spawned, but every
			// node is still updated.
			for (int i=0;i<650;i++)
			{
				if (!mNode[i].mIsVisible)
				{
					mNode[i].activate(237.0f, 378.0f, 0);
					mNode[i].setFrames(CCMouse00.menuFrames[0]);
					mNode[i].setKeyframes(CCMouse00.animData);
					mNode[i].setHandler(new CCMouse00(mNode[i]));
					mNode[i].mDepth = 6;
					mNode[i].selfIndex = i;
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

	public static void onMenuButton(int i)
	{
		switch (i)
		{
			case 0://继续游戏
				// Any normalVariant other than 0 or 1 leaves currentLevel unchanged.
				if (C_MainData.normalVariant == 0)
				{
					C_MainData.currentLevel = CCSave.normalLevel;
				}
				if (C_MainData.normalVariant == 1)
				{
					C_MainData.currentLevel = CCSave.normalLevelAlt;
				}
				C_MainData.levelType = 0;//0表示普通关卡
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
				C_MainData.selectedMenuItem = 0;
				C_MainData.menuAnimFrame = 0;
				C_MainData.transitionState = 1;//首页泡泡开始
				break;
			case 6://刷新
				C_MainData.selectedMenuItem = 0;
				C_MainData.menuAnimFrame = 0;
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
				C_MainData.pendingStep = 6;
			}
		}
		// This check comes after the fadeState 1 check, so a fade-out started here is tested only
		// on the next call. The state moves 0 to 1 to 2.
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
	public static final void setSceneCtrl(int context){
		currentIndex = context;
	}
	/**
	 * 从第 450 个节点起找一个空闲节点，作为指定节点的子节点
	 */
	public static void spawnChildNode(int level)
	{
		// This range overlaps 450-649 with spawnBubbleAndUpdate, and mNode must hold at least 698
		// nodes. level must be a valid node index.
		for ( int i = 450; i < 698; i++ )
		{
			if ( !mNode[i].mIsVisible )
			{
				mNode[i].activate(160.0f, 240.0f, 0);
				mNode[i].setFrames( CCMouse00.childFrames[0] );
				mNode[i].setKeyframes( CCMouse00.animData );
				mNode[i].setHandler( new CCMouse00( mNode[i] ) );
				mNode[i].mDepth = 2;
				mNode[i].selfIndex = i;
				mNode[i].autoDraw = mNode[level].autoDraw;
				mNode[i].offsetX = mNode[level].offsetX;
				mNode[i].offsetY = mNode[level].offsetX;
				// The child starts at scale 0 and records its parent through parentIndex.
				mNode[i].parentIndex = level;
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
			boolean Ducang = false;
			// Only scene 7 waits for a full fade-out and loads a background. Any other target
			// switches at once.
			if (C_MainData.targetScene == 7)
			{
				if (C_MainData.fadeState == 1)
				{
					if (C_MainData.fadeFinished && !C_MainData.fadeBusy)
					{
						Ducang = true;
						//载入背景贴图
						int LevelNo = 0;
						if (C_MainData.levelType == 0)
						{
							if (C_MainData.normalVariant == 1)
							{
								LevelNo = 0;
							} else
							{
								LevelNo = 0;
							}
						} else LevelNo = 0;

						// backgroundIndex must be between 0 and 8, because BgTextures has 9
						// entries.
						Gbd.canvas.loadText(BgTextures[C_MainData.backgroundIndex],0,LevelNo );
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
				Ducang = true;
				setSceneCtrl(C_MainData.targetScene);
			}
			// Once the switch has happened, fadeState returns to 0 in the same call, which readies
			// the next transition.
			if (Ducang == true)
			{
				C_MainData.fadeState = 0;
				C_MainData.transitionState = 0;
				C_MainData.selectedMenuItem = 0;
				C_MainData.menuAnimFrame = 0;
				C_MainData.pendingStep = 3;
			}
		}
	}

	public static void onChoice(int choice
	) {
		switch (choice)
		{
			case 0:
				// Both choices save the current level to the slot for the current mode and
				// variant. Choice 0 also records restartLevel and goes to scene 6, while choice 1
				// goes to scene 12.
				setSceneCtrl(6);
				C_MainData.restartLevel = C_MainData.currentLevel;
				if (C_MainData.levelType == 0)
				{
					if (C_MainData.normalVariant == 0)
					{
						CCSave.normalLevel = C_MainData.currentLevel;
					}
					if (C_MainData.normalVariant == 1)
					{
						CCSave.normalLevelAlt = C_MainData.currentLevel;
					}
				} else
				{
					if (C_MainData.challengeVariant == 0)
					{
						CCSave.challengeLevel = C_MainData.currentLevel;
					}
					if (C_MainData.challengeVariant == 1)
					{
						CCSave.challengeLevelAlt = C_MainData.currentLevel;
					}
				}
				break;
			case 1:
				if (C_MainData.levelType == 0)
				{
					setSceneCtrl(12);
					if (C_MainData.normalVariant == 0)
					{
						CCSave.normalLevel = C_MainData.currentLevel;
					}
					if (C_MainData.normalVariant == 1)
					{
						CCSave.normalLevelAlt = C_MainData.currentLevel;
					}
				} else
				{
					setSceneCtrl(12);
					if (C_MainData.challengeVariant == 0)
					{
						CCSave.challengeLevel = C_MainData.currentLevel;
					}
					if (C_MainData.challengeVariant == 1)
					{
						CCSave.challengeLevelAlt = C_MainData.currentLevel;
					}
				}
				break;
			case 2://撤销
				C_MainData.undoRequested = 1;
				// Each undo costs 50 coins. The new count is saved only to the slot that matches
				// the current mode and variant, either 0 or 1.
				CCSave.coins -= 50;
				C_MainData.undoCount++;
				if (C_MainData.levelType == 0)
				{
					if (C_MainData.normalVariant == 0)
					{
						CCSave.normalUndoCount = C_MainData.undoCount;
					}
					if (C_MainData.normalVariant == 1)
					{
						CCSave.normalUndoCountAlt = C_MainData.undoCount;
					}
				} else
				{
					if (C_MainData.challengeVariant == 0)
					{
						CCSave.challengeUndoCount = C_MainData.undoCount;
					}
					if (C_MainData.challengeVariant == 1)
					{
						CCSave.challengeUndoCountAlt = C_MainData.undoCount;
					}
				}
				break;
			case 3://菜单
				C_MainData.pauseMenuScale = 1.0f;
				break;
			default:
				break;
		}
	}
	public final boolean isTimeout() {
		lastTime=System.currentTimeMillis();
		// lastTime is refreshed on every call. The result is true when more than 3000 ms have
		// passed since lastTickMillis, and this method never changes lastTickMillis.
		return (lastTime - lastTickMillis) > 3000L ;
	}
	public static void drawMenuSlide(float delta)
	{
		if (C_MainData.menuOpen == 1)
		{
			if (C_MainData.selectedMenuItem == 0)
			{
				if (C_MainData.menuScale >= 1)
				{
					C_MainData.menuScale = 1;
					C_MainData.menuAnimating = 0;
				} else
				{
					// The scale grows by 3.02 per second, so it goes from 0 to 1 in about 0.33 s.
					// It may pass 1 for a frame before the clamp above resets it.
					C_MainData.menuScale += delta * 1.51 * 2;
					C_MainData.menuAnimating = 1;
				}
			}
			CCMouse00.drawOverlay(7, C_MainData.menuScale);
			int BaseX = SlotPositions[1][0];//基准值x
			int BaseY = SlotPositions[1][1];

			Gbd.canvas.writeSprite(156,BaseX,364,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);
			Gbd.canvas.writeSprite(167,BaseX,364,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);
			
			// 正在放大显示的那一项不在这里画
			int drawMid = ItemSpriteIds[0];
			// The item currently being zoomed is skipped here, because Menu_BigSmail_Show draws it
			// at its slot instead.
			if (C_MainData.itemZoomActive != 1 || (C_MainData.selectedMenuItem - 1) != 0)
			{
				Gbd.canvas.writeSprite(drawMid,C_MainData.menuScale*0+240,364-115*C_MainData.menuScale,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);
			}
			drawMid = ItemSpriteIds[1];
			if (C_MainData.itemZoomActive != 1 || (C_MainData.selectedMenuItem - 1) != 1)
			{
				Gbd.canvas.writeSprite(drawMid,240,364-15*C_MainData.menuScale,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);
			}
			drawMid = ItemSpriteIds[2];
			if (C_MainData.itemZoomActive != 1 || (C_MainData.selectedMenuItem - 1) != 2)
			{
				Gbd.canvas.writeSprite(drawMid,240+0*C_MainData.menuScale,364+85*C_MainData.menuScale,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);
			}
			
			if (C_MainData.itemZoomActive != 1 || (C_MainData.selectedMenuItem - 1) != 3)
			{
				if (C_MainData.soundOn )
				{
					Gbd.canvas.writeSprite(158,240-51*C_MainData.menuScale,364+179*C_MainData.menuScale,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);
				}else {
					Gbd.canvas.writeSprite(160,240-51*C_MainData.menuScale,364+179*C_MainData.menuScale,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);

				}
			}
			if (C_MainData.itemZoomActive != 1 || (C_MainData.selectedMenuItem - 1) != 4)
			{
				if (C_MainData.musicOn)
				{
					Gbd.canvas.writeSprite(159,240+44*C_MainData.menuScale,364+179*C_MainData.menuScale,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);
				}else{
					Gbd.canvas.writeSprite(161,240+44*C_MainData.menuScale,364+179*C_MainData.menuScale,7,1,1,1,1,C_MainData.menuScale,C_MainData.menuScale,0,false,false);

				}
			}
			
			if (C_MainData.selectedMenuItem >= 1)
			{
				// The frame advances by 90 per second, so the 30-frame zoom lasts about 0.33 s.
				C_MainData.menuAnimFrame += 30.0f * delta * 2.0f * 1.5f;//加的速度要慢一点
				int m_Frame = (int)C_MainData.menuAnimFrame;
				// selectedMenuItem must be between 1 and 6, because SlotPositions and
				// ItemSpriteIds have 6 entries.
				int TargetX = SlotPositions[C_MainData.selectedMenuItem - 1][0];
				int TargetY = SlotPositions[C_MainData.selectedMenuItem - 1][1];
				int img = ItemSpriteIds[C_MainData.selectedMenuItem - 1];
				C_MainData.menuAnimating = 1;
				if ((C_MainData.selectedMenuItem - 1) == 3 && !C_MainData.soundOn)
				{
					img = 160;
				}
				if (((C_MainData.selectedMenuItem - 1) == 4) && !C_MainData.musicOn)
				{
					img = 161;
				}
				if (( int ) C_MainData.menuAnimFrame < 30)
				{
					C_MainData.itemZoomActive = 1;
					Menu_BigSmail_Show( delta, img, 7, TargetX, TargetY );
				}
				if (( int ) C_MainData.menuAnimFrame >= 30)
				{
					// Items 0 and 5 first shrink the whole menu, returning early on every frame
					// until menuScale drops below 0.01. Only after that is onMenuItemChosen
					// called.
					if ( C_MainData.menuScale >= 0.01 && (C_MainData.selectedMenuItem - 1 == 0||C_MainData.selectedMenuItem - 1 == 5) )
					{
						C_MainData.itemZoomActive = 0;//背景按钮编程透明
						C_MainData.menuScale -= delta * 1.51*2;
						return;
					}
					if ( C_MainData.selectedMenuItem - 1 == 1 || C_MainData.selectedMenuItem - 1 == 2 )
					{
						Menu_BigSmail_Show( delta, img, 7, TargetX, TargetY );
					}
					onMenuItemChosen(C_MainData.selectedMenuItem - 1, delta);
					// Clearing the selection makes the chosen action run only once.
					C_MainData.selectedMenuItem = 0;
					C_MainData.menuAnimFrame = 0;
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
		if ( C_MainData.bannerHidden == false )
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
		int ms = 0;
		int i = 0;
		while (i < C_MainData.nodeCount){
			if (mNode[i].mIsVisible && mNode[i].autoDraw != 0 && mNode[i].currentAnim == 1 )
			{
				// Only cells whose low 4 bits equal 1 count toward the height.
				if ( (C_MainData.grid[mNode[i].gridIndex] & 15) == 1 )
				{
					int mz = (int) mNode[i].mYVal;
					if ( mz >= ms )
					{
						ms = mz;
					}
				}
			}
			i++;
		}
		// Returns 1 only when the lowest qualifying bubble has a Y above 280. With no qualifying
		// bubble, ms stays 0 and the result is 0.
		return ms > 280 ? 1 : 0;
	}
	//====================================================================
	//更新指针：找到最上面一个有泡泡的行，奇偶行分别为 10 格和 9 格
	//====================================================================
	public final void updateRowParity(){
		// Once scrollY is 0 or more, the top row is always 0 and the grid is not scanned.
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
		// cells 0-9, row 1 covers 10-18 and row 2 covers 19-28. If no row qualifies within
		// rowCount, topRow and topRowParity keep their previous values.
		while (k < C_MainData.rowCount){
			if (rowParity == 0){
				cellIndex++; i = 0;
				found = false;
				while (i <= 9){
					j = C_MainData.grid[cellIndex + i];
					// The grid cell packs a node index in bits 12 to 23; for example j =
					// 0x00012003 gives node 0x12, which is 18. Only a non-empty cell whose node
					// has autoDraw 1 marks the row as occupied.
					if (j != 0 && mNode[(j & 0x00FFF000) >> 12].autoDraw == 1){
						C_MainData.topRow = cellIndex - i; found = true; break;
					}
					i++;
				} cellIndex += 9;
			}
			else{
				cellIndex++; i = 0; found = false;
				while (i <= 8){
					j = C_MainData.grid[cellIndex + i];
					if (j != 0 && mNode[(j & 0x00FFF000) >> 12].autoDraw == 1){
						C_MainData.topRow = cellIndex - i; found = true; break;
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
		if (C_MainData.levelType == 0)//普通 0   挑战 1
		{
			if (C_MainData.levelStage == 0)
			{
				if (C_MainData.menuOpen == 0)
				{
					// scrollSpeed loses 4 per second on each frame, so scrollY accelerates until
					// it reaches scrollLimit, which ends the intro stage.
					C_MainData.scrollSpeed -= delta * 2.0f * 2.0f;
					C_MainData.scrollY += C_MainData.scrollSpeed;
				}
				int i = 0;
				while (i < 650)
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
				int m_TargetH = checkHeightLimit();
				if (m_TargetH == 0)
				{
					// riseCounter is recomputed from the height check on every frame, so the
					// increment below does not carry over.
					C_MainData.riseCounter = 1;
				}else
				{
					C_MainData.riseCounter = 0;
				}
				if (C_MainData.riseCounter >= 1)
				{
					// In normal mode the view rises at 80 units per second while bubbles stay
					// below the limit.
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
			
			// Sway direction flips each time swayTimer reaches 6, and swayChanged flags the flip.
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
				int m_TargetH = checkHeightLimit();//检查泡泡是否到达要求的高度
				if (m_TargetH == 0)
				{
					C_MainData.riseCounter = 1;
				}else{
					C_MainData.riseCounter = 0;
				}
				if (C_MainData.riseCounter >= 1)
				{
					// In challenge mode the rise is 20 units per second.
					C_MainData.scrollY += delta * 2.0f * 5.0f * 2.0f;
					C_MainData.riseCounter++;
				}
				else 
				{
					if (C_MainData.dropCounter >= 1)
					{
						// The drop grows with dropCounter, at 2 * dropCounter units per second,
						// and dropCounter resets after reaching 21.
						C_MainData.scrollY -= C_MainData.dropCounter * delta * 2.0f;//下降的速度
						C_MainData.dropCounter++;
						if (C_MainData.dropCounter >= 21)
						{
							C_MainData.dropCounter = 0;
						}
					}else{
						// With no rise and no drop pending, the view creeps up at 4 units per
						// second.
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

}
