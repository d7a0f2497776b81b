/*
 * Binds the item_lwp_header layout to its LinearLayout root, which is the only field kept. bind
 * checks that a TextView with id item_lwp_settings_subtitle sits below the root, throws naming
 * that id if it is missing, and otherwise does not store it.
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

public final class ItemLwpHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemLwpHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLwpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLwpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attaching requires it to be non-null.
    View root = inflater.inflate(R.layout.item_lwp_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLwpHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_lwp_settings_subtitle;
      // Also null when rootView is not a ViewGroup, since findChildViewById searches only inside a
      // view group.
      TextView itemLwpSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLwpSettingsSubtitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the subtitle was found, so a missing subtitle is
      // reported ahead of a wrong root type.
      return new ItemLwpHeaderBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
