/*
 * Binds the logo layout into a parent the caller supplies. inflate adds the layout's content to
 * that parent, then bind treats the parent itself as the root and finds the ImageView with ID
 * ll_top_logo, exposed as logo.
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

import java.util.Objects;

public final class LogoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView logo;

  public LogoBinding(@NonNull View rootView, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link LogoBinding#rootView} for access to inner references. */
  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so no addView follows. The
    // returned binding's root is parent, not a separate inflated view.
    inflater.inflate(R.layout.logo, parent);
    return bind(parent);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static LogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_top_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      // A missing ll_top_logo ends the block and throws with that ID's resource name.
      if (logo == null) {
        break missingId;
      }

      return new LogoBinding(rootView, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
