/*
 * Binds the bottom-navigation shortcuts dialog layout, rooted in a ConstraintLayout, and exposes
 * its RecyclerView of shortcuts. bind requires both the notch image and the list to exist before
 * wrapping them, and both inflate overloads route through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogBottomNavigationShortcutsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView shortcutsList;

  public DialogBottomNavigationShortcutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView shortcutsList) {
    this.rootView = rootView;
    this.shortcutsList = shortcutsList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomNavigationShortcutsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomNavigationShortcutsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets parent's layout params yet the
    // inflated root is returned; it is added afterwards only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_navigation_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomNavigationShortcutsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The notch image is required but not kept; if it is absent, id stays R.id.ivNotch and the
      // exception names it before the list is searched.
      id = R.id.ivNotch;
      ImageView ivNotch = ViewBindings.findChildViewById(rootView, id);
      if (ivNotch == null) {
        break missingId;
      }

      id = R.id.rvShortcutsList;
      RecyclerView shortcutsList = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsList == null) {
        break missingId;
      }

      return new DialogBottomNavigationShortcutsBinding((ConstraintLayout) rootView, shortcutsList);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
