/*
 * Binds the category header layout, a FrameLayout root, to typed references to its multi-select
 * check box, expand button, label text and delimiter view. inflate builds the layout and passes
 * its root to bind. bind walks the required children in a fixed order and throws on the first one
 * that is missing. The check box container and the header LinearLayout must exist but are not
 * kept. The delimiter is held as a plain View, so its concrete type is not checked.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemCategoryHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox multiSelectCheckBox;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View delimiterView;

  public ItemCategoryHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox multiSelectCheckBox, @NonNull ImageView expandButton,
      @NonNull TextView labelText, @NonNull View delimiterView) {
    this.rootView = rootView;
    this.multiSelectCheckBox = multiSelectCheckBox;
    this.expandButton = expandButton;
    this.labelText = labelText;
    this.delimiterView = delimiterView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added when attachToParent is true; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error below names the first view not found.
    int id;
    missingId: {
      id = R.id.checkboxMultiSelected;
      CheckBox multiSelectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectCheckBox == null) {
        break missingId;
      }

      id = R.id.frameLayoutCheckboxContainer;
      // Checked for presence only; this container is not stored on the binding.
      FrameLayout frameLayoutCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutCheckboxContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the first two
      // lookups have succeeded.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.imageViewExpandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.linearLayoutHeader;
      // Required to exist but not kept on the binding.
      LinearLayout linearLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeader == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.viewDelimiter;
      View delimiterView = ViewBindings.findChildViewById(rootView, id);
      if (delimiterView == null) {
        break missingId;
      }

      return new ItemCategoryHeaderBinding(rootView_, multiSelectCheckBox, expandButton, labelText,
          delimiterView);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
