/*
 * Binds the levels_list_item layout. bind checks that six TextViews are present under the root and
 * returns a binding that keeps only the LinearLayout root. The inflate overloads build the layout
 * and hand it to bind, so the text views are reached through getRoot.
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

public final class LevelsListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LevelsListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link LevelsListItemBinding#rootView} for access to inner references. */
  @NonNull
  public static LevelsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /** Inflates {@link LevelsListItemBinding#rootView} for access to inner references. */
  @NonNull
  public static LevelsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.levels_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static LevelsListItemBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so when a lookup breaks out of the labelled block, the
    // code after it can name that exact view.
    int id;
    // Checks run in a fixed order and stop at the first absent view. For example, if ind_location
    // is missing, ind_version and later IDs are never looked up and the error names ind_location.
    missingId: {
      id = R.id.ind_level_name;
      TextView indLevelName = ViewBindings.findChildViewById(rootView, id);
      if (indLevelName == null) {
        break missingId;
      }

      id = R.id.ind_location;
      TextView indLocation = ViewBindings.findChildViewById(rootView, id);
      if (indLocation == null) {
        break missingId;
      }

      id = R.id.ind_version;
      TextView indVersion = ViewBindings.findChildViewById(rootView, id);
      if (indVersion == null) {
        break missingId;
      }

      id = R.id.ind_x;
      TextView indX = ViewBindings.findChildViewById(rootView, id);
      if (indX == null) {
        break missingId;
      }

      id = R.id.ind_y;
      TextView indY = ViewBindings.findChildViewById(rootView, id);
      if (indY == null) {
        break missingId;
      }

      id = R.id.ind_z;
      TextView indZ = ViewBindings.findChildViewById(rootView, id);
      if (indZ == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LevelsListItemBinding((LinearLayout) rootView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // exception type is NullPointerException even though the cause is a missing child view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
