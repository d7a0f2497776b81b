/*
 * Binds the views of the item_image_message layout into one object of typed, final references, so
 * callers can reach them without repeated lookups. Both inflate methods create the view tree and
 * end in bind, and a caller can also pass an already inflated root to bind directly. bind looks up
 * sixteen child ids in a fixed order and throws on the first one that is absent. Only fourteen of
 * the found views, plus the root, are kept in fields. The root must be a FrameLayout, and it is
 * cast only after every lookup has succeeded.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the view
 * tree it was built from.
 */
public final class ItemImageMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot. When bind builds the binding, every other field is a view found beneath
   * this root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutImage;

  @NonNull
  public final ConstraintLayout constraintLayoutImageMessage;

  @NonNull
  public final ProgressBar downloading;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBinaryDownloadState;

  @NonNull
  public final FrameLayout imageProgressLayout;

  @NonNull
  public final ImageView imageViewConfirmation;

  @NonNull
  public final ImageView imageViewEncryptionStatus;

  @NonNull
  public final ImageView imageViewMessageStatus;

  @NonNull
  public final RadioButton radioButtonMiltiSelect;

  @NonNull
  public final TextView textViewConfirmation;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final LinearLayout tvMessageLL;

  @NonNull
  public final TextView tvSender;

  public ItemImageMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayoutImage,
      @NonNull ConstraintLayout constraintLayoutImageMessage, @NonNull ProgressBar downloading,
      @NonNull ImageView image, @NonNull ImageView imageBinaryDownloadState,
      @NonNull FrameLayout imageProgressLayout, @NonNull ImageView imageViewConfirmation,
      @NonNull ImageView imageViewEncryptionStatus, @NonNull ImageView imageViewMessageStatus,
      @NonNull RadioButton radioButtonMiltiSelect, @NonNull TextView textViewConfirmation,
      @NonNull TextView textViewDate, @NonNull LinearLayout tvMessageLL,
      @NonNull TextView tvSender) {
    this.rootView = rootView;
    this.constraintLayoutImage = constraintLayoutImage;
    this.constraintLayoutImageMessage = constraintLayoutImageMessage;
    this.downloading = downloading;
    this.image = image;
    this.imageBinaryDownloadState = imageBinaryDownloadState;
    this.imageProgressLayout = imageProgressLayout;
    this.imageViewConfirmation = imageViewConfirmation;
    this.imageViewEncryptionStatus = imageViewEncryptionStatus;
    this.imageViewMessageStatus = imageViewMessageStatus;
    this.radioButtonMiltiSelect = radioButtonMiltiSelect;
    this.textViewConfirmation = textViewConfirmation;
    this.textViewDate = textViewDate;
    this.tvMessageLL = tvMessageLL;
    this.tvSender = tvSender;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The same FrameLayout that bind cast and stored, returned as a plain View to satisfy the
    // interface.
    return rootView;
  }

  @NonNull
  public static ItemImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout params declared on the XML root are not generated, and the
    // result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToRoot false lets the inflater build layout params that
    // suit that parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.item_image_message, parent, false);
    // When attachToParent is true, parent must be non-null; with null, addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes to id before its lookup, so after a break id names exactly the missing
    // view. The block can only be left through a break, because its last statement returns.
    missingId: {
      id = R.id.constraintLayout_image;
      // findChildViewById also returns null when rootView is not a ViewGroup, so a root without
      // children fails here, at the first lookup.
      ConstraintLayout constraintLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutImage == null) {
        break missingId;
      }

      id = R.id.constraintLayout_imageMessage;
      ConstraintLayout constraintLayoutImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutImageMessage == null) {
        break missingId;
      }

      id = R.id.downloading;
      ProgressBar downloading = ViewBindings.findChildViewById(rootView, id);
      if (downloading == null) {
        break missingId;
      }

      id = com.norvivex.flex.novatek.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageBinaryDownloadState;
      ImageView imageBinaryDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (imageBinaryDownloadState == null) {
        break missingId;
      }

      id = R.id.imageProgressLayout;
      FrameLayout imageProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressLayout == null) {
        break missingId;
      }

      // Looked up only to require that it exists. The found view is not passed to the constructor,
      // yet removing it from the layout still makes bind throw.
      id = R.id.imageView_chatStatus;
      ImageView imageViewChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChatStatus == null) {
        break missingId;
      }

      id = R.id.imageView_confirmation;
      ImageView imageViewConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewConfirmation == null) {
        break missingId;
      }

      id = R.id.imageView_encryptionStatus;
      ImageView imageViewEncryptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEncryptionStatus == null) {
        break missingId;
      }

      id = R.id.imageView_messageStatus;
      ImageView imageViewMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMessageStatus == null) {
        break missingId;
      }

      id = R.id.radioButtonMiltiSelect;
      RadioButton radioButtonMiltiSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMiltiSelect == null) {
        break missingId;
      }

      id = R.id.textView_confirmation;
      TextView textViewConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (textViewConfirmation == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      // Like the chat status view, this one is required but not kept in any field.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageLL;
      LinearLayout tvMessageLL = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLL == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, but only after all sixteen
      // lookups succeed, so a missing child is reported first. Arguments must follow the
      // constructor's parameter order. Many of them share the types ImageView or TextView, so
      // swapping two would still compile and bind the wrong views.
      return new ItemImageMessageBinding((FrameLayout) rootView, constraintLayoutImage,
          constraintLayoutImageMessage, downloading, image, imageBinaryDownloadState,
          imageProgressLayout, imageViewConfirmation, imageViewEncryptionStatus,
          imageViewMessageStatus, radioButtonMiltiSelect, textViewConfirmation, textViewDate,
          tvMessageLL, tvSender);
    }
    // getResourceName turns the int id into a readable package:type/entry name; for example, a
    // layout lacking tvSender gives a name ending in id/tvSender. It throws
    // Resources.NotFoundException instead if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is what callers see for any missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
