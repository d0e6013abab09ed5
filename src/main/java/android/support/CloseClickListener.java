/*
 * Click handler for the cross-promotion close control: it closes the given activity through
 * CrossPromotionActivity.close, then tells the PromotionManager singleton's listener, if any, that
 * the promotion was closed.
 */
package android.support;

import android.view.View;

import com.queensgame.crosspromotion.view.CrossPromotionActivity;

import unnamed.PromotionListener;
import unnamed.PromotionManager;

public final class CloseClickListener implements View.OnClickListener {

	public final CrossPromotionActivity act;

	public CloseClickListener(CrossPromotionActivity activity) {
		this.act = activity;
	}

	@Override
	public final void onClick(View v) {
		CrossPromotionActivity.close(this.act);
		PromotionListener listener = PromotionManager.getInstance().getListener();
		if (listener != null) {
			listener.onPromotionClosed();
		}
	}
}
