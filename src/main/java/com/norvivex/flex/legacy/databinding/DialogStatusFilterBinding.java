/*
 * Binds the dialog_status_filter layout, whose root is a CardView. bind requires two buttons, the
 * statusesRecycler list, the title text and the title image below the root, then wraps only the
 * root. inflate builds the tree and sends it through the same check. The first absent id, in that
 * order, is named in a NullPointerException.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogStatusFilterBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    public DialogStatusFilterBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStatusFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStatusFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToRoot false gives parent-based layout params and
        // still returns the CardView root for bind.
        View root = inflater.inflate(R.layout.dialog_status_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStatusFilterBinding bind(@NonNull View rootView) {
        int id;
        // The lookups stop at the first failure. If both statusesRecycler and titleImage are
        // absent, only statusesRecycler is reported.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.statusesRecycler;
            RecyclerView statusesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (statusesRecycler == null) {
                break missingId;
            }

            id = R.id.titleDialog;
            TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
            if (titleDialog == null) {
                break missingId;
            }

            id = R.id.titleImage;
            ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
            if (titleImage == null) {
                break missingId;
            }

            // The root is cast only after all five children are found, so a root of the wrong type
            // surfaces as ClassCastException only when every id is present.
            return new DialogStatusFilterBinding((CardView) rootView);
        }
        // If id is unknown to the root's resources, getResourceName throws
        // Resources.NotFoundException before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
