/*
 * A stateless click listener, shared through INSTANCE. On each click it builds a new
 * FeatureHelper2 for UserProfileFeature and hands NavigationDrawerFragment.ActionInvoker.INSTANCE
 * to its useFeature, ignoring the clicked view.
 */
package com.norvivex.flex.app.main.view;

import android.view.View;

import app.context.FeatureHelper2;
import app.profile.UserProfileFeature;

public final class NavigationClickListener implements View.OnClickListener {

    public static final NavigationClickListener INSTANCE = new NavigationClickListener();

    @Override
    public void onClick(View view) {
        new FeatureHelper2<>(UserProfileFeature.class)
                .useFeature(NavigationDrawerFragment.ActionInvoker.INSTANCE);
    }

}
