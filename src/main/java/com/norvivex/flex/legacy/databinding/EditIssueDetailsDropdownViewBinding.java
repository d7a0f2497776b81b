/*
 * Binds edit_issue_details_dropdown_view, whose root is itself the AppCompatSpinner. There are no
 * children to look up, so bind has no missing-id path.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

import java.util.Objects;

public final class EditIssueDetailsDropdownViewBinding implements ViewBinding {
    @NonNull
    public final AppCompatSpinner rootView;

    public EditIssueDetailsDropdownViewBinding(@NonNull AppCompatSpinner rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditIssueDetailsDropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditIssueDetailsDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the spinner itself; addView then
        // attaches it when requested.
        View root = inflater.inflate(R.layout.edit_issue_details_dropdown_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditIssueDetailsDropdownViewBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView. A non-null
        // root that is not an AppCompatSpinner then fails at the cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");

        return new EditIssueDetailsDropdownViewBinding((AppCompatSpinner) rootView);
    }
}
