/*
 * Binds the fragment_hot_buttons layout: inflate loads it, and bind requires thirteen ids under
 * the root. It then builds the binding from eleven of those views plus the root cast to
 * ConstraintLayout. bind checks the ids in a fixed order and throws NullPointerException naming
 * the first one missing. hotEmergencyImage and hotVideoRecImage count toward that check but get no
 * field. The inflate overloads only create the view tree and hand it to bind, so all validation
 * happens in bind.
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

public final class FragmentRenraRexBinding implements ViewBinding {
  /**
   * Set from the view passed to bind. A root that is not a ConstraintLayout throws
   * ClassCastException in bind.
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
   * Typed ImageView, unlike the other *Button fields, which are FrameLayouts. bind also looks it
   * up as an ImageView.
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
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View smallPadding;

  /**
   * Arguments are positional, and several share a type: five FrameLayouts and four ImageViews.
   * Swapping two of the same type compiles without error, so bind's call must follow this order.
   */
  public FragmentRenraRexBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentRenraRexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenraRexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_hot_buttons with attachToRoot false, so the parent only supplies layout
    // parameters. addView below attaches the view and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_hot_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenraRexBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up and breaks on null. If hotMuteImage is missing, the
    // five lookups after it never run, and the error names hotMuteImage even if later views are
    // missing too.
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

      // Required but not kept: no field or constructor parameter takes this view.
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

      // Also required without a field. A layout lacking it fails here even though callers never
      // read it.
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

      // Eleven views are passed. Their order here must match the constructor's parameter list.
      return new FragmentRenraRexBinding((ConstraintLayout) rootView, hotBtButton, hotBtImage,
          renraRexRecycler, hotEmergencyButton, hotMoreButton, hotMuteButton, hotMuteImage,
          hotToggleAudioButton, hotToggleAudioImage, hotVideoRecButton, smallPadding);
    }
    // Reached only through a break. getResourceName turns the stored id into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
