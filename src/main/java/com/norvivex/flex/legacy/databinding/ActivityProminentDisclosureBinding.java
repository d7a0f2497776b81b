/*
 * Binds the activity_prominent_disclosure layout and exposes only its FrameLayout root, with no
 * child views to check. inflate creates the tree and passes it to bind, which wraps it directly.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

import java.util.Objects;

public final class ActivityProminentDisclosureBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    
    public ActivityProminentDisclosureBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityProminentDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityProminentDisclosureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root itself. When attaching is
        // asked for, the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_prominent_disclosure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityProminentDisclosureBinding bind(@NonNull View rootView) {
        // Casting null does not throw, so this check is what stops a null root from producing a
        // binding with a null rootView. A non-null root that is not a FrameLayout still fails on
        // the cast.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityProminentDisclosureBinding((FrameLayout) rootView);
    }
}
