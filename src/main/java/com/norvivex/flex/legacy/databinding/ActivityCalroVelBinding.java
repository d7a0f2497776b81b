/*
 * Binds the views of the activity_fdx_call layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. A
 * caller that already has an inflated tree can call bind directly. bind finds each required child
 * by id, casts the root to ConstraintLayout and builds the binding. The first required child it
 * cannot find ends binding with a NullPointerException that names that id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.fdx_call.presentation.user_list.ConnectedUsersButton;
import com.norvivex.flex.novatek.R;

public final class ActivityCalroVelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConnectedUsersButton callUsersButton;

  @NonNull
  public final CardView cancelButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final TextView lastTalkingUser;

  @NonNull
  public final ImageView speakerIcon;

  /**
   * The parameter order differs from the field order: contentLayout comes before cancelButton, and
   * speakerIcon before lastTalkingUser. Callers must follow this signature, not the field list.
   */
  public ActivityCalroVelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConnectedUsersButton callUsersButton, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView cancelButton, @NonNull ImageView micIcon,
      @NonNull ImageView speakerIcon, @NonNull TextView lastTalkingUser) {
    this.rootView = rootView;
    this.callUsersButton = callUsersButton;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.micIcon = micIcon;
    this.lastTalkingUser = lastTalkingUser;
    this.speakerIcon = speakerIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalroVelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalroVelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout params, and
    // attaching is done by hand below. parent must be non-null whenever attachToParent is true, or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_fdx_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalroVelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.connectedUsersButton_calroVel_callUsers;
      ConnectedUsersButton callUsersButton = ViewBindings.findChildViewById(rootView, R.id.connectedUsersButton_calroVel_callUsers);
      if (callUsersButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout. This cast runs only
      // after the users button has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.imageButton_calroVel_cancel;
      CardView cancelButton = ViewBindings.findChildViewById(rootView, R.id.imageButton_calroVel_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.imageViewCancelCallIcon;
      // This icon must exist for binding to succeed, but it is not kept in the binding.
      ImageView imageViewCancelCallIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewCancelCallIcon);
      if (imageViewCancelCallIcon == null) {
        break missingId;
      }

      id = R.id.imageView_calroVel_mic;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, R.id.imageView_calroVel_mic);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.imageView_calroVel_speaker;
      ImageView speakerIcon = ViewBindings.findChildViewById(rootView, R.id.imageView_calroVel_speaker);
      if (speakerIcon == null) {
        break missingId;
      }

      id = R.id.textView_calroVel_lastTalkingUser;
      TextView lastTalkingUser = ViewBindings.findChildViewById(rootView, R.id.textView_calroVel_lastTalkingUser);
      if (lastTalkingUser == null) {
        break missingId;
      }

      return new ActivityCalroVelBinding(contentLayout, callUsersButton, contentLayout,
          cancelButton, micIcon, speakerIcon, lastTalkingUser);
    }
    // id still holds the last value assigned before the break. A missing cancel button therefore
    // gives a message of the form "Missing required view with ID:
    // package:id/imageButton_calroVel_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
