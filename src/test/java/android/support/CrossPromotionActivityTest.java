/*
 * Robolectric tests for CrossPromotionActivity, run against a plain host Activity that setUp
 * builds and passes to the PromotionManager singleton together with a close listener. Each test
 * first writes a JSON item list into the manager's promotion info through open(), and only then
 * builds the promotion Activity, so the list is in place while it sets up. The assertions read the
 * Activity's page container, pages, dot row and empty view through its static accessors. Started
 * intents are read from the host's shadow.
 */
package android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import com.queensgame.crosspromotion.R;
import com.queensgame.crosspromotion.view.CrossPromotionActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PromotionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossPromotionActivityTest {
	/**
	 * Host Activity; the promotion Activity is started from it, and the intents it starts are read
	 * back from this Activity's shadow.
	 */
	private Activity game;
	/**
	 * Set only by the listener given in setUp; JUnit makes a new instance for each test, so it
	 * starts false every time.
	 */
	private boolean closed;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		PromotionManager.getInstance().init(game, () -> closed = true);
	}

	/**
	 * Items must be set before setup(), because the Activity builds its pages from them while
	 * being set up.
	 */
	private CrossPromotionActivity open(String itemsJson) throws Exception {
		PromotionManager.getPromotionInfo(PromotionManager.getInstance()).setItems(new JSONArray(itemsJson));
		return Robolectric.buildActivity(CrossPromotionActivity.class, new Intent(game, CrossPromotionActivity.class)).setup().get();
	}

	@Test
	public void twentyItemsGiveThreePagesAndDots() throws Exception {
		JSONArray items = new JSONArray();
		for (int i = 0; i < 20; i++) {
			items.put(new JSONObject().put("package", "p.app" + i).put("name", "App " + i));
		}
		CrossPromotionActivity act = open(items.toString());
		assertEquals(3, CrossPromotionActivity.getPageContainer(act).getAdapter().getCount());
		assertEquals(2, CrossPromotionActivity.getPages(act).get(2).getChildCount());
		assertEquals(3, CrossPromotionActivity.getDotContainer(act).getChildCount());
		assertEquals(dot(R.drawable.cross_promotion_point_real), dot(act, 0));
		assertEquals(dot(R.drawable.cross_promotion_point_void), dot(act, 1));
		CrossPromotionActivity.getPageContainer(act).setCurrentItem(1);
		assertEquals(dot(R.drawable.cross_promotion_point_void), dot(act, 0));
		assertEquals(dot(R.drawable.cross_promotion_point_real), dot(act, 1));
		assertEquals(View.GONE, CrossPromotionActivity.getEmptyView(act).getVisibility());
	}

	/**
	 * Drawables are compared through their ConstantState, because each getDrawable call returns a
	 * new instance.
	 */
	private Object dot(CrossPromotionActivity act, int i) {
		return CrossPromotionActivity.getDotContainer(act).getChildAt(i).getBackground().getConstantState();
	}

	private Object dot(int res) {
		return game.getDrawable(res).getConstantState();
	}

	@Test
	public void noItemsShowEmptyViewOnlyWithNetwork() throws Exception {
		CrossPromotionActivity act = open("[]");
		assertEquals(View.VISIBLE, CrossPromotionActivity.getEmptyView(act).getVisibility());
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		new PromotionRefreshTask(act, act).run();
		assertEquals(View.GONE, CrossPromotionActivity.getEmptyView(act).getVisibility());
		assertEquals(0, CrossPromotionActivity.getDotContainer(act).getChildCount());
	}

	@Test
	public void clickOpensInstalledAppOrStorePage() throws Exception {
		ComponentName main = new ComponentName("p.installed", "p.installed.Main");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, launcher);
		CrossPromotionActivity act = open("[{\"package\":\"p.installed\",\"hide\":true},"
				+ "{\"package\":\"p.installed\"},{\"package\":\"p.new\",\"hide\":true}]");
		PromotionPage page = CrossPromotionActivity.getPages(act).get(0);
		assertEquals(2, page.getChildCount()); // the installed one asking to be hidden is left out
		ShadowActivity shadow = shadowOf(game);
		page.getChildAt(0).performClick();
		assertEquals(main, shadow.getNextStartedActivity().getComponent());
		page.getChildAt(1).performClick();
		Intent store = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=p.new", store.getDataString());
	}

	@Test
	public void closeFinishesAndTellsListener() throws Exception {
		CrossPromotionActivity act = open("[]");
		act.findViewById(R.id.cross_promotion_close).performClick();
		assertTrue(act.isFinishing());
		assertTrue(closed);
	}
}
