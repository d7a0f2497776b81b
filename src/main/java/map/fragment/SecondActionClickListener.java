/*
 * Shared stateless click handler that passes MapFragment.ReapplyMapStateAction to the MapFeature
 * through a new FeatureHelper2 on each click.
 */
package map.fragment;

import android.view.View;

import features.map.actions.MapFeature;

import app.context.FeatureHelper2;

public final class SecondActionClickListener implements View.OnClickListener {
    public static final SecondActionClickListener instance = new SecondActionClickListener();

    public final void onClick(View view) {
        new FeatureHelper2<>(MapFeature.class).useFeature(MapFragment.ReapplyMapStateAction.instance);
    }
}
