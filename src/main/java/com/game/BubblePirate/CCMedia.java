/*
 * Static sound and music control. Game code queues a sound by index with PlayChoiceSound.
 * MediaContrl, called each frame, plays and clears each queued index on one of three channels,
 * mapping the index to a sound id through SIDS. The flags drm1, drm2 and drm3 block repeats of
 * some sounds until PlayDrm_Chk, run at the start of MediaContrl, counts them down. Music switches
 * between the menu and game tracks according to C_MainData.musicOn and currentMusic.
 */
package com.game.BubblePirate;

import com.rabbit.gbd.Gbd;

public class CCMedia {
	public static int mediaFlags;
	public static final int MEDIA_CHANNELS[] = {0, 1, 0, 2, 9, 2, 9, 0, 0, 3, 4, 0, 0, 1, 0, 5, 6, 1, 1, 7, 8, 1, 1, 1, 0, 0, 0, 0};

	public static boolean[] bSounds = new boolean[17];
	/**
	 * Maps each queued index 0 to 16 to the sound id passed to playSound.
	 */
	public static final int SIDS[] = {7, 9, 6, 16, 1, 15, 13, 2, 14, 3, 4, 5, 11, 0, 12, 10, 8};

	public static int SoundNumx=2;
	static public int m_ipause=0;
	/**
	 * Initialize all sound
	 */
	public static void InitSound()
	{
		Gbd.audio.loadSound("audio/sound.cfg", 1);
	}

public static int mainMusic=0;

	/**
	 * Initialize Sound flag
	 */
	public static void InitSoundFlag()
	{
		for (int i = 0; i<=16 ; i++ )
		{
			bSounds[i] = false;
		}
	}
public static int drm1=0;
public static int drm2=0;
public static int drm3=0;
public static float deratevolume=30.0f;
/**
 * Sound Process
 *
 * @param fFrame
 */
public static void MediaContrl(float fFrame) {
	PlayDrm_Chk(fFrame);


    for (int i = 0; i < 17; i++) if (bSounds[i]) {
            bSounds[i] = false;
            // Indexes 0, 1, 3, 5, 7, 9, 10 and 12 play on channel 0. Index 1 or 7 is skipped while
            // its flag is set; after it plays, PlayDrm_Chk clears the flag on the fourth later
            // MediaContrl call, so it can play again from that call.
            if (i == 1  || i == 7 || i==0 || i== 5  || i== 3  || i== 9
					|| i== 10 || i== 12 ) {
				switch(i){
					case 1:{
						if(drm1==0) {
							drm1=1;
							setVolume2a=0;
							Gbd.audio.playSound(0, SIDS[i], false, 1.0f, 1.0f);
						}
						}break;
					case 7:{
						if(drm2==0) {
							drm2=1;
							setVolume2b=0;
							Gbd.audio.playSound(0, SIDS[i], false, 1.0f, 1.0f);
						}
					}break;
					default:
						Gbd.audio.playSound(0, SIDS[i], false, 1.0f, 1.0f);
						break;
				}

            }else if ( i == 2 || i==4  || i== 11 || i== 14|| i== 13 ){
				switch(i){
					case 2:
						if(drm3==0) {
							drm3=1;
							mainMusic=0;
							Gbd.audio.playSound(1, SIDS[i], false, 1.0f, 1.0f);
						}
						break;
					default: {
						Gbd.audio.playSound(1, SIDS[i], false, 1.0f, 1.0f);
						deratevolume = 0.0f;
						drm3 = 1;
						mainMusic = 0;
					}
						break;


				}
			}else if ( i == 6 || i==8  ||i==16|| i== 15){
				if(i==6||i==8||i==16||i==15)
					Gbd.audio.playSound(2,SIDS[i], false, 1.0f, 1.0f);
			}
		}
}

	public static void SetMediaCrl(int nFlag)
	{
		// Flags build up by bitwise OR and are never cleared here.
		mediaFlags |= nFlag;
	}

public static void PlayChoiceSound(int id){
	bSounds[id] = true;
}

	public static void PlayChoiceMusic()
	{
		if (C_MainData.musicOn) {
			int sceneIndex = CCScene.currentIndex;
			// Scenes 6 and 7 get the game track and every other scene gets the menu track.
			// currentMusic records which one (1 game, 0 menu), so PlayMenuMusic and PlayGameMusic
			// restart music only when the track changes.
			if(sceneIndex == 7 || sceneIndex == 6)
			{	Gbd.audio.playMusic(0,"audio/p_music_0.ogg", true);
				C_MainData.currentMusic = 1;
			}
			else
			{	Gbd.audio.playMusic(0,"audio/p_menu_0.ogg", true);
				C_MainData.currentMusic = 0;
			}
		}
		else{
			StopMusic();
		}
	}

	public static void StopMusic()
	{
		Gbd.audio.stopMusic(0);
	}


	public static void PlayMenuMusic()
	{
		if (C_MainData.currentMusic == 1 && C_MainData.musicOn) {
			C_MainData.currentMusic = 0;
			Gbd.audio.playMusic(0,"audio/p_menu_0.ogg", true);
		}
	}

	public static void PlayGameMusic()
	{
		if (C_MainData.currentMusic == 0 && C_MainData.musicOn) {
			Gbd.audio.playMusic(0,"audio/p_music_0.ogg", true);
			C_MainData.currentMusic = 1;
		}
	}
	public static int setVolume2a=0;
	public static int setVolume2b=0;

	public static void PlayDrm_Chk(float fFrame){
		if(drm1==1){
			setVolume2a=setVolume2a+1;
			if(setVolume2a>=4){
				setVolume2a=0;
				drm1=0;
			}
		}
		if(drm2==1){
			setVolume2b=setVolume2b+1;
			if(setVolume2b>=4){
				setVolume2b=0;
				drm2=0;
			}
		}
		if(drm3==1){
			// deratevolume rises by 60 per unit of fFrame until it is capped at 40; each call at
			// the cap increments mainMusic, and reaching 4 clears drm3. From 0 with fFrame 1/60,
			// the cap is reached on call 40 and drm3 clears on call 43.
			deratevolume=deratevolume+(fFrame*30*2);
			if(deratevolume>=40.0f){
				deratevolume=40.0f;
				mainMusic++;
				if(mainMusic>=4){
					drm3=0;
					mainMusic=0;
				}
			}
		}
	}
}
