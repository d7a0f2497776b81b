/*
 * Binds a ConstraintLayout-rooted layout that must contain a shortcut icon and a subtitle text
 * view, and exposes those two views plus the root. bind casts the root, checks both children and
 * builds the binding. It passes the root as both rootLayout and contentLayout, so the two fields
 * refer to the same view.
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

public final class ElementShortcutsCommunicationPresetCreationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * bind fills this field with the same object as rootLayout, so changes made through either
     * field affect the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView shortcutIcon;
    @NonNull
    public final TextView subtitleText;

    public ElementShortcutsCommunicationPresetCreationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull ImageView shortcutIcon, @NonNull TextView subtitleText) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.shortcutIcon = shortcutIcon;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ElementShortcutsCommunicationPresetCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementShortcutsCommunicationPresetCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the root and still lets
        // parent supply layout params.
        final View root = inflater.inflate(R.layout.element_shortcuts_communication_preset_creation, parent, false);
        if (attachToParent) {
            // Precondition: parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementShortcutsCommunicationPresetCreationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before the lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException before any id is checked.
            final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.imageView_shortcut_icon;
            final ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (shortcutIcon == null) {
                break missingId;
            }

            id = R.id.textView_subtitle;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ElementShortcutsCommunicationPresetCreationBinding(rootLayout, rootLayout, shortcutIcon, subtitleText);
        }
        // This point is reached only through a break. id then names whichever lookup returned null
        // first, and the icon is checked before the subtitle.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
