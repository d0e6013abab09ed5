/*
 * Robolectric test that runs AppUtils' public helpers one after another in a single method, on an
 * activity that Robolectric builds and sets up. The static language and key prefix are changed and
 * then reset within the test. The shadowed connectivity and package managers are altered to flip
 * the network and installed checks.
 */
package android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {
	@Test
	public void publicCalls() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// After "nil" is set, the language reported is the device locale's.
		AppUtils.setLanguage("nil");
		assertEquals(Locale.getDefault().getLanguage(), AppUtils.getSysLanguage());
		AppUtils.setLanguage("de");
		assertEquals("de", AppUtils.getSysLanguage());

		AppUtils.setKeyPrefix("k");
		assertEquals(AppUtils.stringTable[0], AppUtils.getCurrentKey());
		assertEquals("kabc", AppUtils.decryptString("abc"));
		assertTrue(AppUtils.verifyValue("abc", "kabc"));
		assertFalse(AppUtils.verifyValue("abc", "abc"));
		// The prefix is static state; clearing it here stops it carrying past this test.
		AppUtils.setKeyPrefix("");

		assertTrue(AppUtils.isNetworkAvailable(act));
		// With no active network, isNetworkAvailable reports false.
		shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(AppUtils.isNetworkAvailable(act));

		PromotionItem item = new PromotionItem(new JSONObject("{\"package\":\"p.other\"}"));
		assertFalse(AppUtils.isAppInstalled(act, item));
		PackageInfo info = new PackageInfo();
		info.packageName = "p.other";
		shadowOf(act.getPackageManager()).installPackage(info);
		// The item counts as installed once the shadow package manager holds its package name.
		assertTrue(AppUtils.isAppInstalled(act, item));

		assertEquals(act.getPackageName(), AppUtils.getAppPackageName(act));
		assertEquals("system_setting", AppUtils.getSystemSettingKey());
		// Three days plus 5 ms truncates to 3 days.
		assertEquals(3, AppUtils.millisToDays(3L * 24 * 60 * 60 * 1000 + 5));
	}
}
