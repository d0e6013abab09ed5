package com.game.BubblePirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCSaveTest {
	@Test
	public void firstStartGivesDefaultsAndWhatIsSavedComesBack() {
		Gbd.app = Robolectric.buildActivity(Activity.class).setup().get();
		CCSave.soundEnabled = false;
		CCSave.classicProgress1 = 7;
		CCSave.bestScores[1][98] = 5;
		CCSave.LoadData();
		assertTrue(CCSave.soundEnabled && CCSave.musicEnabled);
		assertEquals(0, CCSave.classicProgress1);
		assertEquals(0, CCSave.getBestScores(98, 1));

		CCSave.musicEnabled = false;
		CCSave.normalProgress1 = 12;
		CCSave.milestoneTwo = 1;
		CCSave.firstClassic[2][5] = 1234;
		CCSave.ratingClassic[3][98] = 3;
		CCSave.UpdataData();
		CCSave.musicEnabled = true;
		CCSave.normalProgress1 = 0;
		CCSave.milestoneTwo = 0;
		CCSave.firstClassic[2][5] = 0;
		CCSave.ratingClassic[3][98] = 0;
		CCSave.LoadData();
		assertFalse(CCSave.musicEnabled);
		assertEquals(12, CCSave.normalProgress1);
		assertEquals(1, CCSave.milestoneTwo);
		assertEquals(1234, CCSave.get1st_Classic(5, 2));
		assertEquals(3, CCSave.getRating_Classic(98, 3));
	}
}
