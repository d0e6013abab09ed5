/*
 * Screen that pages promotion entries in a ViewPager, with one dot per page and a close button.
 * onCreate wires the views and the adapter, then hands a PromotionRefreshTask to runOnUiThread.
 * The static accessors let that task and the close listener reach the private pager, pages list,
 * empty view and dot row, and set the highlighted dot. The adapter reads the pages list directly,
 * so a change to the list shows only after the adapter is notified.
 */
package com.queensgame.crosspromotion.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.CloseClickListener;
import android.support.PromotionPage;
import android.support.PromotionRefreshTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.queensgame.crosspromotion.R;

import java.util.ArrayList;

public class CrossPromotionActivity extends Activity {
	private ViewPager pageContainer;
	/**
	 * Each page view doubles as the adapter's page object, which is why isViewFromObject compares
	 * by identity.
	 */
	private final ArrayList<PromotionPage> pages = new ArrayList<>();
	private View emptyView;
	private LinearLayout dotContainer;
	private ImageView currentDot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cross_promotion);
		this.pageContainer = findViewById(R.id.cross_promotion_pages);
		this.dotContainer = findViewById(R.id.cross_promotion_dots);
		this.emptyView = findViewById(R.id.cross_promotion_empty);
		findViewById(R.id.cross_promotion_close).setOnClickListener(new CloseClickListener(this));
		this.pageContainer.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			public boolean isViewFromObject(View view, Object page) {
				return view == page;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object page) {
				container.removeView((View) page);
			}

			// POSITION_NONE drops every page on notifyDataSetChanged, so a refilled pages list is
			// rebuilt in full.
			public int getItemPosition(Object page) {
				return POSITION_NONE;
			}
		});
		this.pageContainer.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				// currentDot must be set through setCurrentDot before the first page change, or
				// this line throws NullPointerException.
				currentDot.setBackgroundResource(R.drawable.cross_promotion_point_void);
				// Relies on child i of dotContainer belonging to page i.
				currentDot = (ImageView) dotContainer.getChildAt(position);
				currentDot.setBackgroundResource(R.drawable.cross_promotion_point_real);
			}
		});
		// onCreate runs on the UI thread, so runOnUiThread executes the task at once, before
		// onCreate returns.
		runOnUiThread(new PromotionRefreshTask(this, this));
	}

	/**
	 * These static helpers take the activity as a parameter, so other classes can reach its
	 * private fields.
	 */
	public static void close(CrossPromotionActivity activity) {
		activity.finish();
	}

	public static ViewPager getPageContainer(CrossPromotionActivity activity) {
		return activity.pageContainer;
	}

	public static ArrayList<PromotionPage> getPages(CrossPromotionActivity activity) {
		return activity.pages;
	}

	public static View getEmptyView(CrossPromotionActivity activity) {
		return activity.emptyView;
	}

	public static LinearLayout getDotContainer(CrossPromotionActivity activity) {
		return activity.dotContainer;
	}

	public static void setCurrentDot(CrossPromotionActivity activity, ImageView dot) {
		activity.currentDot = dot;
	}
}
