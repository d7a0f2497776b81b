/*
 * Binds the simple dropdown layout, whose root is a ConstraintLayout. bind requires a RecyclerView
 * child with the items id, but the binding exposes only the root, so callers reach other views
 * through getRoot.
 */
package com.norvivex.flex.uicommon.databinding;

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

public final class ViewDropdownSimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewDropdownSimpleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropdownSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropdownSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent after inflation, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.view_dropdown_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropdownSimpleBinding bind(@NonNull View rootView) {
    // id records the id being looked up, so that a missing view can be named in the exception.
    int id;
    missingId: {
        // The cast runs before the lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any missing-view check.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        id = R.id.recyclerViewItems;
        // The list is only checked for presence: if it is absent, bind throws, and if present it
        // is not kept in the binding.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        return new ViewDropdownSimpleBinding(rootLayout);
    }
    // Reached only when the items list is missing. The message then names that id in its
    // "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
