/*
 * Binds the fragment_remote_video_control_capture layout, whose root must be a ConstraintLayout.
 * inflate creates the tree and bind checks thirteen child IDs, but only six of those views are
 * kept, together with the root, in final fields. The rest, such as camera_on_of_layout, the
 * imageView entries, switch_camera_layout, tvText and videoViewContainer, are required to be
 * present yet are not reachable from the binding.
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

import com.norvivex.flex.novatek.R;
import com.norvivex.libcapture.NorvivexCapture2View;

public final class FragmentRemoteVideoControlCaptureBinding implements ViewBinding {
  /**
   * The layout root. bind calls it cameraControl and passes it as this argument.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with ID camera_on_of_button; the field spells the name differently from
   * the ID.
   */
  @NonNull
  public final ImageView cameraOnOffButton;

  @NonNull
  public final ImageView cameraSwitchButton;

  @NonNull
  public final CardView cvUserButton;

  @NonNull
  public final ImageView flashOnOffButton;

  /**
   * Filled from the flash_on_of_layout view.
   */
  @NonNull
  public final ConstraintLayout flashOnOffLayout;

  /**
   * The view with ID videoViewCapture must be a NorvivexCapture2View, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final NorvivexCapture2View videoViewCapture;

  /**
   * The parameter order matches the field order, and the three ImageView arguments can be swapped
   * without a compile error.
   */
  public FragmentRemoteVideoControlCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraOnOffButton, @NonNull ImageView cameraSwitchButton,
      @NonNull CardView cvUserButton, @NonNull ImageView flashOnOffButton,
      @NonNull ConstraintLayout flashOnOffLayout, @NonNull NorvivexCapture2View videoViewCapture) {
    this.rootView = rootView;
    this.cameraOnOffButton = cameraOnOffButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.cvUserButton = cvUserButton;
    this.flashOnOffButton = flashOnOffButton;
    this.flashOnOffLayout = flashOnOffLayout;
    this.videoViewCapture = videoViewCapture;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteVideoControlCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses attachToRoot false and attaches manually only when attachToParent is true; the
   * children are validated afterward by bind either way.
   */
  @NonNull
  public static FragmentRemoteVideoControlCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remote_video_control_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding once all thirteen lookups succeed, otherwise throws naming the first missing
   * ID.
   */
  @NonNull
  public static FragmentRemoteVideoControlCaptureBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.camera_on_of_button;
      ImageView cameraOnOfButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnOfButton == null) {
        break missingId;
      }

      // Checked for presence only: the found layout is dropped, but its absence still makes bind
      // fail.
      id = R.id.camera_on_of_layout;
      ConstraintLayout cameraOnOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnOfLayout == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageView cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.cvUserButton;
      CardView cvUserButton = ViewBindings.findChildViewById(rootView, id);
      if (cvUserButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_button;
      ImageView flashOnOfButton = ViewBindings.findChildViewById(rootView, id);
      if (flashOnOfButton == null) {
        break missingId;
      }

      id = R.id.flash_on_of_layout;
      ConstraintLayout flashOnOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashOnOfLayout == null) {
        break missingId;
      }

      // Casting here means a root of another type throws ClassCastException, not the missing-view
      // error, after the first six lookups have passed.
      ConstraintLayout cameraControl = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.switch_camera_layout;
      ConstraintLayout switchCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraLayout == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.videoViewCapture;
      NorvivexCapture2View videoViewCapture = ViewBindings.findChildViewById(rootView, id);
      if (videoViewCapture == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Field names say OnOff where the IDs say on_of: cameraOnOfButton becomes cameraOnOffButton,
      // flashOnOfButton becomes flashOnOffButton, and flashOnOfLayout becomes flashOnOffLayout.
      return new FragmentRemoteVideoControlCaptureBinding(cameraControl, cameraOnOfButton,
          cameraSwitchButton, cvUserButton, flashOnOfButton, flashOnOfLayout, videoViewCapture);
    }
    // Example: with tvText missing, ten lookups pass and id is R.id.tvText when the block is left,
    // so the exception message ends with id/tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
