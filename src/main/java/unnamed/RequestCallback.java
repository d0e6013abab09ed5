/*
 * Result of an HTTP request: the body text on success, or a code and message.
 */
package unnamed;

public interface RequestCallback {
	void onRequestSuccess(String json);

	void onRequestFailed(int errorCode, String msg);
}
