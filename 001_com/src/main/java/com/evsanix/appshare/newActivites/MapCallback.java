/*
 * Receives a mapping result as a HashMap and passes it to MainActivity's static applyMappings, not
 * through the held activity.
 */
package com.evsanix.appshare.newActivites;

import com.calvanex.api.MapResultListener;

import java.util.HashMap;

final class MapCallback implements MapResultListener {
	final MainActivity activity;
	MapCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(HashMap map) {
		MainActivity.applyMappings(map);
	}
}
