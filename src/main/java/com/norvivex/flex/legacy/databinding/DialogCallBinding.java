/*
 * Binds the call dialog layout, a ConstraintLayout holding accept and decline button cards, an
 * icon and two text views, to typed fields. bind checks ten child IDs in a fixed order and keeps
 * six references; the barrier, the frame and three of the images only have to exist. The first
 * missing view stops the lookup with a NullPointerException naming its ID, and the inflate
 * overloads just create the view and delegate to bind.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogCallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the accept button card, which the constructor receives as acceptButtonRoot.
   */
  @NonNull
  public final CardView cardViewAcceptButtonRoot;

  @NonNull
  public final CardView declineButtonRoot;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView recipientNameText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: titleText comes before recipientNameText, and bind
   * passes them in that order; both are TextView, so swapping the arguments would compile and
   * silently exchange the texts.
   */
  public DialogCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView acceptButtonRoot, @NonNull CardView declineButtonRoot,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView recipientNameText) {
    this.rootView = rootView;
    this.cardViewAcceptButtonRoot = acceptButtonRoot;
    this.declineButtonRoot = declineButtonRoot;
    this.iconImage = iconImage;
    this.recipientNameText = recipientNameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater returns the inflated root with
    // layout params from parent; attachment happens below only when requested and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The barrier is looked up only to require its presence in the layout; it is not stored.
      id = R.id.barrierButtons;
      Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.cardViewAcceptButtonRoot;
      CardView acceptButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (acceptButtonRoot == null) {
        break missingId;
      }

      id = R.id.cardViewDeclineButtonRoot;
      CardView declineButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (declineButtonRoot == null) {
        break missingId;
      }

      // The cast sits after the two card lookups, so a missing card is reported before a wrong
      // root type could throw ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      id = R.id.frameLayoutIconRoot;
      FrameLayout frameLayoutIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutIconRoot == null) {
        break missingId;
      }

      id = R.id.imageViewCallIcon;
      ImageView imageViewCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCallIcon == null) {
        break missingId;
      }

      // Of the four images checked from here, only imageViewIcon is kept, as iconImage.
      id = R.id.imageViewCancelCallIcon;
      ImageView imageViewCancelCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCancelCallIcon == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imageViewIconBackground;
      ImageView imageViewIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconBackground == null) {
        break missingId;
      }

      id = R.id.textViewCallTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textViewRecipientName;
      TextView recipientNameText = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameText == null) {
        break missingId;
      }

      return new DialogCallBinding(rootView_, acceptButtonRoot,
          declineButtonRoot, iconImage, titleText, recipientNameText);
    }
    // If only textViewRecipientName is missing, every earlier lookup succeeds and id still holds
    // that ID when the block is left, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
