/*
 * Binds the views of the activity_video_norvivex layout to typed fields, so callers can reach them
 * without repeated lookups. inflate builds the view tree without attaching it, adds it to a parent
 * only when asked, and then hands the root to bind. bind looks up each required child by id in a
 * fixed order. It either returns a binding holding the views or throws, naming the first id it
 * could not find. Two lookups are optional and never fail the bind, and two required views are
 * checked but not kept in fields. All fields are final, so one binding always describes one view
 * tree.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.novatek.R;
import com.norvivex.libcapture.NorvivexCapture2View;

/**
 * Holds the views of the activity_video_norvivex layout. Every field except constraintLayout was
 * found by id in bind(); constraintLayout holds the root view itself, not the view with id
 * constraintLayout.
 */
public final class ActivityVideoNorvivexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id camera_on_of_button, so search for that id, not the field name, when tracing this
   * view in the layout.
   */
  @NonNull
  public final ImageView cameraOnOffButton;

  @NonNull
  public final ImageView cameraSwitchButton;

  @NonNull
  public final NorvivexCapture2View captureView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView flashOnOffButton;

  /**
   * Spelled flashOnOfLayout, unlike the constructor parameter flashOnOffLayout; it holds the view
   * with id flash_on_of_layout.
   */
  @NonNull
  public final ConstraintLayout flashOnOfLayout;

  @NonNull
  public final LinearLayout debugHintContainer;

  /**
   * Required by bind even though its type is ConstraintLayout, so a layout where this id names a
   * different view type will not work with this field.
   */
  @NonNull
  public final ConstraintLayout localVideoActionFab;

  @NonNull
  public final ConstraintLayout muteActionFab;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final NorvivexVideoPlayerWrapper playerView;

  /**
   * Holds the view with id ptv_ptt_background_cancel, which reaches the constructor as the
   * parameter pttBackgroundCancel.
   */
  @NonNull
  public final ImageView ptvPttBackgroundCancel;

  @NonNull
  public final ConstraintLayout switchCameraActionFab;

  @NonNull
  public final ConstraintLayout switchPhoneActionFab;

  @NonNull
  public final ImageView switchPhoneIcon;

  /**
   * Stores each view as given, with no checks. Several parameters share a type (six ImageView,
   * five ConstraintLayout), so swapping two arguments still compiles and assigns the wrong view.
   */
  public ActivityVideoNorvivexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraOnOffButton,
      @NonNull ImageView cameraSwitchButton, @NonNull NorvivexCapture2View captureView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView flashOnOffButton,
      @NonNull ConstraintLayout flashOnOffLayout, @NonNull LinearLayout debugHintContainer,
      @NonNull ConstraintLayout localVideoActionFab, @NonNull ConstraintLayout muteActionFab,
      @NonNull ImageView muteIcon,
      @NonNull NorvivexVideoPlayerWrapper playerView, @NonNull ImageView pttBackgroundCancel,
      @NonNull ConstraintLayout switchCameraActionFab,
      @NonNull ConstraintLayout switchPhoneActionFab,
      @NonNull ImageView switchPhoneIcon) {
    this.rootView = rootView;
    this.cameraOnOffButton = cameraOnOffButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.captureView = captureView;
    this.constraintLayout = constraintLayout;
    this.flashOnOffButton = flashOnOffButton;
    this.flashOnOfLayout = flashOnOffLayout;
    this.debugHintContainer = debugHintContainer;
    this.localVideoActionFab = localVideoActionFab;
    this.muteActionFab = muteActionFab;
    this.muteIcon = muteIcon;
    this.playerView = playerView;
    this.ptvPttBackgroundCancel = pttBackgroundCancel;
    this.switchCameraActionFab = switchCameraActionFab;
    this.switchPhoneActionFab = switchPhoneActionFab;
    this.switchPhoneIcon = switchPhoneIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same object that bind received, so for an inflated binding this is the top-level
    // ConstraintLayout of the tree.
    return rootView;
  }

  @NonNull
  public static ActivityVideoNorvivexBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, leaving id set to the
    // id just tried. For example, if camera_on_of_button and camera_switch_button are present but
    // captureView is absent, id holds R.id.captureView when the exception below is built. Later
    // missing views go unreported because checking stops there.
    missingId: {
      id = R.id.camera_on_of_button;
      ImageView cameraOnOffButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnOffButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageView cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.captureView;
      NorvivexCapture2View captureView = ViewBindings.findChildViewById(rootView, id);
      if (captureView == null) {
        break missingId;
      }

      // Optional view: looked up but not required
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);

      // Throws ClassCastException if the inflated root is not a ConstraintLayout. It runs only
      // after the first three required views are found, so a missing one of those is reported
      // before any cast failure.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.flash_on_of_button;
      ImageView flashOnOffButton = ViewBindings.findChildViewById(rootView, id);
      if (flashOnOffButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_layout;
      ConstraintLayout flashOnOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashOnOffLayout == null) {
        break missingId;
      }

      id = R.id.imageViewDorreTixCancel;
      ImageView imageViewDorreTixCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDorreTixCancel == null) {
        break missingId;
      }

      // The id llDebugHintContainer becomes the field debugHintContainer; the ll prefix is
      // dropped.
      id = R.id.llDebugHintContainer;
      LinearLayout debugHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugHintContainer == null) {
        break missingId;
      }

      id = R.id.localVideoActionFab;
      ConstraintLayout localVideoActionFab = ViewBindings.findChildViewById(rootView, id);
      if (localVideoActionFab == null) {
        break missingId;
      }

      id = R.id.muteActionFab;
      ConstraintLayout muteActionFab = ViewBindings.findChildViewById(rootView, id);
      if (muteActionFab == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.playerView;
      NorvivexVideoPlayerWrapper playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.ptv_ptt_background_cancel;
      ImageView pttBackgroundCancel = ViewBindings.findChildViewById(rootView, id);
      if (pttBackgroundCancel == null) {
        break missingId;
      }

      id = R.id.switchCameraActionFab;
      ConstraintLayout switchCameraActionFab = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraActionFab == null) {
        break missingId;
      }

      id = R.id.switchPhoneActionFab;
      ConstraintLayout switchPhoneActionFab = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneActionFab == null) {
        break missingId;
      }

      id = R.id.switch_phone_icon;
      ImageView switchPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneIcon == null) {
        break missingId;
      }

      // This view is required but not stored, the same as imageViewDorreTixCancel.
      id = R.id.tvNorvivexCaptureDebugHint;
      TextView tvNorvivexCaptureDebugHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNorvivexCaptureDebugHint == null) {
        break missingId;
      }

      // Optional view: looked up but not required
      TextView videoStatusTextView = ViewBindings.findChildViewById(rootView, R.id.videoStatusTextView);

      // Reached only when every required lookup succeeded. Argument order must match the
      // constructor exactly, and the root appears twice: once cast as rootView and again as
      // rootLayout.
      return new ActivityVideoNorvivexBinding((ConstraintLayout) rootView, cameraOnOffButton,
          cameraSwitchButton, captureView, rootLayout, flashOnOffButton, flashOnOffLayout,
          debugHintContainer, localVideoActionFab, muteActionFab, muteIcon, playerView,
          pttBackgroundCancel, switchCameraActionFab, switchPhoneActionFab, switchPhoneIcon);
    }
    // getResourceName turns the int id into its full resource name, of the form package:id/entry.
    // It throws Resources.NotFoundException if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate methods never hand back a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityVideoNorvivexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoNorvivexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below makes inflate return the new root. With true,
    // LayoutInflater.inflate would return parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_video_norvivex, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
