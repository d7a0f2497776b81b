/*
 * Binds a ConstraintLayout-rooted shortcut item and exposes an icon, a badge text, a label and the
 * root. bind checks the icon id, casts the root, and then checks the badge and label ids in that
 * order. The first null stops the walk and produces an exception naming that id. bind stores the
 * root as both rootLayout and contentLayout.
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

public final class ElementShortcutsSimpleItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView shortcutIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView shortcutLabel;

    public ElementShortcutsSimpleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shortcutIcon, @NonNull ConstraintLayout contentLayout, @NonNull TextView badgeText, @NonNull TextView shortcutLabel) {
        this.rootLayout = rootView;
        this.shortcutIcon = shortcutIcon;
        this.contentLayout = contentLayout;
        this.badgeText = badgeText;
        this.shortcutLabel = shortcutLabel;
    }

    @NonNull
    public static ElementShortcutsSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementShortcutsSimpleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the root itself is returned while parent supplies layout params.
        // A non-null parent is required when attachToParent is true.
        final View root = inflater.inflate(R.layout.element_shortcuts_simple_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementShortcutsSimpleItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // An absent icon is reported before the root type is tested. Only after the icon is
            // found does a wrong root type surface as ClassCastException.
            id = R.id.imageView_shortcut_icon;
            final ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (shortcutIcon == null) {
                break missingId;
            }

            final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.textView_shortcut_badge;
            final TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.tv_shortcut_label;
            final TextView shortcutLabel = ViewBindings.findChildViewById(rootView, id);
            if (shortcutLabel == null) {
                break missingId;
            }

            // rootLayout goes to both the first and the third parameter, which are the
            // constructor's rootView and contentLayout slots.
            return new ElementShortcutsSimpleItemBinding(rootLayout, shortcutIcon, rootLayout, badgeText, shortcutLabel);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
