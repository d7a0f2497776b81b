/*
 * Binds the activity_emergency_video layout, rooted at a ConstraintLayout, to typed fields. The
 * fields are the camera, camera-switch and flash buttons, the disconnected overlay, the user card,
 * the action button row and the capture view. inflate creates the tree and hands its root to bind.
 * bind checks ten children in a fixed order and builds the binding only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first missing id. ivDisconnected,
 * tvDisconnectedText and tvText must exist but are not kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;
import com.norvivex.libcapture.NorvivexCapture2View;

public final class ActivityEmergencyVideoBinding implements ViewBinding {
  /**
   * The layout root itself. clDisconnectedOverlay is a separate child found by its own id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDisconnectedOverlay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton btnCamera;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton btnCameraSwitch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton btnFlash;

  @NonNull
  public final CardView cvUserButton;

  @NonNull
  public final LinearLayout llActionButtons;

  @NonNull
  public final NorvivexCapture2View videoViewCapture;

  /**
   * The parameter order differs from the field order: clDisconnectedOverlay follows the three
   * buttons here but is the first field declared after rootView.
   */
  public ActivityEmergencyVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageButton btnCamera,
      @NonNull androidx.appcompat.widget.AppCompatImageButton btnCameraSwitch,
      @NonNull androidx.appcompat.widget.AppCompatImageButton btnFlash,
      @NonNull ConstraintLayout clDisconnectedOverlay, @NonNull CardView cvUserButton,
      @NonNull LinearLayout llActionButtons, @NonNull NorvivexCapture2View videoViewCapture) {
    this.rootView = rootView;
    this.clDisconnectedOverlay = clDisconnectedOverlay;
    this.btnCamera = btnCamera;
    this.btnCameraSwitch = btnCameraSwitch;
    this.btnFlash = btnFlash;
    this.cvUserButton = cvUserButton;
    this.llActionButtons = llActionButtons;
    this.videoViewCapture = videoViewCapture;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent contributes only layout params. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_emergency_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // btnCamera is checked first. When it is missing, its id is reported even if later children
      // are missing as well.
      id = R.id.btnCamera;
      androidx.appcompat.widget.AppCompatImageButton btnCamera = ViewBindings.findChildViewById(rootView, R.id.btnCamera);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnCameraSwitch;
      androidx.appcompat.widget.AppCompatImageButton btnCameraSwitch = ViewBindings.findChildViewById(rootView, R.id.btnCameraSwitch);
      if (btnCameraSwitch == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      androidx.appcompat.widget.AppCompatImageButton btnFlash = ViewBindings.findChildViewById(rootView, R.id.btnFlash);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.clDisconnectedOverlay;
      ConstraintLayout clDisconnectedOverlay = ViewBindings.findChildViewById(rootView, R.id.clDisconnectedOverlay);
      if (clDisconnectedOverlay == null) {
        break missingId;
      }

      id = R.id.cvUserButton;
      CardView cvUserButton = ViewBindings.findChildViewById(rootView, R.id.cvUserButton);
      if (cvUserButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This cast is reached only
      // after the first five lookups succeed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.ivDisconnected;
      // Must be present for binding to succeed, but it is not passed to the constructor. The same
      // holds for tvDisconnectedText and tvText.
      AppCompatImageView ivDisconnected = ViewBindings.findChildViewById(rootView, R.id.ivDisconnected);
      if (ivDisconnected == null) {
        break missingId;
      }

      id = R.id.llActionButtons;
      LinearLayout llActionButtons = ViewBindings.findChildViewById(rootView, R.id.llActionButtons);
      if (llActionButtons == null) {
        break missingId;
      }

      id = R.id.tvDisconnectedText;
      TextView tvDisconnectedText = ViewBindings.findChildViewById(rootView, R.id.tvDisconnectedText);
      if (tvDisconnectedText == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tvText);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.videoViewCapture;
      NorvivexCapture2View videoViewCapture = ViewBindings.findChildViewById(rootView, R.id.videoViewCapture);
      if (videoViewCapture == null) {
        break missingId;
      }

      // root is the same object as rootView, cast once above.
      return new ActivityEmergencyVideoBinding(root, btnCamera, btnCameraSwitch, btnFlash,
          clDisconnectedOverlay, cvUserButton, llActionButtons, videoViewCapture);
    }
    // Converts the id of the first missing child to its package:type/entry name. A missing
    // videoViewCapture, for example, yields "Missing required view with ID:
    // package:id/videoViewCapture".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
