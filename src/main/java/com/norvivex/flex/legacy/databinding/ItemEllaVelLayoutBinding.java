/*
 * Wraps an inflated call-item layout and keeps its child views in final fields, so callers can
 * reach them without looking them up again. The inflate methods load item_ptv_call_layout and pass
 * the root to bind. bind casts the root, looks up each required child by id in a fixed order, and
 * builds the binding only when all of them are found. The first missing child ends the lookups and
 * is reported by resource name in a NullPointerException, so a binding made by bind holds no null
 * view.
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

public final class ItemEllaVelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ImageView videoOffIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final NorvivexVideoPlayerWrapper videoPlayer;

  public ItemEllaVelLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView cameraIcon, @NonNull ImageView micIcon, @NonNull ImageView videoOffIcon,
      @NonNull TextView userName, @NonNull NorvivexVideoPlayerWrapper videoPlayer) {
    this.rootView = rootView;
    this.container = container;
    this.cameraIcon = cameraIcon;
    this.micIcon = micIcon;
    this.videoOffIcon = videoOffIcon;
    this.userName = userName;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEllaVelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEllaVelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params and leaves attaching to
    // the addView below. When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_ptv_call_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEllaVelLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when every child id is present.
    LinearLayout linearLayout = (LinearLayout) rootView;

    // When a required child is missing, id holds the id to report.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // child. For example, if imageViewUserMic is absent, id stays R.id.imageViewUserMic and the
    // later lookups are skipped.
    missingId: {
      id = R.id.constraintLayoutUserVideoPlayer;
      // This ConstraintLayout is only checked for presence; it is not stored in the binding.
      ConstraintLayout constraintLayoutUserVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutUserVideoPlayer == null) {
        break missingId;
      }

      id = R.id.imageViewUserCamera;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.imageViewUserMic;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.imageViewVideoOff;
      ImageView videoOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoOffIcon == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.videoViewPlayer;
      // The found view must be a NorvivexVideoPlayerWrapper, or the assignment throws
      // ClassCastException.
      NorvivexVideoPlayerWrapper videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ItemEllaVelLayoutBinding((LinearLayout) rootView, linearLayout, cameraIcon,
          micIcon, videoOffIcon, userName, videoPlayer);
    }
    // getResourceName turns the int id into its package:type/entry name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
