/*
 * Binds the shortcut selector layout, whose top view is a FrameLayout. inflate builds the view
 * tree and passes it to bind, which requires three child views and keeps the grid and close button
 * as fields. The first absent child ends in a NullPointerException that names its id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentShortcutsSelectorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView itemGrid;

  @NonNull
  public final ImageView closeButton;

  public FragmentShortcutsSelectorBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView itemGrid, @NonNull ImageView closeButton) {
    this.root = root;
    this.itemGrid = itemGrid;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentShortcutsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when asked, which needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.fragment_shortcuts_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortcutsSelectorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run grid, close button, label; the first that returns null breaks out here with id
    // still set to it.
    missingId: {
      id = R.id.recyclerView_itemGrid;
      RecyclerView itemGrid = ViewBindings.findChildViewById(rootView, id);
      if (itemGrid == null) {
        break missingId;
      }

      id = R.id.selectItemClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The label must exist for bind to succeed, though the binding stores no reference to it.
      id = R.id.selectItemLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a wrong root type only shows up as
      // ClassCastException once all three children are found.
      return new FragmentShortcutsSelectorBinding((FrameLayout) rootView, itemGrid, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
