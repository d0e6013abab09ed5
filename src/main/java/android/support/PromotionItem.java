/*
 * One promoted app read from a JSON object; a missing key gives an empty string or false.
 */
package android.support;

import org.json.JSONObject;

public final class PromotionItem {
	public String packageName;
	public String name;
	public boolean hideIfInstalled;
	public boolean isDownloaded;

	public PromotionItem(JSONObject json) {
		this.packageName = json.optString("package");
		this.name = json.optString("name");
		this.hideIfInstalled = json.optBoolean("hide");
	}
}
