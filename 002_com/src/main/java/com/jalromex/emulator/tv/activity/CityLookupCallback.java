/*
 * Receives a location lookup result and treats element 4 as a city name. It matches the first two
 * characters of that name against the local city table, stores the first matching posID under the
 * setting "id", and then asks the activity to reload the weather.
 */
package com.jalromex.emulator.tv.activity;

import android.text.TextUtils;

import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.common.SystemSettings;
import com.evsanix.netprovider.LocationCallback;

final class CityLookupCallback implements LocationCallback {
    final BaseActivity activity;

    CityLookupCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocation(String[] result) {
        // A null or empty element 4 skips everything, leaving the stored id and the weather
        // unchanged.
        if (!TextUtils.isEmpty(result[4])) {
            // Quotes are doubled so the name cannot break out of the SQL literal
            String cityPrefix = result[4].substring(0, 2).replace("'", "''");
            String[] posID = GameDatabase.getInstance().queryColumn("select * from city where name like'%" + cityPrefix + "%'", "posID");
            // When no row matches, an empty string is stored, so an earlier id is overwritten
            // rather than kept.
            SystemSettings.putSetting(this.activity, "id", (posID == null || posID.length <= 0) ? "" : posID[0]);
            this.activity.loadWeather();
        }
    }
}
