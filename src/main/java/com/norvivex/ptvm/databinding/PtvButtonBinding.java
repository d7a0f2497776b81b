/*
 * View binding for the ptv_button layout, pairing an icon ImageView and a label TextView with
 * their ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to
 * bind. bind checks the icon first and then the text, and throws a NullPointerException naming
 * whichever ID is missing first.
 */
package com.norvivex.ptvm.databinding;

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

public final class PtvButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ptvIcon;

    @NonNull
    public final TextView ptvText;

    public PtvButtonBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ptvIcon,
            @NonNull TextView ptvText
    ) {
        this.rootView = rootView;
        this.ptvIcon = ptvIcon;
        this.ptvText = ptvText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @SuppressWarnings("unused")
    @NonNull
    public static PtvButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PtvButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating without attaching keeps the layout's root as the result; a non-null parent
        // only lends its layout params.
        View root = inflater.inflate(R.layout.ptv_button, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PtvButtonBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block leaves id holding the ID whose lookup failed, so the message
        // names that view. For example, with ptvIcon present but ptvText absent, the text's ID is
        // reported.
        missingId:
        {
            id = R.id.ptvIcon;
            ImageView ptvIcon = ViewBindings.findChildViewById(rootView, id);
            if (ptvIcon == null) {
                break missingId;
            }

            id = R.id.ptvText;
            TextView ptvText = ViewBindings.findChildViewById(rootView, id);
            if (ptvText == null) {
                break missingId;
            }

            return new PtvButtonBinding(
                    ((ConstraintLayout) rootView),
                    ptvIcon,
                    ptvText
            );
        }

        // The ID must exist in the resources, or getResourceName throws
        // Resources.NotFoundException before the intended exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
