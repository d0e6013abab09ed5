// Stand-in for the ad SDK's AdManager (no real ads, no network): records the calls it gets and shows a plain
// placeholder view for each interstitial and banner request in the layout that initAds was given.
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
	public static final List<String> calls = new ArrayList<>();
	public static Activity activity;
	public static RelativeLayout layout;
	public static boolean enabled;
	public static AdEventListener listener;
	public static TextView interstitial, banner;

	public static void initAds(Activity act, RelativeLayout adLayout, boolean adsEnabled, AdEventListener adListener) {
		calls.add("initAds");
		activity = act;
		layout = adLayout;
		enabled = adsEnabled;
		listener = adListener;
	}

	public static void start() { calls.add("start"); }

	public static void showInterstitial() {
		calls.add("showInterstitial");
		interstitial = placeholder("Ad");
		interstitial.setOnClickListener(v -> layout.removeView(v));
		layout.addView(interstitial, new RelativeLayout.LayoutParams(-1, -1));
	}

	public static void showBanner(String position) {
		calls.add("showBanner " + position);
		if (banner != null) layout.removeView(banner);
		banner = placeholder("Ad banner");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		if ("bottom".equals(position)) params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(banner, params);
	}

	private static TextView placeholder(String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setBackgroundColor(0xFF808080);
		return view;
	}

	public static void onStart() { calls.add("onStart"); }
	public static void onStop() { calls.add("onStop"); }
	public static void onPause() { calls.add("onPause"); }
	public static void onResume() { calls.add("onResume"); }
	public static void onDestroy() { calls.add("onDestroy"); }
}
