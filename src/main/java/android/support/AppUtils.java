/*
 * Static helpers for the promotion code: a cached system language, network and package-installed
 * checks, and decryption or verification of strings after a settable key prefix is put in front.
 * Language, key prefix and the string-table index are mutable static state, so setKeyPrefix has to
 * run before decryptString or verifyValue for the prefix to apply.
 */
package android.support;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.CryptoUtils;
import unnamed.SystemUtils;

public final class AppUtils {
	public static int stringIndex = 0;

	public static final String stringTable[] = {
			"vqHWPLhrosJgsNwxongi12JEW7UBAOHKkI4tgN21yYM1g/SBwo/Ef5HBWfyZLFmebqfIoQ==",
			"HW/BcTECWqJlbtFeqRCp5+mfFje6qe/K2w1e1Xa2sm3EFZcq1cjUuXwcBUlA+QFc9XoXmg=="
	};

	public static String language = null;

	public static String keyPrefix = "";

	public static void setKeyPrefix(String prefix) {
		AppUtils.keyPrefix = prefix;
	}

	/**
	 * Returns the table entry at stringIndex, or an empty string when the index is out of range.
	 */
	public static String getCurrentKey() {
		try {
			return AppUtils.stringTable[AppUtils.stringIndex];
		} catch (Exception ignored) {
		}
		return "";
	}

	/**
	 * The language is looked up again whenever the cached value is null or the literal text "null"
	 * or "nil", so calling setLanguage with any of these clears the cache.
	 */
	public static String getSysLanguage() {
		if (AppUtils.language == null || AppUtils.language.equals("null") || AppUtils.language.equals("nil")) {
			AppUtils.language = SystemUtils.getSysLanguage();
		}
		return AppUtils.language;
	}

	public static long millisToDays(long millis) {
		// Integer division truncates at each step; for example 129600000 ms gives 1 day, not 1.5.
		return millis / 1000 / 60 / 60 / 24;
	}

	public static void setLanguage(String language) {
		AppUtils.language = language;
	}

	public static boolean isNetworkAvailable(Activity context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			return false;
		}
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isAvailable();
	}

	public static boolean isAppInstalled(Activity activity, PromotionItem item) {
		return SystemUtils.isPackageInstalled(activity, item.packageName);
	}

	public static boolean shouldShowPromotion(Activity activity, PromotionItem item) {
		// An item is shown unless it is marked hideIfInstalled and its package is already
		// installed; the install check runs only when hideIfInstalled is true.
		return !item.hideIfInstalled || !AppUtils.isAppInstalled(activity, item);
	}

	public static String decryptString(String val) {
		return CryptoUtils.decrypt(AppUtils.keyPrefix + val);
	}

	public static boolean verifyValue(String key, String val) {
		return CryptoUtils.verify(AppUtils.keyPrefix + key, val);
	}

	public static String getSystemSettingKey() {
		return "system_setting";
	}

	public static String getAppPackageName(Activity context) {
		return context.getPackageName();
	}
}
