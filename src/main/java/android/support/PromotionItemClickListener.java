/*
 * Click handler for one promotion item: when the item's isDownloaded flag is set it asks the
 * PromotionManager singleton to open the item, otherwise to download it.
 */
package android.support;

import android.view.View;

import unnamed.PromotionManager;

public final class PromotionItemClickListener implements View.OnClickListener {

	public final PromotionViewHolder holder;
	public final PromotionItem item;

	public PromotionItemClickListener(PromotionViewHolder holder, PromotionItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (this.item.isDownloaded) {
			PromotionManager.getInstance().openPromotion(this.item);
			return;
		}
		PromotionManager.getInstance().downloadPromotion(this.item);
	}
}
