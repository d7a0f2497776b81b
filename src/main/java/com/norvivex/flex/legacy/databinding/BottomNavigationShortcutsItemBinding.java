/*
 * Gives typed access to the icon, badge count and title views of one
 * bottom_navigation_shortcuts_item view tree. bind finds all three by id under the given root and
 * casts that root to ConstraintLayout. If an id is not found, it throws with that id's resource
 * name. The inflate methods build the tree from the layout and feed it to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class BottomNavigationShortcutsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id ivItemIcon. The iv and tv prefixes of the ids are dropped in the field names, so
   * badgeWarningsCount comes from tvBadgeWarningsCount.
   */
  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView badgeWarningsCount;

  @NonNull
  public final TextView itemTitle;

  /**
   * badgeWarningsCount and itemTitle are both TextView, so swapping them compiles but shows text
   * in the wrong view.
   */
  public BottomNavigationShortcutsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIcon,
      @NonNull TextView badgeWarningsCount, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.badgeWarningsCount = badgeWarningsCount;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationShortcutsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, badge, title. id keeps the last one tried, so the exception names the
    // first view found missing in that order.
    missingId: {
      id = R.id.ivItemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.tvBadgeWarningsCount;
      TextView badgeWarningsCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeWarningsCount == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new BottomNavigationShortcutsItemBinding((ConstraintLayout) rootView, itemIcon,
          badgeWarningsCount, itemTitle);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomNavigationShortcutsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationShortcutsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so inflate returns the item root rather than parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_navigation_shortcuts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
