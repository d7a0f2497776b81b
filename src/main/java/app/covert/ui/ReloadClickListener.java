/*
 * On a click, resets the share-location warnings held by the app state object.
 */
package app.covert.ui;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class ReloadClickListener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public ReloadClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // appStateLazy is resolved through getValue() only when the click happens.
        preferences.appStateLazy.getValue().resetShareLocationWarnings();
        // Returning true marks the click as handled.
        return true;
    }
}
