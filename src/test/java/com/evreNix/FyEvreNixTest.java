/*
 * Tests how the application and GameActivity hand work to the ad, analytics and Facebook classes,
 * by reading the static fields and the call list those classes keep. freshProcess resets those
 * fields before each test, so no test sees values set by another. The tests cover the package name
 * and language set in Application.onCreate, the layout given to AdManager, ad placement, the
 * forwarding of lifecycle callbacks and the Flurry session. They also cover starting when the
 * Flurry key is missing from the app's metadata.
 */
package com.evreNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.AppUtils;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.game.BubblePirate.GameActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdInitializer;
import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class FyEvreNixTest {

	@Before
	public void freshProcess() {
		AdManager.calls.clear();
		FlurryAgent.key = null;
		FlurryAgent.sessionOpen = false;
		FyEvreNix.flurryStarted = false;
	}

	@Test
	public void applicationInitHandsPackageNameToNativeAndInitialisesServices() {
		// The values are cleared first, so each assertion holds only if onCreate itself sets them.
		System.clearProperty("cc.packageName");
		AppUtils.language = null;
		AdInitializer.context = null;
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("com.game.BubblePirate", System.getProperty("cc.packageName"));
		assertEquals(Locale.getDefault().getLanguage(), AppUtils.language);
		assertSame(RuntimeEnvironment.getApplication(), AdInitializer.context);
	}

	@Test
	public void initGivesLayoutToAdsAndStartsFlurryAndFacebook() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertSame(activity, AdManager.activity);
		assertSame(activity.getWindow().getDecorView(), AdManager.layout.getRootView());
		assertEquals("flurry-key-setting", FlurryAgent.key);
		assertTrue(FyEvreNix.flurryStarted);
		assertSame(activity.getApplicationContext(), FacebookSdk.context);
	}

	@Test
	public void gameStartStartsAds() {
		Robolectric.buildActivity(GameActivity.class).setup();
		// "start" shows up only after the main looper has run 200 ms of posted work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(AdManager.calls.contains("start"));
	}

	@Test
	public void adRequestsShowPlaceholdersInTheLayout() {
		// The interstitial and the banner both go into AdManager's layout, and the banner is
		// aligned to the parent's bottom.
		Robolectric.buildActivity(GameActivity.class).setup();
		FyEvreNix.showInterstitialAd();
		FyEvreNix.showBannerBottom();
		assertSame(AdManager.layout, AdManager.interstitial.getParent());
		assertSame(AdManager.layout, AdManager.banner.getParent());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AdManager.banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void lifecycleReachesAdsAndOpensAndClosesFlurrySession() {
		// The Flurry session is open after setup and closed by pause and stop. "start" is removed
		// so the list can be compared in order: initAds, then each lifecycle callback once.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		assertTrue(FlurryAgent.sessionOpen);
		controller.pause().stop();
		assertFalse(FlurryAgent.sessionOpen);
		controller.destroy();
		AdManager.calls.remove("start");
		assertEquals(Arrays.asList("initAds", "onStart", "onResume", "onPause", "onStop", "onDestroy"), AdManager.calls);
	}

	@Test
	public void withoutFlurryKeyTheGameStartsAndNoSessionOpens() {
		// Removing Flurry_key from the package's metadata before the Activity is built leaves
		// Flurry unstarted. Ads still receive onResume.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("Flurry_key");
		Robolectric.buildActivity(GameActivity.class).setup();
		assertFalse(FyEvreNix.flurryStarted);
		assertFalse(FlurryAgent.sessionOpen);
		assertTrue(AdManager.calls.contains("onResume"));
	}
}
