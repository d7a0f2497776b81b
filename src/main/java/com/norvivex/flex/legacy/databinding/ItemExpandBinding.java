/*
 * Wraps the item_expand layout, whose root must be a ConstraintLayout, and exposes only that root.
 * bind requires imageView_multiSelect_expand and textView_multiSelect_name to exist and throws
 * naming the first one missing.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemExpandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemExpandBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. With attachToParent true the view is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandBinding bind(@NonNull View rootView) {
    // Required children are checked in order; the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so the code after the block can name whichever child
    // was missing.
    missingId: {
      id = R.id.imageView_multiSelect_expand;
      ImageView imageViewMultiSelectExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMultiSelectExpand == null) {
        break missingId;
      }

      id = R.id.textView_multiSelect_name;
      TextView textViewMultiSelectName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMultiSelectName == null) {
        break missingId;
      }

      // The two lookups only make bind fail on an incomplete layout; neither view is kept.
      return new ItemExpandBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
