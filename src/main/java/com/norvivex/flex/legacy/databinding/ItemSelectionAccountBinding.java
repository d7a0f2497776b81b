/*
 * Wraps one inflated account row so callers reach its type chip, delete icon, radio button and two
 * text views through final fields instead of repeated lookups. Both inflate overloads end in bind,
 * which is the only place the child views are checked. bind looks them up in a fixed order and
 * either builds the binding or throws, naming the first absent ID. The constructor only stores the
 * references it is given, so calling it directly skips every check.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.norvivex.flex.novatek.R;

public final class ItemSelectionAccountBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind gets it by casting the view it was given, so the
   * layout's top element must be a ConstraintLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Chip chipType;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView textViewAlias;

  @NonNull
  public final TextView textViewCredentials;

  /**
   * Stores the references without validating them. bind is the path that guarantees they exist.
   */
  public ItemSelectionAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip chipType, @NonNull ImageView ivDelete, @NonNull RadioButton radio,
      @NonNull TextView textViewAlias, @NonNull TextView textViewCredentials) {
    this.rootView = rootView;
    this.chipType = chipType;
    this.ivDelete = ivDelete;
    this.radio = radio;
    this.textViewAlias = textViewAlias;
    this.textViewCredentials = textViewCredentials;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but with attachToParent false, so the parent's layout params
   * size the root while attaching stays under this method's control. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemSelectionAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selection_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectionAccountBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and the block itself ends
    // in a return. For example, if both chipType and radio are missing, chipType is reported
    // because it is checked earlier.
    missingId: {
      // The barrier must be present for bind to succeed, but it is not kept on the binding.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.chipType;
      Chip chipType = ViewBindings.findChildViewById(rootView, id);
      if (chipType == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = com.norvivex.flex.novatek.R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.textViewAlias;
      TextView textViewAlias = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlias == null) {
        break missingId;
      }

      id = R.id.textViewCredentials;
      TextView textViewCredentials = ViewBindings.findChildViewById(rootView, id);
      if (textViewCredentials == null) {
        break missingId;
      }

      return new ItemSelectionAccountBinding((ConstraintLayout) rootView, chipType, ivDelete,
          radio, textViewAlias, textViewCredentials);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/iv_delete rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
