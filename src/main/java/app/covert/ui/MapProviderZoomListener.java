/*
 * Caps the stored local map zoom when the map provider changes, because each provider has its own
 * maximum zoom.
 */
package app.covert.ui;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class MapProviderZoomListener implements Preference.OnPreferenceChangeListener {

    public final Preferences preferences;

    public MapProviderZoomListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // For example, a stored zoom of 20 becomes 18 here, and a zoom of 15 is written back
        // unchanged.
        if (newValue.equals("2")) {
            // OSM: cap the stored zoom at 18
            int zoom = preferences.sharedPrefs.getInt("pref_local_map_zoom", 18);
            int cappedZoom = zoom <= 18 ? zoom : 18;
            preferences.sharedPrefs.edit().putInt("pref_local_map_zoom", cappedZoom).apply();
        } else {
            // Mapbox ("1") and Google ("3"): cap the stored zoom at 22
            if (!newValue.equals("1")) {
                // Any value other than "1", "2" or "3" leaves the zoom alone.
                if (!newValue.equals("3")) {
                    return true;
                }
            }
            // If no zoom has been saved yet, the default of 22 is written, so the key exists
            // afterwards.
            int zoom = preferences.sharedPrefs.getInt("pref_local_map_zoom", 22);
            int cappedZoom = zoom <= 22 ? zoom : 22;
            preferences.sharedPrefs.edit().putInt("pref_local_map_zoom", cappedZoom).apply();
        }
        // Returning true always stores the new provider value, whichever branch ran.
        return true;
    }
}
