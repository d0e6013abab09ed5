/*
 * Process-wide singleton that keeps only the latest event name and data, overwriting them on each
 * call, and logs both.
 */
package android.support;

import android.util.Log;

public final class EventTracker {
	private static final EventTracker instance = new EventTracker();

	public String lastName;
	public EventData lastData;

	public static EventTracker getInstance() {
		return instance;
	}

	public void track(String name, EventData data) {
		this.lastName = name;
		this.lastData = data;
		Log.i("EventTracker", name + " " + data.code);
	}
}
