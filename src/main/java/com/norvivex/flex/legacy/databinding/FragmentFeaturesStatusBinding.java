/*
 * Binds the fragment_features_status layout to its ConstraintLayout root and the RecyclerView
 * recyclerViewCategories. The inflate overloads create the view tree and pass it to bind. bind
 * casts the root, looks up the list, and either builds the binding or throws with the list's
 * resource name. Code that shows the categories reaches the list through the public field.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentFeaturesStatusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Non-null whenever the binding comes from bind, because bind throws before construction if
     * the lookup fails.
     */
    @NonNull
    public final RecyclerView recyclerViewCategories;

    public FragmentFeaturesStatusBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerViewCategories) {
        this.rootView = rootView;
        this.recyclerViewCategories = recyclerViewCategories;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeaturesStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeaturesStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_features_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeaturesStatusBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even if the list is also missing.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.recyclerViewCategories;
            RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCategories == null) {
                break missingId;
            }

            return new FragmentFeaturesStatusBinding(root,
                    recyclerViewCategories);
        }
        // Reached only when the list lookup returned null. id then holds
        // R.id.recyclerViewCategories, and the message reads "Missing required view with ID: "
        // followed by that ID's package:id/recyclerViewCategories name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
