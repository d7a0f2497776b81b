/*
 * Binds element_audio_button, whose root is a ViewFlipper. bind finds the shortcut icon, the
 * background ConstraintLayout and the shortcut label, and keeps all three with the root so callers
 * can change them directly. inflate builds the tree and always passes it through bind. A binding
 * from inflate therefore has every field set, or construction fails with a NullPointerException
 * naming the missing id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ElementAudioButtonBinding implements ViewBinding {
    @NonNull
    public final ViewFlipper rootView;

    @NonNull
    public final ImageView shortcutIcon;

    @NonNull
    public final ConstraintLayout audioButtonBackground;

    @NonNull
    public final TextView shortcutLabel;

    /**
     * The constructor stores whatever it is given without checks. Only bind guarantees the views
     * come from one ViewFlipper tree.
     */
    public ElementAudioButtonBinding(@NonNull ViewFlipper rootView,
            @NonNull ImageView shortcutIcon, @NonNull ConstraintLayout audioButtonBackground,
            @NonNull TextView shortcutLabel) {
        this.rootView = rootView;
        this.shortcutIcon = shortcutIcon;
        this.audioButtonBackground = audioButtonBackground;
        this.shortcutLabel = shortcutLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ElementAudioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementAudioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching is done separately so the
        // ViewFlipper, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.element_audio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementAudioButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before the lookups, so a non-ViewFlipper root fails with
            // ClassCastException ahead of any missing-view check.
            ViewFlipper previewViewRoot = (ViewFlipper) rootView;

            id = R.id.imageView_shortcut_icon;
            ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (shortcutIcon == null) {
                break missingId;
            }

            // The root_audio_button_bg id is what bind stores in the audioButtonBackground field.
            id = R.id.root_audio_button_bg;
            ConstraintLayout audioButtonBackground = ViewBindings.findChildViewById(rootView, id);
            if (audioButtonBackground == null) {
                break missingId;
            }

            id = R.id.tv_shortcut_label;
            TextView shortcutLabel = ViewBindings.findChildViewById(rootView, id);
            if (shortcutLabel == null) {
                break missingId;
            }

            // Children are passed in the constructor's parameter order: icon, background, then
            // label.
            return new ElementAudioButtonBinding(previewViewRoot, shortcutIcon,
                    audioButtonBackground, shortcutLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
