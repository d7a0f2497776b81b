/*
 * Binds a ConstraintLayout-rooted creation tile and exposes only the root, stored as both
 * rootLayout and contentLayout. bind still requires an imageView_shortcut_icon and a
 * textView_statusMessageShortcut_subtitle beneath the root. It looks each one up and throws an
 * exception naming the first that is not found, but passes neither view to the constructor.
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

public final class ElementShortcutsStatusMessageCreationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;

    public ElementShortcutsStatusMessageCreationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ElementShortcutsStatusMessageCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementShortcutsStatusMessageCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the root. parent still supplies layout params,
        // and a non-null parent is required when attachToParent is true.
        final View root = inflater.inflate(R.layout.element_shortcuts_status_message_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementShortcutsStatusMessageCreationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before the lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException before any id is checked.
            final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.imageView_shortcut_icon;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView_statusMessageShortcut_subtitle;
            final TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ElementShortcutsStatusMessageCreationBinding(rootLayout, rootLayout);
        }
        // id names whichever of the two required children was missing first, and the icon is
        // checked before the subtitle.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
