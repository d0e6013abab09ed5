// Stand-in for the ad SDK's initializer: records the context it was given.
package unnamed;

import android.content.Context;

public class AdInitializer {
	public static Context context;

	public static void init(Context ctx) { context = ctx; }
}
