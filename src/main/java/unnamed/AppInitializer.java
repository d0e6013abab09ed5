/*
 * Startup hooks: one sets AppUtils' language from the system locale, the other starts a promotion
 * request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.AppUtils;

public final class AppInitializer {
	public static void init(Context context) {
		AppUtils.setLanguage(SystemUtils.getSysLanguage());
	}

	public static void initPromotion(Activity activity) {
		PromotionManager.getInstance().requestAppInfo();
	}
}
