/*
 * Holds typed references into a message row inflated from item_text_message, whose root is a
 * FrameLayout. The row offers images for status and confirmation, the message container, a
 * multi-select radio, and text for date, confirmation and sender. Both inflate overloads route
 * through bind. bind looks up eleven IDs one after another and stops at the first absent one with
 * a NullPointerException naming it. chat_status and tvMessage are required, yet only the other
 * nine children and the root are kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemTextMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewConfirmation;

  @NonNull
  public final ImageView imageViewStatus;

  /**
   * Assigned from a lookup into a ConstraintLayout variable, so the view carrying this ID must be
   * that type.
   */
  @NonNull
  public final ConstraintLayout llMessageView;

  /**
   * bind assigns this to an ImageView, so the layout element with this ID has to be an ImageView
   * or subclass.
   */
  @NonNull
  public final ImageView llStatusContainer;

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

  /**
   * No checks here; references come in already verified when the caller is bind.
   */
  public ItemTextMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewConfirmation, @NonNull ImageView imageViewStatus,
      @NonNull ConstraintLayout llMessageView, @NonNull ImageView llStatusContainer,
      @NonNull RadioButton radioButtonMiltiSelect, @NonNull TextView textViewConfirmation,
      @NonNull TextView textViewDate, @NonNull LinearLayout tvMessageLL,
      @NonNull TextView tvSender) {
    this.rootView = rootView;
    this.imageViewConfirmation = imageViewConfirmation;
    this.imageViewStatus = imageViewStatus;
    this.llMessageView = llMessageView;
    this.llStatusContainer = llStatusContainer;
    this.radioButtonMiltiSelect = radioButtonMiltiSelect;
    this.textViewConfirmation = textViewConfirmation;
    this.textViewDate = textViewDate;
    this.tvMessageLL = tvMessageLL;
    this.tvSender = tvSender;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent for layout params but attachToParent false, then adds the root itself
   * only on request; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ItemTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextMessageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null result breaks here with id left at the failing view. For example, a layout with
    // every view except imageView_status and tvSender reports imageView_status.
    missingId: {
      // Checked for presence only; the found view is not stored.
      id = R.id.chat_status;
      ImageView chatStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatStatus == null) {
        break missingId;
      }

      id = R.id.imageView_confirmation;
      ImageView imageViewConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewConfirmation == null) {
        break missingId;
      }

      id = R.id.imageView_status;
      ImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.llMessageView;
      ConstraintLayout llMessageView = ViewBindings.findChildViewById(rootView, id);
      if (llMessageView == null) {
        break missingId;
      }

      id = R.id.llStatusContainer;
      ImageView llStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStatusContainer == null) {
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

      // Verified and then discarded, so the message text view has no field and must be found from
      // getRoot.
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

      // The FrameLayout cast runs only after all eleven lookups succeed, so a wrongly typed root
      // surfaces as a ClassCastException rather than a missing-ID error.
      return new ItemTextMessageBinding((FrameLayout) rootView, imageViewConfirmation,
          imageViewStatus, llMessageView, llStatusContainer, radioButtonMiltiSelect,
          textViewConfirmation, textViewDate, tvMessageLL, tvSender);
    }
    // Builds the exception message from the resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
