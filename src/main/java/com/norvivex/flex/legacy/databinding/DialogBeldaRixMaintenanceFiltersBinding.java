/*
 * Binds the maintenance-filter dialog layout, a LinearLayout root holding five MaterialCheckBox
 * filters, to typed fields. Both inflate overloads end in bind, which looks up every checkbox by
 * ID and builds the binding only when all five are found. A missing view raises a
 * NullPointerException naming its resource, so no field is null once construction succeeds.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.norvivex.flex.novatek.R;

public final class DialogBeldaRixMaintenanceFiltersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox lastSeenCheckBox;

  @NonNull
  public final MaterialCheckBox lowBatteryCheckBox;

  @NonNull
  public final MaterialCheckBox notDeployedCheckBox;

  @NonNull
  public final MaterialCheckBox notPlacedCheckBox;

  @NonNull
  public final MaterialCheckBox placedCheckBox;

  public DialogBeldaRixMaintenanceFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox lastSeenCheckBox, @NonNull MaterialCheckBox lowBatteryCheckBox,
      @NonNull MaterialCheckBox notDeployedCheckBox, @NonNull MaterialCheckBox notPlacedCheckBox,
      @NonNull MaterialCheckBox placedCheckBox) {
    this.rootView = rootView;
    this.lastSeenCheckBox = lastSeenCheckBox;
    this.lowBatteryCheckBox = lowBatteryCheckBox;
    this.notDeployedCheckBox = notDeployedCheckBox;
    this.notPlacedCheckBox = notPlacedCheckBox;
    this.placedCheckBox = placedCheckBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBeldaRixMaintenanceFiltersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeldaRixMaintenanceFiltersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while returning the inflated root rather than parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_beacon_placement_maintenance_filters, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeldaRixMaintenanceFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID being
    // searched, so the exception names the first missing view in lookup order; a layout lacking
    // only the low-battery box reports cbBeldaRixMaintenanceFilterLowBattery.
    missingId: {
      id = R.id.cbBeldaRixMaintenanceFilterLastSeen;
      MaterialCheckBox lastSeenCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenCheckBox == null) {
        break missingId;
      }

      id = R.id.cbBeldaRixMaintenanceFilterLowBattery;
      MaterialCheckBox lowBatteryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryCheckBox == null) {
        break missingId;
      }

      id = R.id.cbBeldaRixMaintenanceFilterNotDeployed;
      MaterialCheckBox notDeployedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notDeployedCheckBox == null) {
        break missingId;
      }

      id = R.id.cbBeldaRixMaintenanceFilterNotPlaced;
      MaterialCheckBox notPlacedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notPlacedCheckBox == null) {
        break missingId;
      }

      id = R.id.cbBeldaRixMaintenanceFilterPlaced;
      MaterialCheckBox placedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (placedCheckBox == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all five lookups succeed, so a root of another
      // type fails with ClassCastException rather than the missing-view error.
      return new DialogBeldaRixMaintenanceFiltersBinding((LinearLayout) rootView,
          lastSeenCheckBox, lowBatteryCheckBox, notDeployedCheckBox, notPlacedCheckBox,
          placedCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
