/*
 * Binds the level-switch layout, which holds a single WheelView. inflate attaches the layout's
 * views to a required parent and binds against that parent, so the binding's root is the parent,
 * not a newly created view.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.map.common.view.mapbox.levelcontrols.WheelView;
import com.norvivex.flex.novatek.R;

import java.util.Objects;

/** View binding for {@code view_level_switch}. */
public final class ViewLevelSwitchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WheelView levelWheel;

  public ViewLevelSwitchBinding(@NonNull View rootView, @NonNull WheelView levelWheel) {
    this.rootView = rootView;
    this.levelWheel = levelWheel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLevelSwitchBinding bind(@NonNull View rootView) {
    // If no descendant of rootView carries R.id.wheelViewLevelSwitch, the break leaves id set to
    // it and the message names that resource.
    int id;
    missingId: {
      id = R.id.wheelViewLevelSwitch;
      WheelView levelWheel = ViewBindings.findChildViewById(rootView, id);
      if (levelWheel == null) {
        break missingId;
      }

      return new ViewLevelSwitchBinding(rootView, levelWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewLevelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the created views to parent, which is
    // why bind is given parent.
    inflater.inflate(R.layout.view_level_switch, parent);
    return bind(parent);
  }
}
