/*
 * Binds a ConstraintLayout-rooted item layout holding a ptt button, a delete button, two icons and
 * three text views, and exposes each as a final field. The inflate overloads inflate the layout
 * and pass its root to bind. bind resolves the seven children in a fixed order and builds the
 * binding, or throws an exception naming the first id it did not find. getRoot returns the cast
 * root stored in rootLayout.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ElementShortcutsCommunicationPresetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView pttButton;
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final ImageView shortcutIcon;
    @NonNull
    public final ImageView pttIcon;
    @NonNull
    public final TextView pttText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Accepts views that bind has already resolved. Calling the constructor directly skips every
     * presence check that bind performs.
     */
    public ElementShortcutsCommunicationPresetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pttButton, @NonNull ImageButton deleteButton, @NonNull ImageView shortcutIcon, @NonNull ImageView pttIcon, @NonNull TextView pttText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.pttButton = pttButton;
        this.deleteButton = deleteButton;
        this.shortcutIcon = shortcutIcon;
        this.pttIcon = pttIcon;
        this.pttText = pttText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static ElementShortcutsCommunicationPresetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementShortcutsCommunicationPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the returned view stays the layout root, while parent can still
        // supply its layout params. Attaching happens below only on request.
        final View root = inflater.inflate(R.layout.element_shortcuts_communication_preset, parent, false);
        if (attachToParent) {
            // Precondition: a non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementShortcutsCommunicationPresetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn_ptt is checked before the root cast. A layout missing it reports that id even
            // when the root is not a ConstraintLayout, while every later id is checked only after
            // the cast succeeds.
            id = R.id.btn_ptt;
            final TextView pttButton = ViewBindings.findChildViewById(rootView, id);
            if (pttButton == null) {
                break missingId;
            }

            final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.imageButton_delete;
            final ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.imageView_shortcut_icon;
            final ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (shortcutIcon == null) {
                break missingId;
            }

            id = R.id.imageView_shortcut_ptt_icon;
            final ImageView pttIcon = ViewBindings.findChildViewById(rootView, id);
            if (pttIcon == null) {
                break missingId;
            }

            id = R.id.textView_shortcut_ptt_text;
            final TextView pttText = ViewBindings.findChildViewById(rootView, id);
            if (pttText == null) {
                break missingId;
            }

            id = R.id.textView_subtitle;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.textView_title;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ElementShortcutsCommunicationPresetBinding(rootLayout, pttButton, deleteButton, shortcutIcon, pttIcon, pttText, subtitleText, titleText);
        }
        // Only the first missing id in check order is named. With both imageButton_delete and
        // textView_title gone, the message cites imageButton_delete.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
