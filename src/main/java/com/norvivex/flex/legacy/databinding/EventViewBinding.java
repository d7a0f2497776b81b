/*
 * Binds an event layout whose root is a FrameLayout and exposes only that root. bind walks nine
 * child ids in a fixed order, assigns each lookup to a local of the view class it expects, and
 * throws an exception naming the first id that is absent. When all nine are found, it casts the
 * root and wraps it. No child view is stored, so callers that need one must look it up from
 * getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class EventViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public EventViewBinding(@NonNull FrameLayout rootView) {
        this.rootLayout = rootView;
    }

    @NonNull
    public static EventViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the root rather than parent, while parent
        // still supplies layout params.
        final View root = inflater.inflate(R.layout.event_view, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of these checks decides which id a broken layout reports, from chat_status
            // first to tvSender last. A root lacking both imageView_status and tvMessage reports
            // imageView_status.
            id = R.id.chat_status;
            final ImageView chatStatus = ViewBindings.findChildViewById(rootView, id);
            if (chatStatus == null) {
                break missingId;
            }

            id = R.id.imageView_status;
            final ImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (imageViewStatus == null) {
                break missingId;
            }

            id = R.id.llMessageView;
            // Each local's declared type is the target of the generic lookup. If the view found
            // has another class, this assignment throws ClassCastException instead of taking the
            // missing-id path.
            final ConstraintLayout llMessageView = ViewBindings.findChildViewById(rootView, id);
            if (llMessageView == null) {
                break missingId;
            }

            id = R.id.llStatusContainer;
            final ImageView llStatusContainer = ViewBindings.findChildViewById(rootView, id);
            if (llStatusContainer == null) {
                break missingId;
            }

            id = R.id.textView_startTime;
            final TextView textViewStartTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewStartTime == null) {
                break missingId;
            }

            id = R.id.textView_stopTime;
            final TextView textViewStopTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewStopTime == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            final TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvMessageLL;
            final LinearLayout tvMessageLL = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageLL == null) {
                break missingId;
            }

            id = R.id.tvSender;
            final TextView tvSender = ViewBindings.findChildViewById(rootView, id);
            if (tvSender == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a wrong root type shows up as
            // ClassCastException only in an otherwise complete layout.
            return new EventViewBinding((FrameLayout) rootView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the last id tried, which is the one whose
        // lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
