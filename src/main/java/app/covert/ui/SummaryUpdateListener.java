/*
 * A single stateless instance can serve any preference; it sets the new value's text as that
 * preference's summary.
 */
package app.covert.ui;

import android.preference.Preference;

public final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {

    public static final SummaryUpdateListener INSTANCE = new SummaryUpdateListener();

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null newValue would throw here.
        preference.setSummary(newValue.toString());
        return true;
    }
}
