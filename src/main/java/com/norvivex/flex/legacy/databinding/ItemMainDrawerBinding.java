/*
 * Wraps the navigation-drawer row layout item_main_drawer and exposes its icon, warning badge and
 * label. inflate passes the inflated root to bind. bind finds the three children in order and
 * stops at the first missing one with a NullPointerException naming its id. All three found views
 * are stored next to the root, so callers update the row through these fields.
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

public final class ItemMainDrawerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView menuItemIcon;

  @NonNull
  public final TextView badgeWarningsCount;

  @NonNull
  public final TextView menuItemText;

  public ItemMainDrawerBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuItemIcon,
      @NonNull TextView badgeWarningsCount, @NonNull TextView menuItemText) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.badgeWarningsCount = badgeWarningsCount;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, no parent supplies layout params for the root, and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is left to the addView call. That call throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_main_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainDrawerBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    // The lookups run in the order img_menu_item, tvBadgeWarningsCount, tv_menu_item. If the icon
    // and badge exist but the label does not, id is R.id.tv_menu_item when the block is left.
    missingId: {
      id = R.id.img_menu_item;
      ImageView imgMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuItem == null) {
        break missingId;
      }

      id = R.id.tvBadgeWarningsCount;
      TextView tvBadgeWarningsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeWarningsCount == null) {
        break missingId;
      }

      id = R.id.tv_menu_item;
      TextView tvMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuItem == null) {
        break missingId;
      }

      // The found views go to the constructor in the same order as its fields: icon, badge count,
      // then menu text.
      return new ItemMainDrawerBinding((LinearLayout) rootView, imgMenuItem, tvBadgeWarningsCount,
          tvMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
