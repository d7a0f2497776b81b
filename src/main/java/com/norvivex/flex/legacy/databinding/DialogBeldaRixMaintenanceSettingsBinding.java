/*
 * Binds the maintenance-settings dialog layout, a LinearLayout root with two Slider controls and
 * their label text views, to typed fields. inflate builds the view and hands it to bind, which
 * checks four child IDs in order and keeps only the two sliders. A missing view ends in a
 * NullPointerException naming its resource.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.norvivex.flex.novatek.R;

public final class DialogBeldaRixMaintenanceSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Slider lastSeenSlider;

  @NonNull
  public final Slider lowBatterySlider;

  public DialogBeldaRixMaintenanceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Slider lastSeenSlider, @NonNull Slider lowBatterySlider) {
    this.rootView = rootView;
    this.lastSeenSlider = lastSeenSlider;
    this.lowBatterySlider = lowBatterySlider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBeldaRixMaintenanceSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeldaRixMaintenanceSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // returns the inflated root, not parent; attachToParent then adds it explicitly, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_beacon_placement_maintenance_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeldaRixMaintenanceSettingsBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // even if child views are also missing.
    LinearLayout rootView_ = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.slBeldaRixMaintenanceSettingsLastSeen;
      Slider lastSeenSlider = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenSlider == null) {
        break missingId;
      }

      id = R.id.slBeldaRixMaintenanceSettingsLowBattery;
      Slider lowBatterySlider = ViewBindings.findChildViewById(rootView, id);
      if (lowBatterySlider == null) {
        break missingId;
      }

      // The two label lookups only require that the layout contains these text views; their
      // references are not stored in the binding.
      id = R.id.tvBeldaRixMaintenanceSettingsLastSeenLabel;
      TextView tvBeldaRixMaintenanceSettingsLastSeenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceSettingsLastSeenLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceSettingsLowBatteryLabel;
      TextView tvBeldaRixMaintenanceSettingsLowBatteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceSettingsLowBatteryLabel == null) {
        break missingId;
      }

      return new DialogBeldaRixMaintenanceSettingsBinding(rootView_,
          lastSeenSlider, lowBatterySlider);
    }
    // id holds the ID whose lookup failed, because each break leaves the labeled block right after
    // that ID was assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
