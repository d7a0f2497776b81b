/*
 * Binds the fragment_lwp_settings layout, whose root ViewFlipper is exposed both as rootView and
 * as flipper, along with the properties RecyclerView. bind looks up each required child inside a
 * labeled block and breaks out at the first lookup that returns null. The statements after the
 * block turn the id last tried into a resource name and throw. Only when every lookup succeeds is
 * the root cast and the binding built.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentLwpSettingsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ViewFlipper rootView;

  @androidx.annotation.NonNull
  public final ViewFlipper flipper;

  @androidx.annotation.NonNull
  public final RecyclerView propertiesList;

  /**
   * The parameter order (rootView, propertiesList, flipper) differs from the field order, and bind
   * passes the same ViewFlipper as both the first and the third argument.
   */
  public FragmentLwpSettingsBinding(
      @androidx.annotation.NonNull ViewFlipper rootView,
      @androidx.annotation.NonNull RecyclerView propertiesList,
      @androidx.annotation.NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.propertiesList = propertiesList;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull

  @SuppressWarnings("InflateParams")
  public static FragmentLwpSettingsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull

  public static FragmentLwpSettingsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lwp_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentLwpSettingsBinding bind(@androidx.annotation.NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, a layout without lwp_settings_error_title passes the first two checks, and the
    // exception names that entry.
    int id;
    missingId: {
      id = R.id.lwpPropertiesList;
      RecyclerView propertiesList = ViewBindings.findChildViewById(rootView, id);
      if (propertiesList == null) {
        break missingId;
      }

      id = R.id.lwp_settings_error_text;
      TextView lwpSettingsErrorText = ViewBindings.findChildViewById(rootView, id);
      if (lwpSettingsErrorText == null) {
        break missingId;
      }

      id = R.id.lwp_settings_error_title;
      TextView lwpSettingsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (lwpSettingsErrorTitle == null) {
        break missingId;
      }

      // The root flipper is also exposed as a separate field
      ViewFlipper flipper = (ViewFlipper) rootView;
      return new FragmentLwpSettingsBinding(flipper, propertiesList, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
