/*
 * Wraps the take-picture layout and keeps the root, the capture button, the close button and the
 * preview surface as fields. inflate creates the views from the layout resource and hands the root
 * to bind. bind looks up each required child and throws a NullPointerException with the resource
 * name when one is absent.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityTakePictureUsbCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final SurfaceView preview;

  public ActivityTakePictureUsbCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView captureButton, @NonNull ImageView closeButton,
      @NonNull SurfaceView preview) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.closeButton = closeButton;
    this.preview = preview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePictureUsbCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePictureUsbCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root for bind. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_take_picture_usb_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePictureUsbCameraBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in the order captureBtn, closeBtn, preview. The first absent one is
    // stored and breaks out of the block, so the constructor runs only when all three exist.
    missingId: {
      // Field names differ from the layout IDs: captureButton comes from captureBtn and
      // closeButton from closeBtn.
      ImageView captureButton = ViewBindings.findChildViewById(rootView, R.id.captureBtn);
      if (captureButton == null) {
        id = R.id.captureBtn;
        break missingId;
      }

      ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
      if (closeButton == null) {
        id = R.id.closeBtn;
        break missingId;
      }

      SurfaceView preview = ViewBindings.findChildViewById(rootView, R.id.preview);
      if (preview == null) {
        id = R.id.preview;
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityTakePictureUsbCameraBinding((ConstraintLayout) rootView, captureButton,
          closeButton, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
