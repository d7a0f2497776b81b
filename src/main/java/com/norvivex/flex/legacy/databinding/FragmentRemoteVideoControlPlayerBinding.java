/*
 * Binds the fragment_remote_video_control_player layout. bind verifies six child IDs under a
 * ConstraintLayout root and keeps three of them, plus the root twice, as rootView and rootLayout.
 * The player view must be a NorvivexVideoPlayerWrapper.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.novatek.R;

public final class FragmentRemoteVideoControlPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with ID eventTextVideo, not one named eventText.
   */
  @NonNull
  public final TextView eventText;

  /**
   * Same object as rootView; bind casts the root and passes it under both names.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView playerAudioOnOfButton;

  @NonNull
  public final NorvivexVideoPlayerWrapper videoViewPlayer;

  /**
   * The argument order differs from the lookup order in bind, with the root given both first and
   * third.
   */
  public FragmentRemoteVideoControlPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventText, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView playerAudioOnOfButton,
      @NonNull NorvivexVideoPlayerWrapper videoViewPlayer) {
    this.rootView = rootView;
    this.eventText = eventText;
    this.rootLayout = rootLayout;
    this.playerAudioOnOfButton = playerAudioOnOfButton;
    this.videoViewPlayer = videoViewPlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteVideoControlPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only; attaching, when requested, is done by addView before
   * bind validates the children.
   */
  @NonNull
  public static FragmentRemoteVideoControlPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remote_video_control_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All six lookups must find their views. imageView2, player_audio_on_of_layout and
   * videoViewContainer are checked but not kept.
   */
  @NonNull
  public static FragmentRemoteVideoControlPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so leaving the block tells the error path
    // which view was missing.
    missingId: {
      id = R.id.eventTextVideo;
      TextView eventTextVideo = ViewBindings.findChildViewById(rootView, id);
      if (eventTextVideo == null) {
        break missingId;
      }

      // Cast before the remaining lookups: a non-ConstraintLayout root throws ClassCastException
      // here once eventTextVideo has been found.
      ConstraintLayout playerContent = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.player_audio_on_of_button;
      ImageView playerAudioOnOfButton = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioOnOfButton == null) {
        break missingId;
      }

      id = R.id.player_audio_on_of_layout;
      ConstraintLayout playerAudioOnOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioOnOfLayout == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.videoViewPlayer;
      NorvivexVideoPlayerWrapper videoViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewPlayer == null) {
        break missingId;
      }

      return new FragmentRemoteVideoControlPlayerBinding((ConstraintLayout) rootView, eventTextVideo,
          playerContent, playerAudioOnOfButton, videoViewPlayer);
    }
    // Example: without player_audio_on_of_layout, three lookups succeed and the message names
    // id/player_audio_on_of_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
