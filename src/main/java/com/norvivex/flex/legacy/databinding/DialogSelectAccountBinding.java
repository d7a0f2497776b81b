/*
 * Binds the dialog_select_account layout, whose root is a CardView. The two buttons, the
 * contentLayout RecyclerView and the title container are kept as fields for callers. inflate
 * creates the tree and hands it to bind, which looks up six ids in a fixed order. bind throws a
 * NullPointerException that names the first id it cannot find. The constraintLayoutContainer and
 * textViewTitle views must exist, but the binding does not keep them.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogSelectAccountBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final Button buttonOk;

    @NonNull
    public final RecyclerView contentLayout;

    @NonNull
    public final LinearLayout linearLayoutTitleContainer;

    /**
     * Stores the references that bind found; the constructor checks none of them, so a direct
     * caller must pass views taken from the same tree.
     */
    public DialogSelectAccountBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
            @NonNull Button buttonOk, @NonNull RecyclerView contentLayout,
            @NonNull LinearLayout linearLayoutTitleContainer) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.contentLayout = contentLayout;
        this.linearLayoutTitleContainer = linearLayoutTitleContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, so inflate returns the
        // CardView itself rather than the parent.
        View root = inflater.inflate(R.layout.dialog_select_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectAccountBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the root's descendants, not the root itself. id is set before
        // each search so that, after a break, it holds the first missing view.
        missingId: {
            id = R.id.buttonCancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonOk;
            Button buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            // The cast sits between lookups. A root that has both buttons but is not a CardView
            // fails here with ClassCastException. A root missing either button fails earlier with
            // the missing-view message.
            CardView cardViewContainer = (CardView) rootView;

            id = R.id.constraintLayoutContainer;
            ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutContainer == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            RecyclerView contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.linearLayoutTitleContainer;
            LinearLayout linearLayoutTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTitleContainer == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            return new DialogSelectAccountBinding(cardViewContainer, buttonCancel, buttonOk,
                    contentLayout, linearLayoutTitleContainer);
        }
        // getResourceName turns the id into package:type/name form, so a missing textViewTitle is
        // reported with a name ending in id/textViewTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
