/*
 * Binds the fragment_emergency layout and exposes only its ConstraintLayout root. bind requires an
 * emergency_icon ImageView and a tv_emergency_label TextView, in that order. If one is absent, it
 * throws with that ID's resource name. Both inflate overloads create the view tree and route it
 * through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentEmergencyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds only the root; the icon and label are checked in bind but are not kept.
     */
    public FragmentEmergencyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the inflated root its layout params. addView runs only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_emergency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmergencyBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.emergency_icon;
            ImageView emergencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emergencyIcon == null) {
                break missingId;
            }

            // The cast sits between the two lookups. A missing icon is reported first. With the
            // icon present, a root of the wrong type throws ClassCastException before the label is
            // checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_emergency_label;
            TextView tvEmergencyLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEmergencyLabel == null) {
                break missingId;
            }

            return new FragmentEmergencyBinding(rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
