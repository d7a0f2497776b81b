/*
 * Binds the fragment_debug_tools layout, a LinearLayout root holding a TabLayout and a ViewPager2,
 * to typed fields. Both inflate overloads end in bind. bind looks up each required child by ID and
 * either builds the binding or throws with the resource name of the first child it cannot find.
 * Callers then use the public fields to reach the tabs and the pager, and getRoot to get the top
 * view.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norvivex.flex.novatek.R;

public final class FragmentDebugToolsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TabLayout tlDebugToolsTabs;

    @NonNull
    public final ViewPager2 vpDebugToolsPager;

    /**
     * Assigns the views without checking them; bind calls this only after both lookups have
     * returned non-null views.
     */
    public FragmentDebugToolsBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tlDebugToolsTabs, @NonNull ViewPager2 vpDebugToolsPager) {
        this.rootView = rootView;
        this.tlDebugToolsTabs = tlDebugToolsTabs;
        this.vpDebugToolsPager = vpDebugToolsPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attaching is
        // left to the next step. When attachToParent is true, parent must be non-null, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.fragment_debug_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebugToolsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // If the tab layout is found but the pager is not, id was last set to
        // R.id.vpDebugToolsPager, so the message ends with that ID's name in
        // package:id/vpDebugToolsPager form.
        missingId: {
            id = R.id.tlDebugToolsTabs;
            TabLayout tlDebugToolsTabs = ViewBindings.findChildViewById(rootView, id);
            if (tlDebugToolsTabs == null) {
                break missingId;
            }

            id = R.id.vpDebugToolsPager;
            ViewPager2 vpDebugToolsPager = ViewBindings.findChildViewById(rootView, id);
            if (vpDebugToolsPager == null) {
                break missingId;
            }

            return new FragmentDebugToolsBinding((LinearLayout) rootView, tlDebugToolsTabs,
                    vpDebugToolsPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
