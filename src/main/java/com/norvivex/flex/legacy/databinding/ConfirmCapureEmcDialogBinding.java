/*
 * Binds confirm_capure_emc_dialog, a dialog layout rooted in a ConstraintLayout. bind checks for a
 * no button, a yes button and a title text, throwing with the first missing id's name, then keeps
 * only the root. inflate creates the tree detached and attaches it afterwards only when asked.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ConfirmCapureEmcDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ConfirmCapureEmcDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCapureEmcDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmCapureEmcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets parent shape the root's LayoutParams
    // while this method's flag decides whether to attach.
    View root = inflater.inflate(R.layout.confirm_capure_emc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmCapureEmcDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.btn_no;
      Button btnNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing btn_no or btn_yes is reported before a wrong root
      // type, while a missing tv_title is found only after the cast succeeds.
      ConstraintLayout constraintLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ConfirmCapureEmcDialogBinding(constraintLayoutContainer);
    }
    // With btn_no absent, id still equals R.id.btn_no here, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
