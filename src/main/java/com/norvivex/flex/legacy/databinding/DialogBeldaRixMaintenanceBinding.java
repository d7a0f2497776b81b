/*
 * Binds the beacon placement maintenance screen, inflated from
 * dialog_beacon_placement_maintenance, exposing back, filter and settings buttons, a beacon list
 * and a swipe refresh layout. bind casts the root to ConstraintLayout first, then checks eight
 * children by id in a fixed order and throws naming the first one missing. Field names differ from
 * the layout ids: ivBeldaRixMaintenanceToolbarBack becomes backButton, and so on. The toolbar, its
 * root layout and its text are verified but not stored.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogBeldaRixMaintenanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final RecyclerView beaconList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Stores the views in parameter order; bind supplies them as back, filter, settings, list,
   * refresh, matching these names.
   */
  public DialogBeldaRixMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView filterButton,
      @NonNull ImageView settingsButton, @NonNull RecyclerView beaconList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.settingsButton = settingsButton;
    this.beaconList = beaconList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBeldaRixMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeldaRixMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout file is dialog_beacon_placement_maintenance, not a name formed from this class,
    // so edits to this screen go there.
    View root = inflater.inflate(R.layout.dialog_beacon_placement_maintenance, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeldaRixMaintenanceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      // Casting before any lookup means a root of another type throws ClassCastException before
      // any missing view can be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivBeldaRixMaintenanceToolbarBack;
      ImageView ivBeldaRixMaintenanceToolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBeldaRixMaintenanceToolbarBack == null) {
        break missingId;
      }

      id = R.id.ivBeldaRixMaintenanceToolbarFilter;
      ImageView ivBeldaRixMaintenanceToolbarFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBeldaRixMaintenanceToolbarFilter == null) {
        break missingId;
      }

      id = R.id.ivBeldaRixMaintenanceToolbarSettings;
      ImageView ivBeldaRixMaintenanceToolbarSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBeldaRixMaintenanceToolbarSettings == null) {
        break missingId;
      }

      // The toolbar's root layout, like the Toolbar and text view below, is checked only for
      // presence and gets no field.
      id = R.id.llBeldaRixMaintenanceToolbarRoot;
      LinearLayout llBeldaRixMaintenanceToolbarRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBeldaRixMaintenanceToolbarRoot == null) {
        break missingId;
      }

      id = R.id.rvBeldaRixMaintenanceBeacons;
      RecyclerView rvBeldaRixMaintenanceBeacons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBeldaRixMaintenanceBeacons == null) {
        break missingId;
      }

      id = R.id.srlBeldaRixMaintenanceBeacons;
      SwipeRefreshLayout srlBeldaRixMaintenanceBeacons = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlBeldaRixMaintenanceBeacons == null) {
        break missingId;
      }

      // Toolbar here is the androidx.appcompat class, so the layout must declare that Toolbar or a
      // subclass; a platform android.widget.Toolbar would fail this cast.
      id = R.id.tbBeldaRixMaintenanceToolbar;
      Toolbar tbBeldaRixMaintenanceToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tbBeldaRixMaintenanceToolbar == null) {
        break missingId;
      }

      id = R.id.tvBeldaRixMaintenanceToolbarText;
      TextView tvBeldaRixMaintenanceToolbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeldaRixMaintenanceToolbarText == null) {
        break missingId;
      }

      // Maps the layout ids onto the public fields: Back to backButton, Filter to filterButton,
      // Settings to settingsButton, the beacons RecyclerView to beaconList and the beacons
      // SwipeRefreshLayout to refreshLayout.
      return new DialogBeldaRixMaintenanceBinding(rootLayout,
          ivBeldaRixMaintenanceToolbarBack, ivBeldaRixMaintenanceToolbarFilter,
          ivBeldaRixMaintenanceToolbarSettings, rvBeldaRixMaintenanceBeacons,
          srlBeldaRixMaintenanceBeacons);
    }
    // If only the toolbar text is missing, id is R.id.tvBeldaRixMaintenanceToolbarText here and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
