/*
 * Binds edit_issue_details_view, a ConstraintLayout root that must hold an EditText for the value
 * and a TextView label. bind casts the root, then checks both children in that order. It throws a
 * NullPointerException naming the first missing id and keeps only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class EditIssueDetailsViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public EditIssueDetailsViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditIssueDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditIssueDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns this layout's ConstraintLayout rather than the
        // parent, which bind then casts.
        View root = inflater.inflate(R.layout.edit_issue_details_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditIssueDetailsViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting first means a root of the wrong type throws ClassCastException before either
            // child is searched.
            ConstraintLayout constraintLayoutContainer = (ConstraintLayout) rootView;

            id = R.id.editTextValue;
            EditText editTextValue = ViewBindings.findChildViewById(rootView, id);
            if (editTextValue == null) {
                break missingId;
            }

            id = R.id.textViewLabel;
            TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabel == null) {
                break missingId;
            }

            return new EditIssueDetailsViewBinding(constraintLayoutContainer);
        }
        // With editTextValue present and textViewLabel absent, id still holds textViewLabel here,
        // so that name is put in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
