/*
 * Wraps the status row layout item_screen_status, whose root is a LinearLayout. inflate passes the
 * root to bind. bind checks, in order, for a sub-container, a title text view and a value text
 * view, and reports the first missing one by resource name in a NullPointerException. Only the
 * root is stored, so callers look the three children up again through it.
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

public final class ItemScreenStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemScreenStatusBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only lends layout params. The addView below does the
    // attaching and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_screen_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenStatusBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    // Each id is set before its lookup, so a missing item_status_title leaves id at that value and
    // the value view is never looked up.
    missingId: {
      id = R.id.item_status_sub_container;
      LinearLayout itemStatusSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusSubContainer == null) {
        break missingId;
      }

      id = R.id.item_status_title;
      TextView itemStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusTitle == null) {
        break missingId;
      }

      id = R.id.item_status_value;
      TextView itemStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusValue == null) {
        break missingId;
      }

      return new ItemScreenStatusBinding((LinearLayout) rootView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
