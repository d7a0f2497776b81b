/*
 * Binds the fragment_dialog_reaction layout and exposes only its FrameLayout root. bind requires a
 * pw_alarm_spinner ProgressWheel and a pw_alarm_text TextView, and throws with the name of the
 * first one that is missing. Both inflate overloads create the view tree and pass it through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.novatek.R;

public final class FragmentDialogReactionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Holds only the root; no child view is kept as a field.
     */
    public FragmentDialogReactionBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogReactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogReactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_dialog_reaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogReactionBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.circleImage);
            // The spinner is checked before the text, so when both are missing the message names
            // pw_alarm_spinner.
            id = R.id.pw_alarm_spinner;
            ProgressWheel pwAlarmSpinner = ViewBindings.findChildViewById(rootView, id);
            if (pwAlarmSpinner == null) {
                break missingId;
            }

            id = R.id.pw_alarm_text;
            TextView pwAlarmText = ViewBindings.findChildViewById(rootView, id);
            if (pwAlarmText == null) {
                break missingId;
            }

            // The cast comes after both checks, so a root that is not a FrameLayout fails with
            // ClassCastException only when the required children are present.
            return new FragmentDialogReactionBinding((FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
