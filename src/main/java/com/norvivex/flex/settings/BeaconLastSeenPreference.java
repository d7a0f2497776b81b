/*
 * Lets the user pick a day count from 0 to 100 in a preference dialog built around a NumberPicker.
 * onCreateDialogView inflates the picker layout. onBindDialogView sets the range and seeds the
 * picker from SettingsStore's last-seen threshold. onDialogClosed writes the picked value under
 * this preference's key in the default shared preferences, and only when the dialog was confirmed.
 */
package com.norvivex.flex.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.norvivex.flex.SettingsStore;
import com.norvivex.flex.novatek.R;

@Deprecated
public class BeaconLastSeenPreference extends DialogPreference {

    /**
     * Default shared preferences for the given context, fetched once in the constructor and used
     * for the write on confirmation.
     */
    public final SharedPreferences preferences;
    /**
     * Assigned in onBindDialogView and read in onDialogClosed, so saving relies on the dialog view
     * having been bound first.
     */
    public NumberPicker numberPicker;


    public BeaconLastSeenPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateDialogView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.preference_number_pick, null, false);
    }

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);

        numberPicker = view.findViewById(R.id.dialog_number_pick);
        int maxValue = 100;
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(0);

        int numberOfDays = new SettingsStore(view.getContext()).getBeaconLastSeenDaysThreshold();
        // Clamps the stored value into the picker's 0..100 range before showing it: 150 becomes
        // 100 and -5 becomes 0.
        numberOfDays = Math.max(Math.min(numberOfDays, maxValue), 0);
        numberPicker.setValue(numberOfDays);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // A cancelled or dismissed dialog leaves the stored value untouched; apply() queues the
        // write instead of blocking.
        if (positiveResult) {
            preferences.edit()
                    .putInt(getKey(), numberPicker.getValue())
                    .apply();
        }

        super.onDialogClosed(positiveResult);
    }
}
