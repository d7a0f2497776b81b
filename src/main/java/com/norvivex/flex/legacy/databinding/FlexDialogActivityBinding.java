/*
 * Binds the flex_dialog_activity layout to a CoordinatorLayout root. Both inflate overloads end in
 * bind. bind only checks that a dialog_holder child exists before it wraps the root, and that
 * child is not kept as a field.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FlexDialogActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  public FlexDialogActivityBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still lets parent supply
    // layout params. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.flex_dialog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexDialogActivityBinding bind(@NonNull View rootView) {
    FrameLayout dialogHolder = ViewBindings.findChildViewById(rootView, R.id.dialog_holder);
    if (dialogHolder == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_holder);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout root is not a CoordinatorLayout.
    return new FlexDialogActivityBinding((CoordinatorLayout) rootView);
  }
}
