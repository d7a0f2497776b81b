/*
 * Shows BringToFrontDialogFragment through the settings activity's fragment manager when its
 * preference is clicked.
 */
package app.covert.ui;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import app.bringtofront.BringToFrontDialogFragment;

public final class ShowFirstDialogClickListener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public ShowFirstDialogClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The dialog is shown with a null tag.
        new BringToFrontDialogFragment().show(preferences.getFragmentManager(), null);
        // Returning false leaves the click unhandled, so the default handling still runs.
        return false;
    }
}
