/*
 * Recreates the settings activity whenever the preference it listens to changes, so the screen is
 * rebuilt.
 */
package app.covert.ui;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class RecreateActivityListener implements Preference.OnPreferenceChangeListener {

    public final Preferences preferences;

    public RecreateActivityListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preferences.recreate();
        // Returning true lets the new value be stored.
        return true;
    }

}
