/*
 * Builds a clickable text view for one promotion item, first recording on the item whether its app
 * is installed.
 */
package android.support;

import android.app.Activity;
import android.widget.TextView;

public final class PromotionViewHolder {
	public final TextView view;

	public PromotionViewHolder(Activity activity, PromotionItem item) {
		item.isDownloaded = AppUtils.isAppInstalled(activity, item);
		this.view = new TextView(activity);
		this.view.setText(item.name);
		this.view.setOnClickListener(new PromotionItemClickListener(this, item));
	}
}
