/*
 * Binds the incoming-emergency dialog layout to typed fields: a ConstraintLayout root with a
 * badged event view, hide and location cards, a debug hint container, coordinate and main texts,
 * an audio background view and a video player wrapper. bind searches ten child IDs in a fixed
 * order, keeps nine and fails with a NullPointerException naming the first one missing. The
 * inflate overloads only create the hierarchy and delegate to bind, so both entry points enforce
 * the same requirements.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.features.emergency.view.EmergencyBadgedView;
import com.norvivex.flex.novatek.R;

public final class DialogIncomingEmergencyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmergencyBadgedView badgedView;

  @NonNull
  public final LinearLayout debugHintContainer;

  /**
   * Declared as plain View, so a view of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View audioBackground;

  @NonNull
  public final CardView hideCard;

  @NonNull
  public final TextView coordinatesText;

  @NonNull
  public final CardView locationCard;

  @NonNull
  public final TextView mainText;

  /**
   * A view with this ID but of another class fails when the generic lookup result is assigned,
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final NorvivexVideoPlayerWrapper videoPlayer;

  /**
   * Parameter order differs from field order; bind passes views in parameter order, and since
   * coordinatesText and mainText share a type, swapping them would compile and silently exchange
   * the texts.
   */
  public DialogIncomingEmergencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmergencyBadgedView badgedView, @NonNull CardView hideCard,
      @NonNull CardView locationCard, @NonNull LinearLayout debugHintContainer,
      @NonNull TextView coordinatesText, @NonNull TextView mainText, @NonNull View audioBackground,
      @NonNull NorvivexVideoPlayerWrapper videoPlayer) {
    this.rootView = rootView;
    this.badgedView = badgedView;
    this.hideCard = hideCard;
    this.locationCard = locationCard;
    this.debugHintContainer = debugHintContainer;
    this.coordinatesText = coordinatesText;
    this.mainText = mainText;
    this.audioBackground = audioBackground;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncomingEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncomingEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but without attaching so the root gets parent's layout params and the
    // inflated root is returned; it is added below only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_incoming_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncomingEmergencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bvIncomingEmergencyEvent;
      EmergencyBadgedView badgedView = ViewBindings.findChildViewById(rootView, id);
      if (badgedView == null) {
        break missingId;
      }

      id = R.id.cvIncomingEmergencyHide;
      CardView hideCard = ViewBindings.findChildViewById(rootView, id);
      if (hideCard == null) {
        break missingId;
      }

      id = R.id.cvIncomingEmergencyLocation;
      CardView locationCard = ViewBindings.findChildViewById(rootView, id);
      if (locationCard == null) {
        break missingId;
      }

      // The main icon is only required to exist and is not stored; the same holds for the hide
      // text further down.
      id = R.id.ivIncomingEmergencyMainIcon;
      ImageView ivIncomingEmergencyMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingEmergencyMainIcon == null) {
        break missingId;
      }

      id = R.id.llDebugHintContainer;
      LinearLayout debugHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugHintContainer == null) {
        break missingId;
      }

      id = R.id.tvIncomingEmergencyCoordinates;
      TextView coordinatesText = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesText == null) {
        break missingId;
      }

      id = R.id.tvIncomingEmergencyHideText;
      TextView tvIncomingEmergencyHideText = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingEmergencyHideText == null) {
        break missingId;
      }

      id = R.id.tvIncomingEmergencyMainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.viewIncomingEmergencyAudioBackground;
      View audioBackground = ViewBindings.findChildViewById(rootView, id);
      if (audioBackground == null) {
        break missingId;
      }

      id = R.id.viewIncomingEmergencyVideoPlayer;
      NorvivexVideoPlayerWrapper videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a missing child is reported before a wrong
      // root type could throw ClassCastException.
      return new DialogIncomingEmergencyBinding((ConstraintLayout) rootView, badgedView, hideCard,
          locationCard, debugHintContainer, coordinatesText, mainText, audioBackground,
          videoPlayer);
    }
    // If the layout lacks only the video player, every earlier lookup succeeds, id ends as
    // viewIncomingEmergencyVideoPlayer and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
