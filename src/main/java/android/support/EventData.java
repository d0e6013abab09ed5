/*
 * Immutable holder of one EventCode, passed with an event name to EventTracker.track.
 */
package android.support;

public final class EventData {
	public final EventCode code;

	public EventData(EventCode code) {
		this.code = code;
	}
}
