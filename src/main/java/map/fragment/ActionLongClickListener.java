/*
 * Shared stateless long-click handler that passes MapFragment.ToggleCompassModeAction to the
 * MapFeature through a new FeatureHelper2, and returns true so the long click is consumed.
 */
package map.fragment;

import android.view.View;

import features.map.actions.MapFeature;

import app.context.FeatureHelper2;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public static final ActionLongClickListener instance = new ActionLongClickListener();

    public final boolean onLongClick(View view) {
        MapFragment.Companion companion = MapFragment.argsHelper;
        new FeatureHelper2<>(MapFeature.class).useFeature(MapFragment.ToggleCompassModeAction.instance);
        return true;
    }
}
