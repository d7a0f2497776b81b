/*
 * Binds the mapbox_popup layout, whose root is a Mapbox BubbleLayout. bind requires popup_text and
 * popup_title children to exist but keeps only the root, so both text views are reached through
 * getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.norvivex.flex.novatek.R;

public final class MapboxPopupBinding implements ViewBinding {
  @NonNull
  public final BubbleLayout rootView;

  public MapboxPopupBinding(@NonNull BubbleLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link MapboxPopupBinding#rootView} for access to inner references. */
  @NonNull
  public static MapboxPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link MapboxPopupBinding#rootView} for access to inner references. */
  @NonNull
  public static MapboxPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached. It is added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.mapbox_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static MapboxPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // popup_text is checked before popup_title. The first absent one is the one named in the
      // exception.
      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      // A root of any type other than BubbleLayout fails this cast once both children are found.
      return new MapboxPopupBinding((BubbleLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
