/*
 * Checks the app-info request of PromotionManager against a local HTTP server. Each test serves
 * one status code and body, starts the request through AppInitializer.initPromotion and waits for
 * the listener. Success must call onAppInfoLoaded, fill the parsed status or items and log
 * APP_INFO_SUCCEEDED. An error status must call onAppInfoFailed with that code and log
 * APP_INFO_FAILED.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.AppInfoListener;
import android.support.EventCode;
import android.support.EventTracker;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromotionManagerTest {
	private HttpServer server;
	private String result;

	private void request(int httpCode, String body) throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build serverUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/appinfo", ex -> {
			// body.length() counts chars, which equals the byte count only for ASCII bodies such
			// as the ones these tests serve.
			ex.sendResponseHeaders(httpCode, body.length());
			ex.getResponseBody().write(body.getBytes());
			ex.close();
		});
		server.start();
		PromotionManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/appinfo";
		// setup() takes the Activity through its start lifecycle before it is handed to init as
		// the game.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PromotionManager m = PromotionManager.getInstance();
		PromotionManager.resetRequestState(m); // a request of an earlier test's Activity may still be pending
		m.init(game, null);
		m.setAppInfoListener(new AppInfoListener() {
			public void onAppInfoLoaded() { result = "loaded"; }
			public void onAppInfoFailed(int code) { result = "failed " + code; }
		});
		AppInitializer.initPromotion(game);
		await();
	}

	private void await() throws Exception {
		// Waits at most 250 rounds of 20 ms, about 5 seconds, and stops as soon as a result is
		// set. Each round idles the main looper so work posted there can run. If no result
		// arrives, the test fails on its first assertion.
		for (int i = 0; i < 250 && result == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void stop() {
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void appInfoFillsStatusAndTellsListener() throws Exception {
		// the keys are hidden behind NetWorkHelper.log1, which passes "" through unchanged
		request(200, "{\"result\":{\"\":3}}");
		assertEquals("loaded", result);
		// 3 is the value the served JSON holds under the key "".
		assertEquals(3, PromotionManager.getPromotionInfo(PromotionManager.getInstance()).status);
		assertEquals(EventCode.APP_INFO_SUCCEEDED, EventTracker.getInstance().lastData.code);
		result = null;
		new UiUpdateTask().run(); // request state was reset: a new request goes out
		await();
		assertEquals("loaded", result);
	}

	@Test
	public void appInfoWithItemsIsLoaded() throws Exception {
		request(200, "{\"result\":{\"\":[{\"package\":\"p.two.0\",\"name\":\"Game 0\"},{\"package\":\"p.two.1\",\"name\":\"Game 1\"}]}}");
		assertEquals("loaded", result);
		assertEquals(EventCode.APP_INFO_SUCCEEDED, EventTracker.getInstance().lastData.code);
		// Both entries in the served array become items.
		assertEquals(2, PromotionManager.getPromotionInfo(PromotionManager.getInstance()).items.size());
	}

	@Test
	public void failedRequestTellsErrorCode() throws Exception {
		request(500, "x");
		assertEquals("failed 500", result);
		assertEquals(EventCode.APP_INFO_FAILED, EventTracker.getInstance().lastData.code);
	}
}
