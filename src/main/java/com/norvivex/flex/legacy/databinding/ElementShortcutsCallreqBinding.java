/*
 * Binds one inflated row layout whose root is a ViewFlipper, and exposes that root and six
 * descendant views as final fields so callers avoid repeated id lookups. Both inflate overloads
 * end in bind. bind casts the root, resolves each child id in a fixed order, and then either
 * builds the binding or throws an exception naming the first id it could not find. The root is
 * stored twice, in flipper and in rootFlipper, and getRoot returns the first of these.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.novatek.R;

public final class ElementShortcutsCallreqBinding implements ViewBinding {
    @NonNull
    public final ViewFlipper flipper;
    /**
     * bind passes the same cast root for both flipper and rootFlipper, so flipping through either
     * field flips the root itself.
     */
    @NonNull
    public final ViewFlipper rootFlipper;
    @NonNull
    public final ImageView shortcutIcon;
    @NonNull
    public final ProgressBar sendingProgress;
    @NonNull
    public final ProgressWheel callreqWheel;
    @NonNull
    public final ConstraintLayout rootBackground;
    @NonNull
    public final TextView priorityText;
    @NonNull
    public final TextView shortcutLabel;

    public ElementShortcutsCallreqBinding(@NonNull ViewFlipper flipper, @NonNull ViewFlipper rootFlipper, @NonNull ImageView shortcutIcon, @NonNull ProgressBar sendingProgress, @NonNull ProgressWheel callreqWheel, @NonNull ConstraintLayout rootBackground, @NonNull TextView priorityText, @NonNull TextView shortcutLabel) {
        this.flipper = flipper;
        this.rootFlipper = rootFlipper;
        this.shortcutIcon = shortcutIcon;
        this.sendingProgress = sendingProgress;
        this.callreqWheel = callreqWheel;
        this.rootBackground = rootBackground;
        this.priorityText = priorityText;
        this.shortcutLabel = shortcutLabel;
    }

    @NonNull
    public static ElementShortcutsCallreqBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's own layout attributes are not applied and the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementShortcutsCallreqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent build layout params
        // for the root while the returned view stays the root and not the parent. Attaching is
        // done separately on the next line.
        final View root = inflater.inflate(R.layout.element_shortcuts_callreq, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementShortcutsCallreqBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block and skips the return. id still
        // holds the id that failed, and the code after the block turns it into the error message.
        missingId: {
            // The cast runs before any lookup, so a root that is not a ViewFlipper fails with
            // ClassCastException instead of the missing-id error.
            final ViewFlipper rootFlipper = (ViewFlipper) rootView;

            id = R.id.imageView_shortcut_icon;
            final ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (shortcutIcon == null) {
                break missingId;
            }

            id = R.id.pb_callreq_progress_sending;
            final ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
            if (sendingProgress == null) {
                break missingId;
            }

            id = R.id.pw_callreq_wheel;
            final ProgressWheel callreqWheel = ViewBindings.findChildViewById(rootView, id);
            if (callreqWheel == null) {
                break missingId;
            }

            id = R.id.root_callreq_bg;
            final ConstraintLayout rootBackground = ViewBindings.findChildViewById(rootView, id);
            if (rootBackground == null) {
                break missingId;
            }

            id = R.id.tv_callreq_priority;
            final TextView priorityText = ViewBindings.findChildViewById(rootView, id);
            if (priorityText == null) {
                break missingId;
            }

            id = R.id.tv_shortcut_label;
            final TextView shortcutLabel = ViewBindings.findChildViewById(rootView, id);
            if (shortcutLabel == null) {
                break missingId;
            }

            return new ElementShortcutsCallreqBinding(rootFlipper, rootFlipper, shortcutIcon, sendingProgress, callreqWheel, rootBackground, priorityText, shortcutLabel);
        }
        // getResourceName gives the full package:type/entry name. For example, if both
        // pw_callreq_wheel and tv_callreq_priority are absent, the wheel check runs first and only
        // pw_callreq_wheel is reported.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return flipper;
    }
}
