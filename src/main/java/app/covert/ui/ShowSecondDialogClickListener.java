/*
 * Shows BringToFrontDialog through the settings activity's fragment manager when its preference is
 * clicked.
 */
package app.covert.ui;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import app.bringtofront2.BringToFrontDialog;

public final class ShowSecondDialogClickListener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public ShowSecondDialogClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The dialog is shown with a null tag.
        new BringToFrontDialog().show(preferences.getFragmentManager(), null);
        // Returning false leaves the click unhandled, so the default handling still runs.
        return false;
    }
}
