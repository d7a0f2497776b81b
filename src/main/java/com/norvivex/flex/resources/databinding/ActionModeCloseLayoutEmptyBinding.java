/*
 * Wraps the action_mode_close_layout_empty layout, whose root is a single ImageView, in a typed
 * holder. Both inflate overloads inflate the layout unattached and then funnel into bind, which
 * casts the root and wraps it; attaching to a parent is done by hand afterwards.
 */
package com.norvivex.flex.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

import java.util.Objects;

public final class ActionModeCloseLayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public ActionModeCloseLayoutEmptyBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionModeCloseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionModeCloseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the ImageView itself; with true it
    // would return the parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.action_mode_close_layout_empty, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionModeCloseLayoutEmptyBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the given view is not an ImageView.
    ImageView view = (ImageView) rootView;
    return new ActionModeCloseLayoutEmptyBinding(view);
  }
}
