/*
 * Callbacks reporting whether app information loaded or failed, with an error code.
 */
package android.support;

public interface AppInfoListener {
	void onAppInfoLoaded();

	void onAppInfoFailed(int errorCode);
}
