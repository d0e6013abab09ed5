/*
 * Runnable that starts a promotion request through the shared PromotionManager when run.
 */
package unnamed;

public final class UiUpdateTask implements Runnable {
	@Override
	public void run() {
		PromotionManager.getInstance().requestAppInfo();
	}
}
