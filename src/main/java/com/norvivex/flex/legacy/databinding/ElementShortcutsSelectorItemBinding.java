/*
 * Binds a small selector item layout: a ConstraintLayout root holding an icon and a label. bind
 * checks that both children exist before casting the root inside the constructor call. It then
 * either returns the binding or throws an exception naming the missing id.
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

public final class ElementShortcutsSelectorItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView selectorIcon;
    @NonNull
    public final TextView selectorLabel;

    public ElementShortcutsSelectorItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView selectorIcon, @NonNull TextView selectorLabel) {
        this.rootLayout = rootView;
        this.selectorIcon = selectorIcon;
        this.selectorLabel = selectorLabel;
    }

    @NonNull
    public static ElementShortcutsSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementShortcutsSelectorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the returned view is the root and not parent. parent still
        // supplies layout params, and a non-null parent is required when attachToParent is true.
        final View root = inflater.inflate(R.layout.element_shortcuts_selector_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementShortcutsSelectorItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Children are resolved before the root is cast. A missing selectorItemIcon or
            // selectorItemLabel is reported even when the root has the wrong type. With both
            // present, a wrong root type ends in ClassCastException at the constructor call.
            id = R.id.selectorItemIcon;
            final ImageView selectorIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectorIcon == null) {
                break missingId;
            }

            id = R.id.selectorItemLabel;
            final TextView selectorLabel = ViewBindings.findChildViewById(rootView, id);
            if (selectorLabel == null) {
                break missingId;
            }

            return new ElementShortcutsSelectorItemBinding((ConstraintLayout) rootView, selectorIcon, selectorLabel);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // id holds the id whose lookup returned null, and the icon is tried before the label.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
