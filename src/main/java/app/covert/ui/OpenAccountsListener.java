/*
 * Opens AccountsActivity from the settings screen when its preference is clicked.
 */
package app.covert.ui;

import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.features.accounts.AccountsActivity;

public final class OpenAccountsListener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public OpenAccountsListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The intent names the activity class explicitly and uses the application context.
        preferences.startActivity(new Intent(preferences.getApplicationContext(), AccountsActivity.class));
        // Returning false leaves the click unhandled, so the default preference click handling
        // still runs.
        return false;
    }
}
