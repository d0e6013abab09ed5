// Stand-in for the Facebook SDK: records the context it was initialised with.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static Context context;

	public static void sdkInitialize(Context ctx) { context = ctx; }
}
