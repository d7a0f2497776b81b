/*
 * Gives typed access to an account row that shows its type as a text label inside a card, rather
 * than as a chip. The inflate overloads create the view tree and hand it to bind. bind requires
 * seven child IDs in a fixed order and returns a binding that holds the root plus five of them. A
 * missing ID ends in a NullPointerException naming that ID. The constructor stores what it is
 * given without checks.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemSelectionAccountCompatBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to this type, so the layout must be rooted
   * in a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView textViewAlias;

  @NonNull
  public final TextView textViewCredentials;

  @NonNull
  public final TextView textViewType;

  /**
   * Copies references only. Any null or wrong view passed here is not caught, unlike the checks in
   * bind.
   */
  public ItemSelectionAccountCompatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull RadioButton radio, @NonNull TextView textViewAlias,
      @NonNull TextView textViewCredentials, @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.radio = radio;
    this.textViewAlias = textViewAlias;
    this.textViewCredentials = textViewCredentials;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionAccountCompatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout params but never attaches by itself; addView runs only
   * when attachToParent is true, which therefore needs a non-null parent.
   */
  @NonNull
  public static ItemSelectionAccountCompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selection_account_compat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectionAccountCompatBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run top to bottom, and the first null jumps past the return to the throw, with id
    // still holding that view's ID. A layout lacking both iv_delete and textViewType reports
    // iv_delete.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The card is required like the barrier above, yet neither is stored; the type text inside
      // it is exposed only as textViewType.
      id = R.id.cardViewTypeRoot;
      CardView cardViewTypeRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTypeRoot == null) {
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

      id = R.id.textViewType;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      return new ItemSelectionAccountCompatBinding((ConstraintLayout) rootView, ivDelete, radio,
          textViewAlias, textViewCredentials, textViewType);
    }
    // Turns the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
