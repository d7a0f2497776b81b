/*
 * Inflates and checks the task manager yes/no dialog layout, but keeps only its top
 * ConstraintLayout. bind requires seven child views: three buttons, a checkbox, an edit text, an
 * icon and a title. It throws a NullPointerException naming the first one absent. Callers that
 * need those children must find them from getRoot themselves.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentTaskManagerYesNoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The root is the only state; the child views verified in bind are not carried on the binding.
   */
  public FragmentTaskManagerYesNoDialogBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTaskManagerYesNoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskManagerYesNoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attaching is explicit; attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.fragment_task_manager_yes_no_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskManagerYesNoDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups go no, ok, yes, checkbox, text, icon, title, and the message names the earliest
    // absent one in that order, e.g. btn_ok and tv_title both missing reports btn_ok.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // This is the same R class as the imported one, written out in full.
      id = com.norvivex.flex.novatek.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs after the first four lookups, so an
      // absent button or checkbox is reported before a wrong root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentTaskManagerYesNoDialogBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
