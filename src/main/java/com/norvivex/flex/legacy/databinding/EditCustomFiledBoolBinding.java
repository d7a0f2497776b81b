/*
 * Binds edit_custom_filed_bool, a LinearLayout root holding a title TextView and an
 * AppCompatCheckBox for the value. inflate builds the tree, and bind checks that both children
 * exist before wrapping the root. The binding keeps only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class EditCustomFiledBoolBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public EditCustomFiledBoolBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditCustomFiledBoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditCustomFiledBoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_custom_filed_bool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditCustomFiledBoolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root of another type throws
            // ClassCastException even when both children are present.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.title_bool;
            TextView titleBool = ViewBindings.findChildViewById(rootView, id);
            if (titleBool == null) {
                break missingId;
            }

            // The result is assigned to AppCompatCheckBox, so a view with this id but of another
            // class fails with ClassCastException, not the missing-view message.
            id = R.id.value_bool;
            AppCompatCheckBox valueBool = ViewBindings.findChildViewById(rootView, id);
            if (valueBool == null) {
                break missingId;
            }

            return new EditCustomFiledBoolBinding(layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
