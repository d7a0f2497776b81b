/*
 * Binds the item_account_channels_password layout, a ConstraintLayout holding a delete icon and
 * comment, date and order-label texts. bind looks up these four children in a fixed order and
 * throws naming the first one missing. Otherwise it keeps each child in a public final field, so
 * callers can read and update them without searching the hierarchy again. Both inflate overloads
 * funnel into bind.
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

public final class ItemAccountChannelsPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView orderLabelText;

  /**
   * The fields are set once from views that were already located; the constructor does no lookup
   * or check of its own.
   */
  public ItemAccountChannelsPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull TextView commentText, @NonNull TextView dateText,
      @NonNull TextView orderLabelText) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.commentText = commentText;
    this.dateText = dateText;
    this.orderLabelText = orderLabelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountChannelsPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountChannelsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The row is added to it below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_account_channels_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountChannelsPasswordBinding bind(@NonNull View rootView) {
    // Required children are checked in order; the first missing one is reported.
    int id;
    // The lookups run top to bottom: deleteImage, commentText, dateText, orderLabelText. A break
    // leaves id pointing at the one that failed.
    missingId: {
      id = R.id.imageViewDelete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.textViewComment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.textViewOrderLabel;
      TextView orderLabelText = ViewBindings.findChildViewById(rootView, id);
      if (orderLabelText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root of any other class throws
      // ClassCastException here.
      return new ItemAccountChannelsPasswordBinding((ConstraintLayout) rootView, deleteImage,
          commentText, dateText, orderLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
