/*
 * Binds fragment_mapview_mapbox, whose root is a Mapbox MapView and the single view held. inflate
 * inflates without attaching, adds the root to the parent when asked, and passes it to bind, which
 * null-checks and casts it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapView;
import com.norvivex.flex.novatek.R;

public final class FragmentMapviewMapboxBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final MapView rootView;

  public FragmentMapviewMapboxBinding(
      @androidx.annotation.NonNull MapView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull

  @SuppressWarnings("InflateParams")
  public static FragmentMapviewMapboxBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull

  public static FragmentMapviewMapboxBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mapview_mapbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentMapviewMapboxBinding bind(@androidx.annotation.NonNull View rootView) {
    // Without this check, a null view would pass the cast and produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires com.mapbox.mapboxsdk.maps.MapView specifically. A Google or osmdroid MapView at the
    // root fails the cast even though the simple name is the same.
    MapView mapView = (MapView) rootView;

    return new FragmentMapviewMapboxBinding(mapView);
  }
}
