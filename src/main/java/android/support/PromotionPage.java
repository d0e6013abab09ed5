/*
 * Three-column grid for one page of promotion items, filtered through
 * AppUtils.shouldShowPromotion.
 */
package android.support;

import android.app.Activity;
import android.widget.GridLayout;

import java.util.ArrayList;

public final class PromotionPage extends GridLayout {
	public PromotionPage(Activity activity, int pageIndex, ArrayList<PromotionItem> items) {
		super(activity);
		setColumnCount(3);
		// Page p covers indices 9p to 9p+8, cut at the list end; page 1 of 12 items covers 9 to
		// 11.
		for (int i = pageIndex * 9; i < Math.min(items.size(), pageIndex * 9 + 9); i++) {
			if (AppUtils.shouldShowPromotion(activity, items.get(i))) {
				addView(new PromotionViewHolder(activity, items.get(i)).view);
			}
		}
	}
}
