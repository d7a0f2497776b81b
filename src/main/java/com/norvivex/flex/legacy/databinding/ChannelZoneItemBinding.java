/*
 * Binds one row of the zone list, built from channel_zone_item, holding its root, a mark icon and
 * the zone name text. bind requires the root to be a ConstraintLayout, finds the other two views
 * by id beneath it, and throws naming whichever is missing first. The getters return the same
 * views as the public fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ChannelZoneItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView markIcon;

  @NonNull
  public final TextView zoneNameText;

  /**
   * rootView and containerLayout are separate parameters, but bind passes one object for both.
   */
  public ChannelZoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView markIcon,
      @NonNull TextView zoneNameText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.markIcon = markIcon;
    this.zoneNameText = zoneNameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Views under the names the zone dialog reads them by. */
  @NonNull
  public TextView getTvZoneName() {
    return zoneNameText;
  }

  @NonNull
  public ImageView getIvMark() {
    return markIcon;
  }

  /**
   * Returns the row root itself, since bind stores the root as containerLayout too.
   */
  @NonNull
  public ConstraintLayout getBackgroundLayout() {
    return containerLayout;
  }

  @NonNull
  public static ChannelZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelZoneItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.iv_mark;
      ImageView markIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (markIcon == null) {
        break missingId;
      }

      id = R.id.tv_zone_name;
      TextView zoneNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zoneNameText == null) {
        break missingId;
      }

      // Passing the same ConstraintLayout twice makes rootView and containerLayout one object, so
      // any change through getBackgroundLayout changes the row root.
      return new ChannelZoneItemBinding(containerLayout, containerLayout, markIcon,
          zoneNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
