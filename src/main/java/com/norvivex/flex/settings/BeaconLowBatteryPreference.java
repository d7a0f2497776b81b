/*
 * Lets the user pick a battery percentage from 0 to 100 in a preference dialog that hosts a
 * NumberPicker. onBindDialogView sets the picker's range and starts it at SettingsStore's
 * low-battery threshold. onDialogClosed stores the picked value under this preference's key in the
 * default shared preferences, but only if the user confirmed.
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
public class BeaconLowBatteryPreference extends DialogPreference {

    /**
     * Obtained once in the constructor from the default shared preferences and used only to save
     * the confirmed value.
     */
    public final SharedPreferences preferences;
    /**
     * Set when the dialog view is bound; onDialogClosed reads it, so binding has to come first.
     */
    public NumberPicker numberPicker;


    public BeaconLowBatteryPreference(Context context, AttributeSet attrs) {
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

        int percentage = new SettingsStore(view.getContext()).getBeaconLowBatteryThreshold();
        // Keeps the starting value inside 0..100: a stored 120 is shown as 100, and -3 is shown as
        // 0.
        percentage = Math.max(Math.min(percentage, maxValue), 0);
        numberPicker.setValue(percentage);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // Nothing is written unless the dialog closed with a positive result; apply() commits
        // asynchronously.
        if (positiveResult) {
            preferences.edit()
                    .putInt(getKey(), numberPicker.getValue())
                    .apply();
        }

        super.onDialogClosed(positiveResult);
    }
}
