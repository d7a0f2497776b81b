/*
 * Opens VolumeControlActivity with volume type 1 when its preference is clicked.
 */
package app.covert.ui;

import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.features.volume_control.VolumeControlActivity;

public final class OpenVolumeControlType1Listener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public OpenVolumeControlType1Listener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(preferences.getApplicationContext(), VolumeControlActivity.class);
        // The type 0 listener passes VolumeControlActivity.DEFAULT_MODE under this same key
        // instead.
        intent.putExtra("volume_type", 1);
        preferences.startActivity(intent);
        // Returning false leaves the click unhandled, so the default preference click handling
        // still runs.
        return false;
    }
}
