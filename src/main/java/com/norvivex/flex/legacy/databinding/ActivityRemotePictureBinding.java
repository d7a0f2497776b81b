/*
 * Wraps the remote picture layout in a typed holder. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind checks that the required child views exist, then keeps
 * the root and the preview surface. A missing view ends bind with a NullPointerException that
 * names its resource, so callers get either a complete binding or an exception.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityRemotePictureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SurfaceView preview;

  public ActivityRemotePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemotePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemotePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new layout root rather than parent, and bind
    // needs that root. parent still supplies layout parameters. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_remote_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemotePictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The scroll view is only checked for presence and is not kept in a field.
      ScrollView myImageViewText = ViewBindings.findChildViewById(rootView, R.id.myImageViewText);
      if (myImageViewText == null) {
        id = R.id.myImageViewText;
        break missingId;
      }

      SurfaceView preview = ViewBindings.findChildViewById(rootView, R.id.preview);
      if (preview == null) {
        id = R.id.preview;
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityRemotePictureBinding((RelativeLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
