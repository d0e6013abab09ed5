/*
 * Parsed promotion response: status fields plus the items built from a JSON array.
 */
package android.support;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public final class PromotionInfo {
	public int status;
	public int count;
	public int enabled;
	public ArrayList<PromotionItem> items;

	public void setItems(JSONArray array) throws JSONException {
		ArrayList<PromotionItem> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new PromotionItem(array.getJSONObject(i)));
		}
		// Assigned only after every element has parsed, so a JSONException leaves the previous
		// list in place.
		this.items = list;
	}
}
