/*
 * Binds dialog_with_edit_field, a ConstraintLayout root that must contain cancel and OK buttons,
 * an EditText and a title text. inflate creates the tree and bind checks each id in turn. bind
 * throws on the first missing id and keeps only the root, so callers find the text field through
 * getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogWithEditFieldBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public DialogWithEditFieldBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWithEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithEditFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; it receives the root afterwards through
        // addView when attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_with_edit_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithEditFieldBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order cancel, OK, text field, title. id always holds the id being
        // searched, so the exception names the first id that is absent.
        missingId: {
            id = R.id.dialog_cancel;
            Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }

            id = R.id.dialog_ok;
            Button dialogOk = ViewBindings.findChildViewById(rootView, id);
            if (dialogOk == null) {
                break missingId;
            }

            id = R.id.dialog_text_field;
            EditText dialogTextField = ViewBindings.findChildViewById(rootView, id);
            if (dialogTextField == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a non-ConstraintLayout root with every child
            // present throws ClassCastException here.
            return new DialogWithEditFieldBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
