/*
 * Binds a ConstraintLayout-rooted status message shortcut with a delete button, a channel text and
 * a title text. bind casts the root first and then resolves the three children in order. It builds
 * the binding on success, or throws an exception carrying the resource name of the first id it did
 * not find. bind passes the root for both rootLayout and contentLayout.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ElementShortcutsStatusMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final TextView channelText;
    @NonNull
    public final TextView titleText;

    public ElementShortcutsStatusMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull ImageButton deleteButton, @NonNull TextView channelText, @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.deleteButton = deleteButton;
        this.channelText = channelText;
        this.titleText = titleText;
    }

    @NonNull
    public static ElementShortcutsStatusMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementShortcutsStatusMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the root rather than parent, while parent can
        // still supply layout params.
        final View root = inflater.inflate(R.layout.element_shortcuts_status_message, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementShortcutsStatusMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast precedes every lookup, so a root of the wrong type throws
            // ClassCastException before any id is checked.
            final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.imageButton_stmShortcut_delete;
            final ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.textView_stmShortcut_channel;
            final TextView channelText = ViewBindings.findChildViewById(rootView, id);
            if (channelText == null) {
                break missingId;
            }

            id = R.id.textView_stmShortcut_title;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ElementShortcutsStatusMessageBinding(rootLayout, rootLayout, deleteButton, channelText, titleText);
        }
        // If both textView_stmShortcut_channel and textView_stmShortcut_title are missing, the
        // channel check breaks first and the exception names only the channel id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
