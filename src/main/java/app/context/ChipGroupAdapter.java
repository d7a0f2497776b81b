package app.context;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import app.di.AppComponentHolder;

import app.features.FeatureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a chip group with the item factories and their views; items and views start null.
 */
public final class ChipGroupAdapter<T> {
    /**
     * Fetched from the app component when the adapter is created.
     */
    public FeatureManager logger = AppComponentHolder.getModule(FeatureManager.class);
    public ChipGroup chipGroup;
    public List<FeatureViewFactory<T>> items;
    public ArrayList<View> views;

    public ChipGroupAdapter(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }
}
