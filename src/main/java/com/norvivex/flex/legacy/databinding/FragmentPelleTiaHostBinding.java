/*
 * Binds the fragment_guard_tours_host layout to its ConstraintLayout root and a CoordinatorLayout
 * named coordinatorLayoutSnackBarAnchor. Both inflate overloads build the view tree and pass it
 * through bind. bind casts the root first, then requires the coordinator and a frameLayoutHost
 * FrameLayout, in that order. If either is absent, it throws with that ID's resource name. Only
 * the coordinator is kept as a field.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentPelleTiaHostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Non-null in any binding made by bind, which throws before construction if the lookup fails.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutSnackBarAnchor;

  /**
   * Assigns the two views without checking them. bind calls this only after both child lookups
   * succeed.
   */
  public FragmentPelleTiaHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayoutSnackBarAnchor) {
    this.rootView = rootView;
    this.coordinatorLayoutSnackBarAnchor = coordinatorLayoutSnackBarAnchor;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPelleTiaHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPelleTiaHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_guard_tours_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPelleTiaHostBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before either child is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.coordinatorLayoutSnackBarAnchor;
      CoordinatorLayout coordinatorLayoutSnackBarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutSnackBarAnchor == null) {
        break missingId;
      }
      // frameLayoutHost must exist for bind to succeed but is not stored. If the coordinator is
      // present and this view is absent, the message names frameLayoutHost.
      id = R.id.frameLayoutHost;
      FrameLayout frameLayoutHost = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutHost == null) {
        break missingId;
      }
      return new FragmentPelleTiaHostBinding(root, coordinatorLayoutSnackBarAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
