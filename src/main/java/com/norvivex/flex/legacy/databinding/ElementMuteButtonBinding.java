/*
 * Binds element_mute_button, a ViewFlipper root that holds four children: a
 * CircularProgressIndicator timer, the shortcut icon, a background ConstraintLayout and the
 * shortcut label. All four are exposed as fields. inflate builds the tree and bind checks each
 * child in a fixed order, throwing a NullPointerException for the first missing id. The icon and
 * label ids match those of the audio button layout, but the background id is root_mute_button_bg.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvivex.flex.novatek.R;

public final class ElementMuteButtonBinding implements ViewBinding {
    @NonNull
    public final ViewFlipper rootView;

    @NonNull
    public final CircularProgressIndicator timerIndicator;

    @NonNull
    public final ImageView shortcutIcon;

    @NonNull
    public final ConstraintLayout muteButtonBackground;

    @NonNull
    public final TextView shortcutLabel;

    /**
     * The constructor only assigns fields. bind is the path that checks each view exists before
     * construction.
     */
    public ElementMuteButtonBinding(@NonNull ViewFlipper rootView,
            @NonNull CircularProgressIndicator timerIndicator, @NonNull ImageView shortcutIcon,
            @NonNull ConstraintLayout muteButtonBackground, @NonNull TextView shortcutLabel) {
        this.rootView = rootView;
        this.timerIndicator = timerIndicator;
        this.shortcutIcon = shortcutIcon;
        this.muteButtonBackground = muteButtonBackground;
        this.shortcutLabel = shortcutLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ElementMuteButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementMuteButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's ViewFlipper, which bind then
        // casts.
        View root = inflater.inflate(R.layout.element_mute_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementMuteButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // first.
            ViewFlipper previewViewRoot = (ViewFlipper) rootView;

            // The timer is checked first. A layout lacking both the timer and the icon therefore
            // reports circularProgressBar_timer.
            id = R.id.circularProgressBar_timer;
            // The result is typed as the Material CircularProgressIndicator, so a view with this
            // id of another class fails with ClassCastException.
            CircularProgressIndicator timerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (timerIndicator == null) {
                break missingId;
            }

            id = R.id.imageView_shortcut_icon;
            ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (shortcutIcon == null) {
                break missingId;
            }

            id = R.id.root_mute_button_bg;
            ConstraintLayout muteButtonBackground = ViewBindings.findChildViewById(rootView, id);
            if (muteButtonBackground == null) {
                break missingId;
            }

            id = R.id.tv_shortcut_label;
            TextView shortcutLabel = ViewBindings.findChildViewById(rootView, id);
            if (shortcutLabel == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: timer, icon, background, label.
            return new ElementMuteButtonBinding(previewViewRoot, timerIndicator, shortcutIcon,
                    muteButtonBackground, shortcutLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
