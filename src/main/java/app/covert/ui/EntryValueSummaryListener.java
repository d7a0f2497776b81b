/*
 * Shows the label of the chosen sound percentage as the eventSoundsPercentPref summary.
 */
package app.covert.ui;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class EntryValueSummaryListener implements Preference.OnPreferenceChangeListener {

    public final Preferences preferences;

    public EntryValueSummaryListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        CharSequence[] entryValues = preferences.eventSoundsPercentPref.getEntryValues();
        // The index is declared outside the loop so that its final value can pick the summary
        // label.
        int index = 0;
        for (; index < entryValues.length; index++) {
            if (entryValues[index] == newValue.toString()) {
                break;
            }
        }
        // Entries and entry values are parallel arrays, so the entry at index is the visible label
        // that belongs to the chosen value.
        preferences.eventSoundsPercentPref.setSummary(preferences.eventSoundsPercentPref.getEntries()[index]);
        return true;
    }
}
