/*
 * Binds the views of the activity_emergency layout, whose root is a FrameLayout, to typed fields.
 * inflate builds the tree and passes its root to bind. bind looks up twelve children by id in a
 * fixed order and stops at the first one missing, with a NullPointerException that names it.
 * Otherwise it builds the binding from the root and nine of those children. ivDisconnected,
 * linearLayout_emergency_content and tvDisconnectedText must be present but are not stored.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityEmergencyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clDisconnectedOverlay;

  @NonNull
  public final ImageView emergencyIcon;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout frmContent;

  @NonNull
  public final FrameLayout frmEmergencyBottomPtt;

  @NonNull
  public final FrameLayout frmEmergencySidePtt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCancelSent;

  @NonNull
  public final TextView tvDisconnectedStopText;

  @NonNull
  public final TextView tvText;

  /**
   * Stores each argument unchanged. Here the parameter order matches the field declarations, with
   * rootView first and frame fourth.
   */
  public ActivityEmergencyBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clDisconnectedOverlay,
      @NonNull ImageView emergencyIcon, @NonNull FrameLayout frame, @NonNull FrameLayout frmContent,
      @NonNull FrameLayout frmEmergencyBottomPtt, @NonNull FrameLayout frmEmergencySidePtt,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCancelSent,
      @NonNull TextView tvDisconnectedStopText, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clDisconnectedOverlay = clDisconnectedOverlay;
    this.emergencyIcon = emergencyIcon;
    this.frame = frame;
    this.frmContent = frmContent;
    this.frmEmergencyBottomPtt = frmEmergencyBottomPtt;
    this.frmEmergencySidePtt = frmEmergencySidePtt;
    this.progressBar = progressBar;
    this.tvCancelSent = tvCancelSent;
    this.tvDisconnectedStopText = tvDisconnectedStopText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params, and the attach step
    // below is done by hand. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookup order decides only which id is reported. If both clDisconnectedOverlay and
      // tvText are absent, the overlay is named, because it is checked first.
      id = R.id.clDisconnectedOverlay;
      ConstraintLayout clDisconnectedOverlay = ViewBindings.findChildViewById(rootView, R.id.clDisconnectedOverlay);
      if (clDisconnectedOverlay == null) {
        break missingId;
      }

      id = R.id.emergency_icon;
      ImageView emergencyIcon = ViewBindings.findChildViewById(rootView, R.id.emergency_icon);
      if (emergencyIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. It is reached only after the
      // overlay and the emergency icon have been found.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.frmContent;
      FrameLayout frmContent = ViewBindings.findChildViewById(rootView, R.id.frmContent);
      if (frmContent == null) {
        break missingId;
      }

      id = R.id.frmEmergencyBottomPtt;
      FrameLayout frmEmergencyBottomPtt = ViewBindings.findChildViewById(rootView, R.id.frmEmergencyBottomPtt);
      if (frmEmergencyBottomPtt == null) {
        break missingId;
      }

      id = R.id.frmEmergencySidePtt;
      FrameLayout frmEmergencySidePtt = ViewBindings.findChildViewById(rootView, R.id.frmEmergencySidePtt);
      if (frmEmergencySidePtt == null) {
        break missingId;
      }

      id = R.id.ivDisconnected;
      // Required for binding to succeed but not stored. The same holds for
      // linearLayout_emergency_content and tvDisconnectedText below.
      AppCompatImageView ivDisconnected = ViewBindings.findChildViewById(rootView, R.id.ivDisconnected);
      if (ivDisconnected == null) {
        break missingId;
      }

      id = R.id.linearLayout_emergency_content;
      ConstraintLayout linearLayoutEmergencyContent = ViewBindings.findChildViewById(rootView, R.id.linearLayout_emergency_content);
      if (linearLayoutEmergencyContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCancelSent;
      TextView tvCancelSent = ViewBindings.findChildViewById(rootView, R.id.tvCancelSent);
      if (tvCancelSent == null) {
        break missingId;
      }

      id = R.id.tvDisconnectedStopText;
      TextView tvDisconnectedStopText = ViewBindings.findChildViewById(rootView, R.id.tvDisconnectedStopText);
      if (tvDisconnectedStopText == null) {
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

      // frame is passed twice, so it fills both rootView and the frame field.
      return new ActivityEmergencyBinding(frame, clDisconnectedOverlay, emergencyIcon, frame,
          frmContent, frmEmergencyBottomPtt, frmEmergencySidePtt, progressBar, tvCancelSent,
          tvDisconnectedStopText, tvText);
    }
    // getResourceName turns the int id into package:type/entry form, for example
    // package:id/tvCancelSent when that TextView is absent. It throws Resources.NotFoundException
    // if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
