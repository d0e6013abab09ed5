/*
 * Callback for when the promotion screen closes; PromotionManager stores one through init.
 */
package unnamed;

public interface PromotionListener {
	void onPromotionClosed();
}
