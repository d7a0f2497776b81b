/*
 * Binds the dialog_request_gps layout. inflate builds the view tree and passes it to bind. bind
 * confirms that the two buttons, the message text, the save image and the title text exist under
 * the root, then wraps the root LinearLayout. The binding holds only the root, so callers reach
 * the children through getRoot. If a child is absent, binding stops with a NullPointerException
 * that names its resource.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogRequestGpsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public DialogRequestGpsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRequestGpsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRequestGpsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params from
        // the parent, yet still return the layout's own root. Adding it afterwards keeps that root
        // as the view handed to bind.
        View root = inflater.inflate(R.layout.dialog_request_gps, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRequestGpsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break leaves id on the first absent
        // view. For example, with btn_cancel present and btn_ok absent, the exception names
        // btn_ok.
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

            // This id comes from the com.britetia.csmlib R class, not from the app's own R, so
            // the layout must use that library's message id.
            id = com.britetia.csmlib.R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.save;
            ImageView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.titleDialog;
            TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
            if (titleDialog == null) {
                break missingId;
            }

            // The cast runs only after every child is found, so a root of another type fails here
            // with ClassCastException instead of the missing-view message.
            return new DialogRequestGpsBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
