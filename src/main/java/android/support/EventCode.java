/*
 * Outcome codes for the app-info request, carried by EventData into EventTracker.
 */
package android.support;

public enum EventCode {
	APP_INFO_SUCCEEDED, APP_INFO_FAILED
}
