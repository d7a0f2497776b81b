/*
 * Shared stateless click handler that passes MapFragment.ToggleGridModeAction to the MapFeature
 * through a new FeatureHelper2 on each click.
 */
package map.fragment;

import android.view.View;

import features.map.actions.MapFeature;

import app.context.FeatureHelper2;

public final class FirstActionClickListener implements View.OnClickListener {
    public static final FirstActionClickListener instance = new FirstActionClickListener();

    public final void onClick(View view) {
        new FeatureHelper2<>(MapFeature.class).useFeature(MapFragment.ToggleGridModeAction.instance);
    }
}
