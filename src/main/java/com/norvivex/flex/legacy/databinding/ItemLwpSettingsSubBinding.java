/*
 * Wraps the sub-setting row layout item_lwp_settings_sub, whose root is a FrameLayout. inflate
 * hands the root to bind. bind requires a title text view and a value text view, checks them in
 * that order, and names the first missing one in a NullPointerException. The children are only
 * checked; the binding keeps just the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemLwpSettingsSubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemLwpSettingsSubBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLwpSettingsSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLwpSettingsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lwp_settings_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLwpSettingsSubBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    // If the title is present but the value is not, id ends as R.id.item_lwp_settings_value and
    // that name is reported.
    missingId: {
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

      return new ItemLwpSettingsSubBinding((FrameLayout) rootView);
    }
    // This line is reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
