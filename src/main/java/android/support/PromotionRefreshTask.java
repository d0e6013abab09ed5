/*
 * Rebuilds a CrossPromotionActivity's promotion screen from the PromotionManager singleton's
 * current item list. It clears the old pages, decides whether to show the empty view, builds one
 * PromotionPage per nine items, and redraws one indicator dot per page with the first dot marked
 * current. It then asks the page container's adapter to refresh. It changes views, so it has to
 * run on the UI thread.
 */
package android.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.queensgame.crosspromotion.R;
import com.queensgame.crosspromotion.view.CrossPromotionActivity;

import java.util.ArrayList;

import unnamed.PromotionManager;

public final class PromotionRefreshTask implements Runnable {

	public final CrossPromotionActivity owner;
	public final Activity activity;

	public PromotionRefreshTask(CrossPromotionActivity owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (CrossPromotionActivity.getPageContainer(this.owner) != null) {
			CrossPromotionActivity.getPageContainer(this.owner).removeAllViews();
			CrossPromotionActivity.getPages(this.owner).clear();
		}

		ArrayList<PromotionItem> itemList = PromotionManager.getInstance().getPromotionItems();
		int count = 0;
		// A null list counts as zero items. The empty view then appears only when a network is
		// available, so offline the screen shows neither pages nor the empty view.
		if (itemList != null) {
			CrossPromotionActivity.getEmptyView(this.owner).setVisibility(View.GONE);
			count = itemList.size();
		} else if (AppUtils.isNetworkAvailable(this.activity)) {
			CrossPromotionActivity.getEmptyView(this.owner).setVisibility(View.VISIBLE);
		} else {
			CrossPromotionActivity.getEmptyView(this.owner).setVisibility(View.GONE);
		}

		// nine items per page
		int pageNum = 0;
		if (count != 0) {
			// Ceiling of count/9: 10 items give (10-1)/9+1 = 2 pages, and 9 items give 1 page.
			pageNum = (count - 1) / 9 + 1;
		}

		int i = 0;
		while (i < pageNum) {
			// Each page is given its index and the whole list, not a slice of it.
			CrossPromotionActivity.getPages(this.owner).add(new PromotionPage(this.activity, i, itemList));
			++i;
		}

		CrossPromotionActivity.setCurrentDot(this.owner, null);
		if (CrossPromotionActivity.getDotContainer(this.owner) != null) {
			CrossPromotionActivity.getDotContainer(this.owner).removeAllViews();
			float density = this.owner.getResources().getDisplayMetrics().density;
			// The bitmap is decoded only to size each dot's layout params and is recycled after
			// the loop; each dot draws the drawable as its background.
			Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.cross_promotion_point_void);
			for (int dotIndex = 0; dotIndex < CrossPromotionActivity.getPages(this.owner).size(); ++dotIndex) {
				ImageView imageView = new ImageView(this.activity);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				// Sets a right margin of 5 dp converted to pixels, for example 10 px at density
				// 2.0.
				layoutParams.rightMargin = layoutParams.rightMargin = (int) (5.0F * density);
				imageView.setLayoutParams(layoutParams);
				imageView.setBackgroundResource(R.drawable.cross_promotion_point_void);
				CrossPromotionActivity.getDotContainer(this.owner).addView(imageView);
				if (dotIndex == 0) {
					CrossPromotionActivity.setCurrentDot(this.owner, imageView);
					imageView.setBackgroundResource(R.drawable.cross_promotion_point_real);
				}
			}
			bitmap.recycle();
		}

		try {
			// Any exception here, such as a null page container or adapter, is ignored.
			CrossPromotionActivity.getPageContainer(this.owner).getAdapter().notifyDataSetChanged();
		} catch (Exception ignored) {
		}

	}
}
