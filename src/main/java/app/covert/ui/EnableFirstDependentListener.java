/*
 * Enables or disables the useHwIntentsScreen preference to follow the new boolean value of the
 * preference it listens to.
 */
package app.covert.ui;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class EnableFirstDependentListener implements Preference.OnPreferenceChangeListener {

    public final Preferences preferences;

    public EnableFirstDependentListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean.
        preferences.useHwIntentsScreen.setEnabled((Boolean) newValue);
        // Returning true lets the change be stored.
        return true;
    }
}
