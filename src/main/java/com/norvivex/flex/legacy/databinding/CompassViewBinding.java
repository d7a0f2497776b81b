/*
 * Binds compass_view, whose contents are inflated straight into a caller-supplied parent rather
 * than into a new root. The parent then serves as the binding's root, and bind checks that the map
 * arrow, user arrow and dial images exist beneath it. None of the three images is kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class CompassViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CompassViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent itself, so no separate addView is
    // needed.
    inflater.inflate(R.layout.compass_view, parent);
    // Binds parent rather than the inflated result, so lookups search everything under parent,
    // including views it already held.
    return bind(parent);
  }

  @NonNull
  public static CompassViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.compassArrowMap;
      ImageView compassArrowMap = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (compassArrowMap == null) {
        break missingId;
      }

      id = R.id.compassArrowUser;
      ImageView compassArrowUser = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (compassArrowUser == null) {
        break missingId;
      }

      id = R.id.compassDial;
      ImageView compassDial = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (compassDial == null) {
        break missingId;
      }

      return new CompassViewBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
