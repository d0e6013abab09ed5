// Stand-in for the Flurry analytics SDK: refuses a missing key, records the key and whether a session is open.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	public static String key;
	public static boolean sessionOpen;

	public static void init(Context context, String apiKey) {
		if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("Flurry key missing");
		key = apiKey;
	}

	public static void onStartSession(Context context) { sessionOpen = true; }

	public static void onEndSession(Context context) { sessionOpen = false; }
}
