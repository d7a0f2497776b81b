/*
 * Binds the beacon maintenance row layout. It is a ConstraintLayout with a nested expandable
 * ConstraintLayout, a map icon, a MaintenanceBeaconView, and text views for battery, id, latitude,
 * level, longitude, name, note, last-seen time and status. bind checks 26 children in a fixed
 * order and throws a NullPointerException naming the first one absent. The five barriers and nine
 * label texts are required but not kept; the other twelve children become public final fields for
 * callers to fill in. Both inflate overloads end in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.beacon_placement.presentation.dialog.MaintenanceBeaconView;
import com.norvivex.flex.novatek.R;

public final class ItemBeldaRixMaintenanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout, distinct from rootView, found under id
   * cvBeldaRixMaintenanceItemExpandRoot.
   */
  @NonNull
  public final ConstraintLayout expandRoot;

  @NonNull
  public final ImageView onMapIcon;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView beaconIdText;

  /**
   * Latitude and longitude are separate TextViews, and each is preceded in bind by a required
   * label view that is not stored.
   */
  @NonNull
  public final TextView beaconLatText;

  @NonNull
  public final TextView beaconLevelText;

  @NonNull
  public final TextView beaconLonText;

  @NonNull
  public final TextView beaconNameText;

  @NonNull
  public final TextView beaconNoteText;

  @NonNull
  public final TextView lastSeenText;

  @NonNull
  public final TextView statusText;

  /**
   * A custom view type from the beacon placement feature. The generic lookup's assignment in bind
   * throws ClassCastException if the view with its id is of another class.
   */
  @NonNull
  public final MaintenanceBeaconView beaconView;

  /**
   * Takes the root plus the twelve stored children in the same order bind passes them. It stores
   * references only and checks nothing.
   */
  public ItemBeldaRixMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout expandRoot, @NonNull ImageView onMapIcon,
      @NonNull TextView batteryText, @NonNull TextView beaconIdText,
      @NonNull TextView beaconLatText, @NonNull TextView beaconLevelText,
      @NonNull TextView beaconLonText, @NonNull TextView beaconNameText,
      @NonNull TextView beaconNoteText, @NonNull TextView lastSeenText,
      @NonNull TextView statusText, @NonNull MaintenanceBeaconView beaconView) {
    this.rootView = rootView;
    this.expandRoot = expandRoot;
    this.onMapIcon = onMapIcon;
    this.batteryText = batteryText;
    this.beaconIdText = beaconIdText;
    this.beaconLatText = beaconLatText;
    this.beaconLevelText = beaconLevelText;
    this.beaconLonText = beaconLonText;
    this.beaconNameText = beaconNameText;
    this.beaconNoteText = beaconNoteText;
    this.lastSeenText = lastSeenText;
    this.statusText = statusText;
    this.beaconView = beaconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same ConstraintLayout given to the constructor, which bind obtains by casting
    // the view it was handed.
    return rootView;
  }

  @NonNull
  public static ItemBeldaRixMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeldaRixMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent; bind
    // depends on that. parent still supplies layout parameters, and attaching is done below only
    // on request.
    View root = inflater.inflate(R.layout.item_beacon_placement_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeldaRixMaintenanceBinding bind(@NonNull View rootView) {
    // Required children are checked in order; the first missing one is reported.
    int id;
    // Lookups run in the order written. The first null breaks out with id still holding that
    // view's id, so the remaining views are never searched.
    missingId: {
      // The five barriers, and further down the nine label texts, are only checked for presence;
      // none of them is passed to the constructor.
      id = R.id.bBeldaRixMaintenanceItemEndContentBarrier;
      Barrier bBeldaRixMaintenanceItemEndContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bBeldaRixMaintenanceItemEndContentBarrier == null) {
        break missingId;
      }

      id = R.id.bBeldaRixMaintenanceItemIdBottomBarrier;
      Barrier bBeldaRixMaintenanceItemIdBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bBeldaRixMaintenanceItemIdBottomBarrier == null) {
        break missingId;
      }

      id = R.id.bBeldaRixMaintenanceItemLevelBottomBarrier;
      Barrier bBeldaRixMaintenanceItemLevelBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bBeldaRixMaintenanceItemLevelBottomBarrier == null) {
        break missingId;
      }

      id = R.id.bBeldaRixMaintenanceItemNoteBottomBarrier;
      Barrier bBeldaRixMaintenanceItemNoteBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bBeldaRixMaintenanceItemNoteBottomBarrier == null) {
        break missingId;
      }

      id = R.id.bBeldaRixMaintenanceItemStartContentBarrier;
      Barrier bBeldaRixMaintenanceItemStartContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bBeldaRixMaintenanceItemStartContentBarrier == null) {
        break missingId;
      }

      // Worked case: if this lookup fails, all five barriers were found and id equals
      // cvBeldaRixMaintenanceItemExpandRoot. The message then names that id, even if later views
      // are missing too.
      id = R.id.cvBeldaRixMaintenanceItemExpandRoot;
      ConstraintLayout expandRoot = ViewBindings.findChildViewById(rootView, id);
      if (expandRoot == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups. So a root that is not a ConstraintLayout
      // throws ClassCastException here, even when a later child is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.ivBeldaRixMaintenanceItemOnMap;
      ImageView onMapIcon = ViewBindings.findChildViewById(rootView, id);
      if (onMapIcon == null) {
        break missingId;
      }

      // Each label and text pair is looked up label first, so a row lacking both reports the
      // label.
      id = R.id.tvBeldaRixMaintenanceItemBatteryLabel;
      TextView tvBeldaRixMaintenanceItemBatteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemBatteryLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBatteryText;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconIdLabel;
      TextView tvBeldaRixMaintenanceItemBeaconIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemBeaconIdLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconIdText;
      TextView beaconIdText = ViewBindings.findChildViewById(rootView, id);
      if (beaconIdText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconLatLabel;
      TextView tvBeldaRixMaintenanceItemBeaconLatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemBeaconLatLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconLatText;
      TextView beaconLatText = ViewBindings.findChildViewById(rootView, id);
      if (beaconLatText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconLevelLabel;
      TextView tvBeldaRixMaintenanceItemBeaconLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemBeaconLevelLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconLevelText;
      TextView beaconLevelText = ViewBindings.findChildViewById(rootView, id);
      if (beaconLevelText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconLonLabel;
      TextView tvBeldaRixMaintenanceItemBeaconLonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemBeaconLonLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconLonText;
      TextView beaconLonText = ViewBindings.findChildViewById(rootView, id);
      if (beaconLonText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconNameLabel;
      TextView tvBeldaRixMaintenanceItemBeaconNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemBeaconNameLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconNameText;
      TextView beaconNameText = ViewBindings.findChildViewById(rootView, id);
      if (beaconNameText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemBeaconNoteLabel;
      TextView tvBeldaRixMaintenanceItemBeaconNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemBeaconNoteLabel == null) {
        break missingId;
      }

      // Like every text field here, it must be a TextView, or the assignment from the generic
      // lookup throws ClassCastException.
      id = R.id.tvBeldaRixMaintenanceItemBeaconNoteText;
      TextView beaconNoteText = ViewBindings.findChildViewById(rootView, id);
      if (beaconNoteText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemLastSeenLabel;
      TextView tvBeldaRixMaintenanceItemLastSeenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemLastSeenLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemLastSeenText;
      TextView lastSeenText = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenText == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemStatusLabel;
      TextView tvBeldaRixMaintenanceItemStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceItemStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceItemStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This is the last required child, so its absence is reported only after every earlier view
      // was found.
      id = R.id.vBeldaRixMaintenanceItemBeaconView;
      MaintenanceBeaconView beaconView = ViewBindings.findChildViewById(rootView, id);
      if (beaconView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. All nine texts share the
      // TextView type, so a swap would still compile but would bind the wrong views.
      return new ItemBeldaRixMaintenanceBinding(root, expandRoot,
          onMapIcon, batteryText, beaconIdText, beaconLatText, beaconLevelText, beaconLonText,
          beaconNameText, beaconNoteText, lastSeenText, statusText, beaconView);
    }
    // getResourceName yields a package:id/name string, which makes the exception message readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
