/*
 * Binds fragment_mapview_google, whose root is a Google Maps MapView and the only view exposed.
 * Both inflate overloads reach bind, which rejects a null view with a named exception and casts
 * it; no children are looked up.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.norvivex.flex.novatek.R;

public final class FragmentMapviewGoogleBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final MapView rootView;

  public FragmentMapviewGoogleBinding(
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
  public static FragmentMapviewGoogleBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull

  public static FragmentMapviewGoogleBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used here only for layout parameters; attaching happens separately, so bind
    // always receives the bare root.
    View root = inflater.inflate(R.layout.fragment_mapview_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentMapviewGoogleBinding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The required class is com.google.android.gms.maps.MapView, so a root of another map
    // library's MapView class fails this cast with ClassCastException.
    MapView mapView = (MapView) rootView;

    return new FragmentMapviewGoogleBinding(mapView);
  }
}
