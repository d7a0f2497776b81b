/*
 * Binds the sensor result fragment layout, a ConstraintLayout with a next button, main text and a
 * GridView of results. bind confirms these three views in that order and throws
 * NullPointerException with the first missing ID. The returned binding carries only the root, so
 * callers find the children through getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class SensorResultFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public SensorResultFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation means bind always checks the complete tree.
    View root = inflater.inflate(R.layout.sensor_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // button_next and main_text are also checked by SensorTestFragmentBinding; each binding
      // searches only its own root, so the same ID in both layouts does not clash.
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The lookup is typed as GridView; a results view of another class fails the assignment with
      // ClassCastException instead of the missing-view message.
      id = R.id.results;
      GridView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      return new SensorResultFragmentBinding((ConstraintLayout) rootView);
    }
    // If button_next and main_text exist but results does not, id is R.id.results here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
