/*
 * Keeps a ChipGroup's children matched to the status views that FeatureManager gives for an item.
 * items and views are parallel lists: the view at index i was created by the factory at index i,
 * and both lists are replaced together when a rebuild happens.
 */
package app.context;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import app.di.AppComponentHolder;

import app.features.FeatureManager;

import java.util.ArrayList;
import java.util.List;

public final class ChipGroupAdapter<T> {
    /**
     * Looked up from the app component once, when the adapter is constructed.
     */
    public FeatureManager featureManager = AppComponentHolder.getModule(FeatureManager.class);
    public ChipGroup chipGroup;
    public List<FeatureViewFactory<T>> items;
    public ArrayList<View> views;

    public ChipGroupAdapter(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    /**
     * Shows one view per status the enabled features give for the item; the views are built again
     * only when the list of statuses changed.
     */
    public void setFeatures(T item) {
        List<FeatureViewFactory<T>> statuses = featureManager.getStatuses(item);
        if (items == null || !items.equals(statuses)) {
            items = statuses;
            views = new ArrayList<>();
            chipGroup.removeAllViews();
            for (FeatureViewFactory<T> factory : statuses) {
                View view = factory.createView(chipGroup.getContext());
                views.add(view);
                chipGroup.addView(view);
            }
        }
        // Binding runs on every call, whether or not a rebuild happened, so reused views show the
        // current item's data.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).bindView(item, views.get(i));
        }
    }
}
