/*
 * Wraps the row layout item_pin_dialog and exposes a selection check box, a handle image and a
 * name text view. inflate passes the root to bind. bind looks up the check box and the handle,
 * casts the root to LinearLayout, then looks up the name. Every found child is stored with the
 * root; the first missing one is instead named in a NullPointerException.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemPinDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox selectionCheckBox;

  @NonNull
  public final ImageView handleImage;

  @NonNull
  public final TextView nameText;

  public ItemPinDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox selectionCheckBox, @NonNull ImageView handleImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.selectionCheckBox = selectionCheckBox;
    this.handleImage = handleImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the addView call decides attachment. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinDialogBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    // The lookup order is checkbox, handle, name. A missing checkbox stops the lookups at once
    // with id R.id.checkboxSelection, even if the others are also missing.
    missingId: {
      id = R.id.checkboxSelection;
      CheckBox checkboxSelection = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelection == null) {
        break missingId;
      }

      id = R.id.imageViewHandle;
      ImageView imageViewHandle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHandle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the check box and
      // handle are found but before the name is checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The found views are passed in field order: root, check box, handle image, name text.
      return new ItemPinDialogBinding(linearLayout, checkboxSelection, imageViewHandle,
          textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
