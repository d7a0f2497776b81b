/*
 * Wraps the settings-row layout item_lwp_settings, whose root is a LinearLayout. inflate passes
 * the inflated root to bind. bind checks, in order, that a sub-container, a title text view and a
 * value text view exist, and reports the first missing one by resource name. Only the root is
 * stored, so callers must find the three children again.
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

import com.norvivex.flex.novatek.R;

public final class ItemLwpSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemLwpSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLwpSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLwpSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lwp_settings, parent, false);
    // When attachToParent is true, parent must be non-null. The inflater was told not to attach,
    // so this addView is the only attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLwpSettingsBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    // id is overwritten before each lookup. A missing item_lwp_settings_value therefore leaves id
    // at that value, and that name appears in the exception.
    missingId: {
      id = R.id.item_lwp_settings_sub_container;
      LinearLayout itemLwpSettingsSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemLwpSettingsSubContainer == null) {
        break missingId;
      }

      id = R.id.item_lwp_settings_title;
      TextView itemLwpSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLwpSettingsTitle == null) {
        break missingId;
      }

      id = R.id.item_lwp_settings_value;
      TextView itemLwpSettingsValue = ViewBindings.findChildViewById(rootView, id);
      if (itemLwpSettingsValue == null) {
        break missingId;
      }

      // The root is cast after the checks, so a wrong root type shows up as ClassCastException
      // only once all children exist.
      return new ItemLwpSettingsBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
