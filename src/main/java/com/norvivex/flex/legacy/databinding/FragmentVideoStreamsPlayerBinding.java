/*
 * Holds typed references to eight views of an inflated player layout: the ConstraintLayout root, a
 * VideoStreamsBadgedView, a ConnectedUsersButton, two FrameLayouts, an ImageView, a LinearLayout
 * and a NorvivexVideoPlayerWrapper. Each inflate overload inflates fragment_video_streams_player
 * and passes the root to bind. bind looks up nine child ids in a fixed order, stops at the first
 * one missing and throws a NullPointerException naming it. The loudspeaker image and control panel
 * layout are required but not stored.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.features.video_streams.view.VideoStreamsBadgedView;
import com.norvivex.flex.novatek.R;

/**
 * Fields are final and assigned once, so each one refers to a view inside the tree under rootView
 * for as long as that tree lives.
 */
public final class FragmentVideoStreamsPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VideoStreamsBadgedView bvVideoStreamsEvent;

  @NonNull
  public final ConnectedUsersButton displayUserlistButton;

  @NonNull
  public final FrameLayout frmBottomPtt;

  @NonNull
  public final FrameLayout frmSidePtt;

  @NonNull
  public final ImageView imageViewCallCancel;

  @NonNull
  public final LinearLayout llDebugHintContainer;

  @NonNull
  public final NorvivexVideoPlayerWrapper viewVideoPlayer;

  /**
   * Takes the views as given without validation. bind is the path that guarantees each one was
   * found under the root.
   */
  public FragmentVideoStreamsPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoStreamsBadgedView bvVideoStreamsEvent,
      @NonNull ConnectedUsersButton displayUserlistButton, @NonNull FrameLayout frmBottomPtt,
      @NonNull FrameLayout frmSidePtt, @NonNull ImageView imageViewCallCancel,
      @NonNull LinearLayout llDebugHintContainer,
      @NonNull NorvivexVideoPlayerWrapper viewVideoPlayer) {
    this.rootView = rootView;
    this.bvVideoStreamsEvent = bvVideoStreamsEvent;
    this.displayUserlistButton = displayUserlistButton;
    this.frmBottomPtt = frmBottomPtt;
    this.frmSidePtt = frmSidePtt;
    this.imageViewCallCancel = imageViewCallCancel;
    this.llDebugHintContainer = llDebugHintContainer;
    this.viewVideoPlayer = viewVideoPlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoStreamsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout parameters and attachToParent is false,
    // so nothing is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoStreamsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is always the layout's own root
    // view and never the parent.
    View root = inflater.inflate(R.layout.fragment_video_streams_player, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoStreamsPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so a break leaves id at the first missing view. For example,
    // if both PTT frames are absent, the bottom one is checked first and is the one reported.
    missingId: {
      id = R.id.bvVideoStreamsEvent;
      VideoStreamsBadgedView bvVideoStreamsEvent = ViewBindings.findChildViewById(rootView, id);
      if (bvVideoStreamsEvent == null) {
        break missingId;
      }

      id = R.id.display_userlist_button;
      ConnectedUsersButton displayUserlistButton = ViewBindings.findChildViewById(rootView, id);
      if (displayUserlistButton == null) {
        break missingId;
      }

      id = R.id.frmBottomPtt;
      FrameLayout frmBottomPtt = ViewBindings.findChildViewById(rootView, id);
      if (frmBottomPtt == null) {
        break missingId;
      }

      id = R.id.frmSidePtt;
      FrameLayout frmSidePtt = ViewBindings.findChildViewById(rootView, id);
      if (frmSidePtt == null) {
        break missingId;
      }

      id = R.id.imageViewCallCancel;
      ImageView imageViewCallCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCallCancel == null) {
        break missingId;
      }

      // Presence check only; this view and the control panel below are not handed to the
      // constructor.
      id = R.id.imageViewLoudspeaker;
      ImageView imageViewLoudspeaker = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLoudspeaker == null) {
        break missingId;
      }

      id = R.id.linearLayoutControlPanel;
      LinearLayout linearLayoutControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutControlPanel == null) {
        break missingId;
      }

      id = R.id.llDebugHintContainer;
      LinearLayout llDebugHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDebugHintContainer == null) {
        break missingId;
      }

      id = R.id.viewVideoPlayer;
      NorvivexVideoPlayerWrapper viewVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoPlayer == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups succeed, so a missing child is reported
      // before a wrong root type raises ClassCastException.
      return new FragmentVideoStreamsPlayerBinding((ConstraintLayout) rootView, bvVideoStreamsEvent,
          displayUserlistButton, frmBottomPtt, frmSidePtt, imageViewCallCancel, llDebugHintContainer,
          viewVideoPlayer);
    }
    // getResourceName yields the package:type/entry name of the failing id, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
