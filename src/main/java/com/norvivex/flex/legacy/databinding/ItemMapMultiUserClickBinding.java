/*
 * Wraps the item layout item_map_multi_user_click and exposes a user icon and a user name view.
 * inflate hands the root to bind. bind looks up the icon, casts the root to LinearLayout, then
 * looks up the name, and builds the binding only when both children exist. A missing child is
 * reported by its resource name in a NullPointerException.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemMapMultiUserClickBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  public ItemMapMultiUserClickBinding(@NonNull LinearLayout rootView, @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapMultiUserClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapMultiUserClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_multi_user_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapMultiUserClickBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    missingId: {
      id = R.id.imageViewUserIcon;
      ImageView imageViewUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserIcon == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing icon is reported before a wrong root
      // type, while a wrong root type throws ClassCastException before the name view is checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // id is reassigned here so that a missing name view is reported as textViewUserName rather
      // than as the icon id.
      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      return new ItemMapMultiUserClickBinding(linearLayout, imageViewUserIcon,
          textViewUserName);
    }
    // For a missing icon, id is still R.id.imageViewUserIcon, and its package:type/entry name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
