/*
 * Opens TrafficDetailsActivity from the settings screen when its preference is clicked.
 */
package app.covert.ui;

import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.app.TrafficDetailsActivity;

public final class OpenTrafficDetailsListener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public OpenTrafficDetailsListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The intent names the activity class explicitly and is built with the application
        // context.
        preferences.startActivity(new Intent(preferences.getApplicationContext(), TrafficDetailsActivity.class));
        // Returning false leaves the click unhandled, so the default preference click handling
        // still runs.
        return false;
    }
}
