/*
 * Binds element_player_grid_item, a ConstraintLayout root that must contain the videoViewPlayer
 * child of the imported player wrapper type. inflate builds the tree and bind checks that child.
 * Only the root is kept, so the player is reached through getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.novatek.R;

public final class ElementPlayerGridItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ElementPlayerGridItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ElementPlayerGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementPlayerGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching returns the ConstraintLayout root;
        // addView attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.element_player_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementPlayerGridItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before the search, so a root of another type fails with
            // ClassCastException first.
            ConstraintLayout playerViewRoot = (ConstraintLayout) rootView;

            id = R.id.videoViewPlayer;
            // The found view is assigned to the wrapper type, so a view with this id of another
            // class throws ClassCastException instead of the missing-view message.
            NorvivexVideoPlayerWrapper wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            return new ElementPlayerGridItemBinding(playerViewRoot);
        }
        // Only videoViewPlayer is searched, so it is the only name this message can carry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
