/*
 * Opens the system text-to-speech settings screen when its preference is clicked.
 */
package app.covert.ui;

import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class TtsSettingsClickListener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public TtsSettingsClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        // The intent is implicit: the system resolves this action string to the settings screen.
        intent.setAction("com.android.settings.TTS_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        preferences.startActivity(intent);
        // Returning false leaves the click unhandled, so the default handling still runs.
        return false;
    }
}
