// Stand-in for the Umeng analytics library (MobclickAgent), not part of this build.
// Online parameters are only those a test sets with setConfigParam ("" where none is set);
// events are kept in a list that tests can read with getEvents. Nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	private static final Map<String, String> configParams = new HashMap<String, String>();
	// "id" or "id:label"
	private static final List<String> events = new ArrayList<String>();

	public static synchronized String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}

	public static synchronized void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		events.add(eventId + ":" + label);
	}

	/** For tests only: sets an online parameter. */
	public static synchronized void setConfigParam(String key, String value) {
		configParams.put(key, value);
	}

	/** For tests only: the events recorded so far. */
	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	/** For tests only: forgets the parameters and events. */
	public static synchronized void reset() {
		configParams.clear();
		events.clear();
	}
}
