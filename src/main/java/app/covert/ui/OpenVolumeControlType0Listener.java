/*
 * Opens VolumeControlActivity in its default mode when its preference is clicked.
 */
package app.covert.ui;

import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.features.volume_control.VolumeControlActivity;

public final class OpenVolumeControlType0Listener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public OpenVolumeControlType0Listener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(preferences.getApplicationContext(), VolumeControlActivity.class);
        // VolumeControlActivity reads the "volume_type" extra; this listener passes its
        // DEFAULT_MODE constant, while the type 1 listener passes 1.
        intent.putExtra("volume_type", VolumeControlActivity.DEFAULT_MODE);
        preferences.startActivity(intent);
        // Returning false leaves the click unhandled, so the default preference click handling
        // still runs.
        return false;
    }
}
