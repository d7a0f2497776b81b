/*
 * Binds the big push-to-talk screen layout. inflate builds the view tree from
 * R.layout.fragment_big_ptt and hands its root to bind. bind looks up every required child by id,
 * stops at the first one absent, and otherwise wraps the found views in a holder of public final
 * fields, with the tree reachable through getRoot. Some ids, such as the two guidelines, the
 * emergency image, soundPoolTrack and userTrack, are looked up only so that a layout lacking them
 * fails to bind; they are not kept. The root must be a ConstraintLayout, because bind casts it and
 * stores it as both rootLayout and contentLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.AudioInputWaveView;
import com.norvivex.flex.novatek.R;

/**
 * Holds references into one inflated instance of the layout. Every field is set once in the
 * constructor and never reassigned, so a binding stays tied to the view tree it was built from.
 */
public final class FragmentBigPttBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView activeTimerText;

  @NonNull
  public final TextView channelNameText;

  /**
   * Not a separate child: bind casts the root view itself, so this is the same ConstraintLayout
   * object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView crossServerIcon;

  @NonNull
  public final TextView directInfoText;

  @NonNull
  public final FrameLayout emergencyButton;

  @NonNull
  public final ImageView encryptionStatusIcon;

  @NonNull
  public final TextView grantedChannelText;

  @NonNull
  public final TextView grantedUserText;

  @NonNull
  public final ImageView pttButtonImage;

  @NonNull
  public final TextView pttText;

  @NonNull
  public final FrameLayout toggleEncryptionButton;

  @NonNull
  public final ImageView toggleIcon;

  /**
   * Found by id audioInputWaveView, the first child that bind looks up.
   */
  @NonNull
  public final AudioInputWaveView waveView;

  /**
   * Takes the views in a different order than the fields are declared, and bind passes them by
   * position. Reordering these parameters therefore means reordering that call. The constructor
   * checks nothing itself; the non-null guarantee comes from bind.
   */
  public FragmentBigPttBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AudioInputWaveView waveView, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout toggleEncryptionButton, @NonNull ImageView pttButtonImage,
      @NonNull ImageView encryptionStatusIcon, @NonNull ImageView toggleIcon,
      @NonNull FrameLayout emergencyButton, @NonNull TextView crossServerIcon,
      @NonNull TextView activeTimerText, @NonNull TextView channelNameText,
      @NonNull TextView directInfoText, @NonNull TextView grantedChannelText,
      @NonNull TextView grantedUserText, @NonNull TextView pttText) {
    this.rootLayout = rootLayout;
    this.activeTimerText = activeTimerText;
    this.channelNameText = channelNameText;
    this.contentLayout = contentLayout;
    this.crossServerIcon = crossServerIcon;
    this.directInfoText = directInfoText;
    this.emergencyButton = emergencyButton;
    this.encryptionStatusIcon = encryptionStatusIcon;
    this.grantedChannelText = grantedChannelText;
    this.grantedUserText = grantedUserText;
    this.pttButtonImage = pttButtonImage;
    this.pttText = pttText;
    this.toggleEncryptionButton = toggleEncryptionButton;
    this.toggleIcon = toggleIcon;
    this.waveView = waveView;
  }

  /**
   * Returns the layout root, the same view that was passed to bind.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and the caller
   * must attach it.
   */
  @NonNull
  public static FragmentBigPttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentBigPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root itself rather than
    // parent, which is what bind needs. Passing parent still lets the inflater build fitting
    // layout params; the attach is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_big_ptt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required child in a fixed order and leaves the block at the first one absent, so
   * later ids are never checked. Example: if audioInputWaveView exists but btn_toggle_encryption
   * does not, id holds R.id.btn_toggle_encryption when the block is left, and the
   * NullPointerException message names that resource.
   */
  @NonNull
  public static FragmentBigPttBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.audioInputWaveView;
      AudioInputWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Casts the root itself, so a root that is not a ConstraintLayout throws ClassCastException
      // here, after the wave view lookup has already succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.btn_toggle_encryption;
      FrameLayout toggleEncryptionButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleEncryptionButton == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // Both guidelines are checked only for presence and are not stored in the binding.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.img_btn_ptt;
      ImageView pttButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (pttButtonImage == null) {
        break missingId;
      }

      id = R.id.iv_encryption_status;
      ImageView encryptionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (encryptionStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_toggle_icon;
      ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.ptt_emergency_button;
      FrameLayout emergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (emergencyButton == null) {
        break missingId;
      }

      id = R.id.ptt_emergency_image;
      // Required to exist but not exposed as a field, like soundPoolTrack and userTrack below.
      ImageView pttEmergencyImage = ViewBindings.findChildViewById(rootView, id);
      if (pttEmergencyImage == null) {
        break missingId;
      }

      id = R.id.soundPoolTrack;
      TextView soundPoolTrack = ViewBindings.findChildViewById(rootView, id);
      if (soundPoolTrack == null) {
        break missingId;
      }

      id = R.id.textViewCrossServerIcon;
      TextView crossServerIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossServerIcon == null) {
        break missingId;
      }

      id = R.id.tv_active_timer;
      TextView activeTimerText = ViewBindings.findChildViewById(rootView, id);
      if (activeTimerText == null) {
        break missingId;
      }

      id = R.id.tvChannelVerySmallScreen;
      TextView channelNameText = ViewBindings.findChildViewById(rootView, id);
      if (channelNameText == null) {
        break missingId;
      }

      id = R.id.tv_directInfo;
      TextView directInfoText = ViewBindings.findChildViewById(rootView, id);
      if (directInfoText == null) {
        break missingId;
      }

      id = R.id.tvGrantedChannel;
      TextView grantedChannelText = ViewBindings.findChildViewById(rootView, id);
      if (grantedChannelText == null) {
        break missingId;
      }

      id = R.id.tvGrantedUser;
      TextView grantedUserText = ViewBindings.findChildViewById(rootView, id);
      if (grantedUserText == null) {
        break missingId;
      }

      id = R.id.tvPtt;
      TextView pttText = ViewBindings.findChildViewById(rootView, id);
      if (pttText == null) {
        break missingId;
      }

      id = R.id.userTrack;
      TextView userTrack = ViewBindings.findChildViewById(rootView, id);
      if (userTrack == null) {
        break missingId;
      }

      return new FragmentBigPttBinding((ConstraintLayout) rootView, waveView, contentLayout,
          toggleEncryptionButton, pttButtonImage, encryptionStatusIcon, toggleIcon,
          emergencyButton, crossServerIcon, activeTimerText, channelNameText, directInfoText,
          grantedChannelText, grantedUserText, pttText);
    }
    // id still holds the id that was being looked up when the block was left, which is the absent
    // one. getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
