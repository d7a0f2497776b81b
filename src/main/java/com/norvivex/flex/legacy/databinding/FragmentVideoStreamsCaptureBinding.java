/*
 * Holds typed references to seven views of an inflated capture layout: the ConstraintLayout root,
 * a ConnectedUsersButton, four ImageViews and a NorvivexCapture2View. Each inflate overload
 * inflates fragment_video_streams_capture, optionally attaches it, and passes the root to bind.
 * bind searches nine child ids in a fixed order and throws a NullPointerException naming the first
 * one missing, so a binding it returns has every field non-null. The loudspeaker image, mic image
 * and control panel layout must be present but are not kept as fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.novatek.R;
import com.norvivex.libcapture.NorvivexCapture2View;

/**
 * All fields are final and set once by the constructor, so a binding keeps pointing at the same
 * view instances for its whole life.
 */
public final class FragmentVideoStreamsCaptureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConnectedUsersButton displayUserlistButton;

  @NonNull
  public final ImageView imageViewCallCancel;

  @NonNull
  public final ImageView imageViewCameraState;

  @NonNull
  public final ImageView imageViewChangeCameraState;

  @NonNull
  public final ImageView imageViewFlashState;

  @NonNull
  public final NorvivexCapture2View videoViewCapture;

  /**
   * Stores the references exactly as given, without checks. A caller other than bind must supply
   * views that really belong to the given root.
   */
  public FragmentVideoStreamsCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConnectedUsersButton displayUserlistButton, @NonNull ImageView imageViewCallCancel,
      @NonNull ImageView imageViewCameraState, @NonNull ImageView imageViewChangeCameraState,
      @NonNull ImageView imageViewFlashState, @NonNull NorvivexCapture2View videoViewCapture) {
    this.rootView = rootView;
    this.displayUserlistButton = displayUserlistButton;
    this.imageViewCallCancel = imageViewCallCancel;
    this.imageViewCameraState = imageViewCameraState;
    this.imageViewChangeCameraState = imageViewChangeCameraState;
    this.imageViewFlashState = imageViewFlashState;
    this.videoViewCapture = videoViewCapture;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoStreamsCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoStreamsCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while bind still
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_video_streams_capture, parent, false);
    // With attachToParent true, parent must be non-null, or addView fails on a null reference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoStreamsCaptureBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing child is reported.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so breaking out leaves id naming the first view that
    // came back null. For example, if only the flash image is absent, the first four lookups
    // succeed and id holds R.id.imageViewFlashState.
    missingId: {
      id = R.id.display_userlist_button;
      ConnectedUsersButton displayUserlistButton = ViewBindings.findChildViewById(rootView, id);
      if (displayUserlistButton == null) {
        break missingId;
      }

      id = R.id.imageViewCallCancel;
      ImageView imageViewCallCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCallCancel == null) {
        break missingId;
      }

      id = R.id.imageViewCameraState;
      ImageView imageViewCameraState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCameraState == null) {
        break missingId;
      }

      id = R.id.imageViewChangeCameraState;
      ImageView imageViewChangeCameraState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChangeCameraState == null) {
        break missingId;
      }

      id = R.id.imageViewFlashState;
      ImageView imageViewFlashState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlashState == null) {
        break missingId;
      }

      // This lookup and the next two only check presence; their results are not passed to the
      // constructor.
      id = R.id.imageViewLoudspeaker;
      ImageView imageViewLoudspeaker = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLoudspeaker == null) {
        break missingId;
      }

      id = R.id.imageViewMicState;
      ImageView imageViewMicState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMicState == null) {
        break missingId;
      }

      id = R.id.linearLayoutControlPanel;
      LinearLayout linearLayoutControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutControlPanel == null) {
        break missingId;
      }

      id = R.id.videoViewCapture;
      NorvivexCapture2View videoViewCapture = ViewBindings.findChildViewById(rootView, id);
      if (videoViewCapture == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentVideoStreamsCaptureBinding(rootLayout,
          displayUserlistButton, imageViewCallCancel, imageViewCameraState,
          imageViewChangeCameraState, imageViewFlashState, videoViewCapture);
    }
    // getResourceName turns the numeric id into its package:type/entry form, giving a readable
    // message such as one ending in id/videoViewCapture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
