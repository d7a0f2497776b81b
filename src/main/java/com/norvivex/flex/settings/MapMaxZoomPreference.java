/*
 * Lets the user pick a map zoom level in a preference dialog whose upper limit depends on the map
 * type. onBindDialogView gets the preferences through SettingsStore. It then resolves the map type
 * for the current user through UserManager and sizes the NumberPicker to 1..18 for OSM or 1..22
 * for any other type. Finally it seeds the picker with the stored local zoom. onDialogClosed saves
 * the picked value under this preference's key, and only on confirmation.
 */
package com.norvivex.flex.settings;

import com.norvivex.flex.MapType;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.norvivex.flex.AppSettings;
import com.norvivex.flex.SettingsStore;
import com.norvivex.flex.novatek.R;

import app.di.AppComponentHolder;

import app.provider.UserManager;

import app.model2.ConfigReadersKt;

public class MapMaxZoomPreference extends DialogPreference {

    /**
     * Null until onBindDialogView assigns it, which is why onDialogClosed checks it before
     * writing.
     */
    public SharedPreferences preferences;
    /**
     * Bound together with the preferences in onBindDialogView and read when the dialog closes.
     */
    public NumberPicker numberPicker;

    public MapMaxZoomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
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

        Context context = AppComponentHolder.INSTANCE.getContext();
        SettingsStore settingsStore = new SettingsStore(context);
        preferences = settingsStore.getPreferences(context);

        numberPicker = view.findViewById(R.id.dialog_number_pick);
        UserManager userManager = AppComponentHolder.getModule(UserManager.class);
        // If no UserManager module is registered, the map type falls back to OSM, which gives the
        // lower limit of 18.
        MapType mapType = userManager != null
                ? ConfigReadersKt.getMapTypeOrDefault(userManager.getCurrentUser(), settingsStore)
                : MapType.OSM;

        int maxValue = mapType == MapType.OSM ? 18 : 22;
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(1);

        int localMapZoom = new SettingsStore(view.getContext()).getLocalMapZoom();
        // Only the upper limit is applied here: with OSM a stored zoom of 20 is shown as 18, while
        // 12 is kept.
        localMapZoom = localMapZoom <= maxValue ? localMapZoom : maxValue;
        numberPicker.setValue(localMapZoom);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Skips the write when the dialog closes before the view was bound and the preferences
            // were set.
            if (preferences != null) {
                preferences.edit()
                        .putInt(getKey(), numberPicker.getValue())
                        .apply();
            }
        }

        super.onDialogClosed(positiveResult);
    }
}
