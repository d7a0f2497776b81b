/*
 * Shows the chosen media button mode as the summary of pttMediaButtonModePref, and shows a toast
 * hint when the choice is not the first one.
 */
package app.covert.ui;

import android.preference.Preference;
import android.widget.Toast;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.novatek.R;

public final class MediaButtonSummaryListener implements Preference.OnPreferenceChangeListener {

    public final Preferences preferences;

    public MediaButtonSummaryListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        CharSequence[] entryValues = preferences.pttMediaButtonModePref.getEntryValues();
        // The index stays set after the loop so that both the toast check and the summary label
        // can use it.
        int index = 0;
        for (; index < entryValues.length; index++) {
            if (entryValues[index] == newValue.toString()) {
                break;
            }
        }
        // Index 0 is the first entry value; any later choice shows the long hint toast, using the
        // settings activity as the context.
        if (index > 0) {
            Toast.makeText(preferences, preferences.getResources().getText(R.string.use_media_button_hint),
                    Toast.LENGTH_LONG).show();
        }
        // Entries and entry values are parallel arrays, so this index selects the visible label.
        preferences.pttMediaButtonModePref.setSummary(preferences.pttMediaButtonModePref.getEntries()[index]);
        return true;
    }
}
