/*
 * Binds the fragment_hot_buttons_bottom layout through an inflate-then-bind path. inflate loads
 * the layout, optionally attaches it, and passes the root to bind. bind walks thirteen required
 * ids in a fixed order before building the binding from eleven of them and the root cast to
 * ConstraintLayout. bind never reads the layout name, so it accepts any view tree with these ids
 * and view types, whichever layout produced it. A missing id ends bind with a NullPointerException
 * naming that id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/**
 * Same view set and rules as FragmentRenraRexBinding, but inflated from
 * fragment_hot_buttons_bottom. The two layouts must keep the same ids and view types, or bind
 * fails for this one alone.
 */
public final class FragmentRenraRexBottomBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout. Another root type throws
   * ClassCastException during bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout hotBtButton;

  @NonNull
  public final ImageView hotBtImage;

  @NonNull
  public final RecyclerView renraRexRecycler;

  @NonNull
  public final FrameLayout hotEmergencyButton;

  /**
   * Looked up and stored as an ImageView, while the other *Button fields are FrameLayouts.
   */
  @NonNull
  public final ImageView hotMoreButton;

  @NonNull
  public final FrameLayout hotMuteButton;

  @NonNull
  public final ImageView hotMuteImage;

  @NonNull
  public final FrameLayout hotToggleAudioButton;

  @NonNull
  public final ImageView hotToggleAudioImage;

  @NonNull
  public final FrameLayout hotVideoRecButton;

  /**
   * Declared as plain View, so bind accepts any view type with the smallPadding id.
   */
  @NonNull
  public final View smallPadding;

  /**
   * Positional parameters with repeated types: five FrameLayouts and four ImageViews. A reordering
   * here must be mirrored in bind's call, or views go to the wrong fields without a compile error.
   */
  public FragmentRenraRexBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout hotBtButton, @NonNull ImageView hotBtImage,
      @NonNull RecyclerView renraRexRecycler, @NonNull FrameLayout hotEmergencyButton,
      @NonNull ImageView hotMoreButton, @NonNull FrameLayout hotMuteButton,
      @NonNull ImageView hotMuteImage, @NonNull FrameLayout hotToggleAudioButton,
      @NonNull ImageView hotToggleAudioImage, @NonNull FrameLayout hotVideoRecButton,
      @NonNull View smallPadding) {
    this.rootView = rootView;
    this.hotBtButton = hotBtButton;
    this.hotBtImage = hotBtImage;
    this.renraRexRecycler = renraRexRecycler;
    this.hotEmergencyButton = hotEmergencyButton;
    this.hotMoreButton = hotMoreButton;
    this.hotMuteButton = hotMuteButton;
    this.hotMuteImage = hotMuteImage;
    this.hotToggleAudioButton = hotToggleAudioButton;
    this.hotToggleAudioImage = hotToggleAudioImage;
    this.hotVideoRecButton = hotVideoRecButton;
    this.smallPadding = smallPadding;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenraRexBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenraRexBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout parameters. The explicit addView then
    // attaches the view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hot_buttons_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenraRexBottomBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup assigns id first, so a break leaves id naming the failed view. For
    // example, a tree lacking renraRexRecycler breaks on the third lookup, the message names
    // renraRexRecycler, and the ten later ids go unchecked.
    missingId: {
      id = R.id.hotBtButton;
      FrameLayout hotBtButton = ViewBindings.findChildViewById(rootView, id);
      if (hotBtButton == null) {
        break missingId;
      }

      id = R.id.hotBtImage;
      ImageView hotBtImage = ViewBindings.findChildViewById(rootView, id);
      if (hotBtImage == null) {
        break missingId;
      }

      id = R.id.renraRexRecycler;
      RecyclerView renraRexRecycler = ViewBindings.findChildViewById(rootView, id);
      if (renraRexRecycler == null) {
        break missingId;
      }

      id = R.id.hotEmergencyButton;
      FrameLayout hotEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (hotEmergencyButton == null) {
        break missingId;
      }

      // Must be present for bind to succeed, but the view is not passed to the constructor.
      id = R.id.hotEmergencyImage;
      ImageView hotEmergencyImage = ViewBindings.findChildViewById(rootView, id);
      if (hotEmergencyImage == null) {
        break missingId;
      }

      id = R.id.hotMoreButton;
      ImageView hotMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (hotMoreButton == null) {
        break missingId;
      }

      id = R.id.hotMuteButton;
      FrameLayout hotMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (hotMuteButton == null) {
        break missingId;
      }

      id = R.id.hotMuteImage;
      ImageView hotMuteImage = ViewBindings.findChildViewById(rootView, id);
      if (hotMuteImage == null) {
        break missingId;
      }

      id = R.id.hotToggleAudioButton;
      FrameLayout hotToggleAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (hotToggleAudioButton == null) {
        break missingId;
      }

      id = R.id.hotToggleAudioImage;
      ImageView hotToggleAudioImage = ViewBindings.findChildViewById(rootView, id);
      if (hotToggleAudioImage == null) {
        break missingId;
      }

      id = R.id.hotVideoRecButton;
      FrameLayout hotVideoRecButton = ViewBindings.findChildViewById(rootView, id);
      if (hotVideoRecButton == null) {
        break missingId;
      }

      // Same presence-only rule as hotEmergencyImage: checked here, then dropped.
      id = R.id.hotVideoRecImage;
      ImageView hotVideoRecImage = ViewBindings.findChildViewById(rootView, id);
      if (hotVideoRecImage == null) {
        break missingId;
      }

      id = R.id.smallPadding;
      View smallPadding = ViewBindings.findChildViewById(rootView, id);
      if (smallPadding == null) {
        break missingId;
      }

      // Passes eleven views in constructor order. smallPadding goes last, and the two unkept
      // images are left out.
      return new FragmentRenraRexBottomBinding((ConstraintLayout) rootView, hotBtButton,
          hotBtImage, renraRexRecycler, hotEmergencyButton, hotMoreButton, hotMuteButton,
          hotMuteImage, hotToggleAudioButton, hotToggleAudioImage, hotVideoRecButton, smallPadding);
    }
    // Converts the id left by the break into its full resource name, so the message ends in the
    // entry name, such as id/smallPadding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
