/*
 * Platform queries: the default locale's language code, and whether a package is installed; any
 * lookup failure counts as not installed.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public final class SystemUtils {
	public static String getSysLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
