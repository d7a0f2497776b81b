/*
 * Binds the activity_force_video_norvivex layout, rooted at a ConstraintLayout, to typed fields.
 * These cover the big PTT button group and the camera, flash, mute and phone-switch controls, plus
 * a connected-users button and a talking-user label. They also cover a debug hint container and
 * the capture and player video views. The inflate overloads create the tree and pass its root to
 * bind. bind walks twenty-two child ids in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names it. Otherwise it casts the root and builds the
 * binding from nineteen of those children.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.novatek.R;
import com.norvivex.libcapture.NorvivexCapture2View;

public final class ActivityForceVideoNorvivexBinding implements ViewBinding {
  /**
   * The layout root, which bind obtains by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bigPttButton;

  @NonNull
  public final ImageView cameraOnOffButton;

  @NonNull
  public final ImageView cameraSwitchButton;

  @NonNull
  public final ImageView flashOnOffButton;

  @NonNull
  public final ConstraintLayout flashOnOffLayout;

  @NonNull
  public final LinearLayout llDebugHintContainer;

  @NonNull
  public final ConstraintLayout localVideoActionFab;

  @NonNull
  public final ConstraintLayout muteActionFab;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView ptvPttBackgroundAccept;

  @NonNull
  public final ImageView ptvPttBackgroundCancel;

  @NonNull
  public final ImageView ptvPttImage;

  @NonNull
  public final ConstraintLayout switchCameraActionFab;

  @NonNull
  public final ConstraintLayout switchPhoneActionFab;

  @NonNull
  public final ImageView switchPhoneIcon;

  @NonNull
  public final TextView talkingUser;

  @NonNull
  public final ConnectedUsersButton userListButton;

  @NonNull
  public final NorvivexCapture2View videoViewCapture;

  @NonNull
  public final NorvivexVideoPlayerWrapper videoViewPlayer;

  /**
   * userListButton is the fifth parameter even though it is declared near the end of the fields.
   * Any caller must match this signature exactly, as bind does.
   */
  public ActivityForceVideoNorvivexBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bigPttButton, @NonNull ImageView cameraOnOffButton,
      @NonNull ImageView cameraSwitchButton, @NonNull ConnectedUsersButton userListButton,
      @NonNull ImageView flashOnOffButton,
      @NonNull ConstraintLayout flashOnOffLayout, @NonNull LinearLayout llDebugHintContainer,
      @NonNull ConstraintLayout localVideoActionFab, @NonNull ConstraintLayout muteActionFab,
      @NonNull ImageView muteIcon, @NonNull ImageView ptvPttBackgroundAccept,
      @NonNull ImageView ptvPttBackgroundCancel, @NonNull ImageView ptvPttImage,
      @NonNull ConstraintLayout switchCameraActionFab,
      @NonNull ConstraintLayout switchPhoneActionFab, @NonNull ImageView switchPhoneIcon,
      @NonNull TextView talkingUser,
      @NonNull NorvivexCapture2View videoViewCapture, @NonNull NorvivexVideoPlayerWrapper videoViewPlayer) {
    this.rootView = rootView;
    this.bigPttButton = bigPttButton;
    this.cameraOnOffButton = cameraOnOffButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.flashOnOffButton = flashOnOffButton;
    this.flashOnOffLayout = flashOnOffLayout;
    this.llDebugHintContainer = llDebugHintContainer;
    this.localVideoActionFab = localVideoActionFab;
    this.muteActionFab = muteActionFab;
    this.muteIcon = muteIcon;
    this.ptvPttBackgroundAccept = ptvPttBackgroundAccept;
    this.ptvPttBackgroundCancel = ptvPttBackgroundCancel;
    this.ptvPttImage = ptvPttImage;
    this.switchCameraActionFab = switchCameraActionFab;
    this.switchPhoneActionFab = switchPhoneActionFab;
    this.switchPhoneIcon = switchPhoneIcon;
    this.talkingUser = talkingUser;
    this.userListButton = userListButton;
    this.videoViewCapture = videoViewCapture;
    this.videoViewPlayer = videoViewPlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceVideoNorvivexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceVideoNorvivexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent is used only to derive layout params. Attaching
    // happens by hand below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_force_video_norvivex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceVideoNorvivexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several children are missing, the earliest one
      // listed here is the one reported.
      id = R.id.big_ptt_ptv_button;
      FrameLayout bigPttButton = ViewBindings.findChildViewById(rootView, R.id.big_ptt_ptv_button);
      if (bigPttButton == null) {
        break missingId;
      }

      id = R.id.camera_on_of_button;
      ImageView cameraOnOffButton = ViewBindings.findChildViewById(rootView, R.id.camera_on_of_button);
      if (cameraOnOffButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageView cameraSwitchButton = ViewBindings.findChildViewById(rootView, R.id.camera_switch_button);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.display_userlist_button;
      // This ConnectedUsersButton is the class from the common.view.user_list package. It is found
      // under display_userlist_button and stored as userListButton.
      ConnectedUsersButton userListButton = ViewBindings.findChildViewById(rootView, R.id.display_userlist_button);
      if (userListButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_button;
      ImageView flashOnOffButton = ViewBindings.findChildViewById(rootView, R.id.flash_on_of_button);
      if (flashOnOffButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_layout;
      ConstraintLayout flashOnOffLayout = ViewBindings.findChildViewById(rootView, R.id.flash_on_of_layout);
      if (flashOnOffLayout == null) {
        break missingId;
      }

      id = R.id.imageViewDorreTixCancel;
      // Required for binding to succeed but not stored in any field.
      ImageView imageViewDorreTixCancel = ViewBindings.findChildViewById(rootView, R.id.imageViewDorreTixCancel);
      if (imageViewDorreTixCancel == null) {
        break missingId;
      }

      id = R.id.llDebugHintContainer;
      LinearLayout llDebugHintContainer = ViewBindings.findChildViewById(rootView, R.id.llDebugHintContainer);
      if (llDebugHintContainer == null) {
        break missingId;
      }

      id = R.id.localVideoActionFab;
      ConstraintLayout localVideoActionFab = ViewBindings.findChildViewById(rootView, R.id.localVideoActionFab);
      if (localVideoActionFab == null) {
        break missingId;
      }

      id = R.id.muteActionFab;
      ConstraintLayout muteActionFab = ViewBindings.findChildViewById(rootView, R.id.muteActionFab);
      if (muteActionFab == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, R.id.mute_icon);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_background_accept;
      ImageView ptvPttBackgroundAccept = ViewBindings.findChildViewById(rootView, R.id.ptv_ptt_background_accept);
      if (ptvPttBackgroundAccept == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_background_cancel;
      ImageView ptvPttBackgroundCancel = ViewBindings.findChildViewById(rootView, R.id.ptv_ptt_background_cancel);
      if (ptvPttBackgroundCancel == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_image;
      ImageView ptvPttImage = ViewBindings.findChildViewById(rootView, R.id.ptv_ptt_image);
      if (ptvPttImage == null) {
        break missingId;
      }

      id = R.id.switchCameraActionFab;
      ConstraintLayout switchCameraActionFab = ViewBindings.findChildViewById(rootView, R.id.switchCameraActionFab);
      if (switchCameraActionFab == null) {
        break missingId;
      }

      id = R.id.switchPhoneActionFab;
      ConstraintLayout switchPhoneActionFab = ViewBindings.findChildViewById(rootView, R.id.switchPhoneActionFab);
      if (switchPhoneActionFab == null) {
        break missingId;
      }

      id = R.id.switch_phone_icon;
      ImageView switchPhoneIcon = ViewBindings.findChildViewById(rootView, R.id.switch_phone_icon);
      if (switchPhoneIcon == null) {
        break missingId;
      }

      id = R.id.talkingUser;
      TextView talkingUser = ViewBindings.findChildViewById(rootView, R.id.talkingUser);
      if (talkingUser == null) {
        break missingId;
      }

      id = R.id.tvNorvivexCaptureDebugHint;
      // Must exist like every other child, but it is not stored. Only its container,
      // llDebugHintContainer, is kept.
      TextView tvNorvivexCaptureDebugHint = ViewBindings.findChildViewById(rootView, R.id.tvNorvivexCaptureDebugHint);
      if (tvNorvivexCaptureDebugHint == null) {
        break missingId;
      }

      id = R.id.videoViewCapture;
      NorvivexCapture2View videoViewCapture = ViewBindings.findChildViewById(rootView, R.id.videoViewCapture);
      if (videoViewCapture == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      // Required but not stored. The binding keeps videoViewCapture and videoViewPlayer instead.
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, R.id.videoViewContainer);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.videoViewPlayer;
      NorvivexVideoPlayerWrapper videoViewPlayer = ViewBindings.findChildViewById(rootView, R.id.videoViewPlayer);
      if (videoViewPlayer == null) {
        break missingId;
      }

      // The root cast happens only here, after all twenty-two lookups. A tree with every child
      // present but a non-ConstraintLayout root therefore fails with ClassCastException, not the
      // missing-view error. The arguments must follow the constructor's parameter order.
      return new ActivityForceVideoNorvivexBinding((ConstraintLayout) rootView, bigPttButton,
          cameraOnOffButton, cameraSwitchButton, userListButton, flashOnOffButton, flashOnOffLayout,
          llDebugHintContainer, localVideoActionFab, muteActionFab, muteIcon, ptvPttBackgroundAccept,
          ptvPttBackgroundCancel, ptvPttImage, switchCameraActionFab, switchPhoneActionFab,
          switchPhoneIcon, talkingUser, videoViewCapture, videoViewPlayer);
    }
    // id holds the last id tried. A missing talkingUser, for example, gives "Missing required view
    // with ID: package:id/talkingUser".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
