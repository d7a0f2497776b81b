/*
 * Binds the broadcast call screen layout. inflate builds the tree from
 * R.layout.fragment_broadcast_call. bind finds the required children under the root and throws a
 * NullPointerException at the first one absent. The found views go into public final fields of a
 * holder, which also exposes the root through getRoot. The icon frame, the circle image and the
 * cancel-call icon must exist but are not kept. The root must be a ConstraintLayout, and it serves
 * as both rootLayout and contentLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.broadcast_call.view.UsersButtonView;
import com.norvivex.flex.novatek.R;

public final class FragmentBroadcastCallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by id btnPtt. Its type is ConstraintLayout, not Button, so callers handle it as a
   * layout.
   */
  @NonNull
  public final ConstraintLayout pttButton;

  @NonNull
  public final CardView cancelCard;

  /**
   * Same object as rootLayout, because bind casts the root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView lastTalkingUserText;

  @NonNull
  public final UsersButtonView usersButtonView;

  /**
   * Stores the views in the order bind passes them and does no checks of its own.
   */
  public FragmentBroadcastCallBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout pttButton, @NonNull CardView cancelCard,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView callIcon,
      @NonNull TextView lastTalkingUserText, @NonNull UsersButtonView usersButtonView) {
    this.rootLayout = rootLayout;
    this.pttButton = pttButton;
    this.cancelCard = cancelCard;
    this.contentLayout = contentLayout;
    this.callIcon = callIcon;
    this.lastTalkingUserText = lastTalkingUserText;
    this.usersButtonView = usersButtonView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentBroadcastCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than parent, which bind
    // expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_broadcast_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnPtt first, then the cancel card, and only then casts the root, so a root of the
   * wrong type is caught only after those two lookups succeed. Example: with btnPtt present and
   * cardView_broadcastCall_cancel absent, the block exits with id set to the card's id, and the
   * message names it.
   */
  @NonNull
  public static FragmentBroadcastCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnPtt;
      ConstraintLayout pttButton = ViewBindings.findChildViewById(rootView, id);
      if (pttButton == null) {
        break missingId;
      }

      id = R.id.cardView_broadcastCall_cancel;
      CardView cancelCard = ViewBindings.findChildViewById(rootView, id);
      if (cancelCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.frameLayout_icon;
      // Looked up only so the layout must contain it; it is not stored, and neither are the circle
      // image or the cancel-call icon.
      FrameLayout frameLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutIcon == null) {
        break missingId;
      }

      id = R.id.imageView_broadcastCall_circle;
      ImageView imageViewBroadcastCallCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBroadcastCallCircle == null) {
        break missingId;
      }

      id = R.id.imageView_broadcastCall_icon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.imageViewCancelCallIcon;
      ImageView imageViewCancelCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCancelCallIcon == null) {
        break missingId;
      }

      id = R.id.textView_broadcastCall_lastTalkingUser;
      TextView lastTalkingUserText = ViewBindings.findChildViewById(rootView, id);
      if (lastTalkingUserText == null) {
        break missingId;
      }

      id = R.id.usersButtonView_broadcastCall;
      UsersButtonView usersButtonView = ViewBindings.findChildViewById(rootView, id);
      if (usersButtonView == null) {
        break missingId;
      }

      return new FragmentBroadcastCallBinding((ConstraintLayout) rootView, pttButton, cancelCard,
          contentLayout, callIcon, lastTalkingUserText, usersButtonView);
    }
    // Resolves the id of the first absent view to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
