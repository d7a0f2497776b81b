/*
 * Binds the status filter row. bind requires a CheckBox and a title TextView under the root, then
 * returns a binding that holds only the ConstraintLayout root. Both inflate overloads create
 * R.layout.viewholder_status_filter_item and delegate to bind, so a row missing either child fails
 * on creation.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/** View binding for {@code viewholder_status_filter_item}. */
public final class ViewholderStatusFilterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewholderStatusFilterItemBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderStatusFilterItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The check box is looked up first, so when both children are missing the error names
      // R.id.checkStatus.
      id = R.id.checkStatus;
      CheckBox checkStatus = ViewBindings.findChildViewById(view, id);
      if (checkStatus == null) {
        break missingId;
      }

      id = R.id.titleStatus;
      TextView titleStatus = ViewBindings.findChildViewById(view, id);
      if (titleStatus == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type.
      return new ViewholderStatusFilterItemBinding((ConstraintLayout) view);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewholderStatusFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStatusFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so a given parent can still supply layout params. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.viewholder_status_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
