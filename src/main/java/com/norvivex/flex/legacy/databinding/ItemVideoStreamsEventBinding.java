/*
 * Binds an event row inflated from item_video_streams_event: an icon and a title inside a
 * LinearLayout root. bind looks up the icon and title and fails on the first one missing. layout
 * and rootView end up referring to the same object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemVideoStreamsEventBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivVideoStreamsItemIcon;

  /**
   * Same instance as rootView. bind takes it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvVideoStreamsItemTitle;

  public ItemVideoStreamsEventBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivVideoStreamsItemIcon, @NonNull LinearLayout layout,
      @NonNull TextView tvVideoStreamsItemTitle) {
    this.rootView = rootView;
    this.ivVideoStreamsItemIcon = ivVideoStreamsItemIcon;
    this.layout = layout;
    this.tvVideoStreamsItemTitle = tvVideoStreamsItemTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoStreamsEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached by addView only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static ItemVideoStreamsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_streams_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires ivVideoStreamsItemIcon and tvVideoStreamsItemTitle below the root, which must be a
   * LinearLayout. If both are missing, the icon's ID is reported because it is checked first.
   */
  @NonNull
  public static ItemVideoStreamsEventBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivVideoStreamsItemIcon;
      AppCompatImageView ivVideoStreamsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStreamsItemIcon == null) {
        break missingId;
      }

      // Taken straight from the root without an ID check, so it can never be reported as missing;
      // a non-LinearLayout root throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tvVideoStreamsItemTitle;
      TextView tvVideoStreamsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStreamsItemTitle == null) {
        break missingId;
      }

      // rootView and layout both receive the same cast root.
      return new ItemVideoStreamsEventBinding((LinearLayout) rootView, ivVideoStreamsItemIcon,
          layout, tvVideoStreamsItemTitle);
    }
    // Uses the resource name of the failing ID so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
