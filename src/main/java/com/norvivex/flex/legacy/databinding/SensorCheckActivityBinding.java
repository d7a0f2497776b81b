/*
 * Binds the sensor check activity layout, whose root is a FrameLayout. bind requires a child
 * FrameLayout with the ID dialogHolder before it builds the binding, throws naming that ID if it
 * is absent, and keeps only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class SensorCheckActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public SensorCheckActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sensor_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorCheckActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the message after the block names dialogHolder when it is
      // missing.
      id = R.id.dialogHolder;
      FrameLayout dialogHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialogHolder == null) {
        break missingId;
      }

      // The root cast and the child lookup are separate checks: the root being a FrameLayout says
      // nothing about whether dialogHolder exists.
      return new SensorCheckActivityBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
