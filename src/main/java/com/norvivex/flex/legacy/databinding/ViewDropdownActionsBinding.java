/*
 * Binds the dropdown-actions layout, a ConstraintLayout root that must contain
 * R.id.recyclerViewActions. The binding keeps only the root. inflate creates
 * R.layout.view_dropdown_actions and runs bind on the result, so a layout without the list fails
 * at inflation.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/** View binding for {@code view_dropdown_actions}. */
public final class ViewDropdownActionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewDropdownActionsBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewDropdownActionsBinding bind(@NonNull View view) {
    // The cast comes first, so a root of another type throws ClassCastException before the list is
    // searched for.
    ConstraintLayout root = (ConstraintLayout) view;
    int id;
    missingId: {
      id = R.id.recyclerViewActions;
      RecyclerView recyclerViewActions = ViewBindings.findChildViewById(view, id);
      if (recyclerViewActions == null) {
        break missingId;
      }

      // The RecyclerView found above is not stored, so callers reach it only by searching the root
      // again.
      return new ViewDropdownActionsBinding(root);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewDropdownActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropdownActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent can supply layout params. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_dropdown_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
