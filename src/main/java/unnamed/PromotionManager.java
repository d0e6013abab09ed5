/*
 * Process-wide singleton that fetches the promotion list over HTTP and opens or installs promoted
 * apps. init must run first, because requestAppInfo reads the package name from the stored
 * activity. requestAppInfo sets a busy flag, fetches on a new thread and posts the result to an
 * AppInfoCallback on the main thread. The static accessors give other classes the busy flag, the
 * AppInfoListener and the stored PromotionInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.AppInfoCallback;
import android.support.AppInfoListener;
import android.support.AppUtils;
import android.support.PromotionInfo;
import android.support.PromotionItem;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public final class PromotionManager {
	// address of the promotion server: a setting
	public static String serverUrl = System.getProperty("promotion.server", "http://localhost:8080/appinfo");

	private static final PromotionManager instance = new PromotionManager();

	private Activity activity;
	private PromotionListener listener;
	private AppInfoListener appInfoListener;
	private final PromotionInfo info = new PromotionInfo();
	/**
	 * True from the start of a request until resetRequestState clears it.
	 */
	private boolean requesting;

	public static PromotionManager getInstance() {
		return instance;
	}

	public static void resetRequestState(PromotionManager manager) {
		manager.requesting = false;
	}

	public static AppInfoListener getAppInfoListener(PromotionManager manager) {
		return manager.appInfoListener;
	}

	public static PromotionInfo getPromotionInfo(PromotionManager manager) {
		return manager.info;
	}

	public void init(Activity act, PromotionListener listener) {
		this.activity = act;
		this.listener = listener;
	}

	public void setAppInfoListener(AppInfoListener listener) {
		this.appInfoListener = listener;
	}

	public PromotionListener getListener() {
		return this.listener;
	}

	/**
	 * Returns null, never an empty list, when there are no items.
	 */
	public ArrayList<PromotionItem> getPromotionItems() {
		return this.info.items == null || this.info.items.isEmpty() ? null : this.info.items;
	}

	// sends the app-info request on a background thread; the answer reaches AppInfoCallback on the main thread
	public void requestAppInfo() {
		// A call made while a request is outstanding is dropped, not queued. No later request is
		// sent until resetRequestState runs.
		if (this.requesting) {
			return;
		}
		this.requesting = true;
		// Package a.b with language en gives the server address followed by ?package=a.b&lang=en.
		final String url = serverUrl + "?package=" + this.activity.getPackageName() + "&lang=" + AppUtils.getSysLanguage();
		final RequestCallback callback = new AppInfoCallback(this);
		// Bound to the main looper, so the callback runs on the UI thread whichever thread called
		// this.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Runnable answer;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// getResponseCode sends the request; an I/O error from it goes to the catch below.
				int code = conn.getResponseCode();
				String msg = conn.getResponseMessage();
				// A non-200 code skips the body. "\\A" makes the Scanner return the whole stream
				// as one token.
				String body = code != HttpURLConnection.HTTP_OK ? null
						: new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
				// body is null only for a non-200 code, so that failure carries the HTTP code and
				// message.
				answer = body != null ? () -> callback.onRequestSuccess(body) : () -> callback.onRequestFailed(code, msg);
			} catch (Exception e) {
				// -1 marks a failure without a usable answer, such as a network error or an empty
				// body, where next throws.
				answer = () -> callback.onRequestFailed(-1, e.toString());
			}
			// Exactly one of the two callbacks is posted per request.
			main.post(answer);
		}).start();
	}

	public void openPromotion(PromotionItem item) {
		// Null when the package has no launch intent, for example when it is not installed; then
		// nothing happens.
		Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage(item.packageName);
		if (intent != null) {
			this.activity.startActivity(intent);
		}
	}

	public void downloadPromotion(PromotionItem item) {
		// If no app handles the market URI, startActivity throws ActivityNotFoundException.
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName)));
	}
}
