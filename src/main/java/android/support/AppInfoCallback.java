/*
 * Handles the reply to a PromotionManager's app-info request. On success it parses the JSON body's
 * "result" object into the manager's PromotionInfo; on failure or a parse error it reports
 * failure. Both paths first reset the manager's request state, then record an HTTP_GET_APPINFO_END
 * event and notify the manager's app-info listener if one is set.
 */
package android.support;

import com.plugins.lib.base.NetWorkHelper;

import org.json.JSONObject;

import unnamed.PromotionManager;
import unnamed.RequestCallback;

public final class AppInfoCallback implements RequestCallback {

	public final PromotionManager manager;

	public AppInfoCallback(PromotionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onRequestFailed(int errorCode, String msg) {
		PromotionManager.resetRequestState(this.manager);
		EventTracker.getInstance().track("HTTP_GET_APPINFO_END", new EventData(EventCode.APP_INFO_FAILED));
		if (PromotionManager.getAppInfoListener(this.manager) != null) {
			PromotionManager.getAppInfoListener(this.manager).onAppInfoFailed(errorCode);
		}
	}

	@Override
	public final void onRequestSuccess(String json) {
		PromotionManager.resetRequestState(this.manager);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject resultObj = jsonObject.getJSONObject("result");
			PromotionInfo info = PromotionManager.getPromotionInfo(this.manager);
			// Each field is read in its own try, so a missing or mistyped key leaves that field as
			// it was instead of failing the whole reply; a body that does not parse or has no
			// "result" object goes to the outer catch.
			try {
				info.setItems(resultObj.getJSONArray(NetWorkHelper.log1("")));
			} catch (Exception ignored) {
			}

			try {
				info.count = resultObj.getJSONObject(NetWorkHelper.log1(""))
						.getInt(NetWorkHelper.log1(""));
			} catch (Exception ignored) {
			}

			try {
				// The JSON boolean is stored as 1 for true and 0 for false.
				info.enabled = resultObj.getBoolean(NetWorkHelper.log1("")) ? 1 : 0;
			} catch (Exception ignored) {
			}

			try {
				info.status = resultObj.getInt(NetWorkHelper.log1(""));
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			// A bad body goes through the failure path with code -1, which fires the failure
			// event; the return keeps the success event and listener call from also running.
			onRequestFailed(-1, e.toString());
			return;
		}

		EventTracker.getInstance().track("HTTP_GET_APPINFO_END", new EventData(EventCode.APP_INFO_SUCCEEDED));
		if (PromotionManager.getAppInfoListener(this.manager) != null) {
			PromotionManager.getAppInfoListener(this.manager).onAppInfoLoaded();
		}
	}
}
