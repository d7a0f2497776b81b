/*
 * Binds the fragment_guard_tour_point_listening layout to its ConstraintLayout root and a
 * RecyclerView named recyclerViewWelsaFenListeningPoints. The inflate overloads create the view
 * tree and hand it to bind. bind casts the root, looks up the list, and either builds the binding
 * or throws. Callers reach the list through the public field and the root through getRoot.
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

public final class FragmentWelsaFenPointListeningBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Non-null in any binding made by bind, because bind throws before construction when the
     * lookup returns null.
     */
    @NonNull
    public final RecyclerView recyclerViewWelsaFenListeningPoints;

    /**
     * Assigns the root and list as given. bind calls this only after the list lookup has
     * succeeded.
     */
    public FragmentWelsaFenPointListeningBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerViewWelsaFenListeningPoints) {
        this.rootView = rootView;
        this.recyclerViewWelsaFenListeningPoints = recyclerViewWelsaFenListeningPoints;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWelsaFenPointListeningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWelsaFenPointListeningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create fitting layout params without attaching.
        // When attachToParent is true, parent must be non-null because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.fragment_guard_tour_point_listening, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWelsaFenPointListeningBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // The cast precedes the lookup, so a root of another type throws ClassCastException
            // even when the list is also missing.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.recyclerViewWelsaFenListeningPoints;
            // If this list is absent, the exception names recyclerViewWelsaFenListeningPoints.
            RecyclerView recyclerViewWelsaFenListeningPoints = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewWelsaFenListeningPoints == null) {
                break missingId;
            }

            return new FragmentWelsaFenPointListeningBinding(root,
                    recyclerViewWelsaFenListeningPoints);
        }
        // getResourceName turns the stored numeric ID into its package:id/name form, which is
        // appended to the fixed prefix of the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
