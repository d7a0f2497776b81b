/*
 * Binds the popup_view_userlist layout, a CardView root that must hold a UsersRecyclerView with ID
 * recycler_view. This UsersRecyclerView is the class from the common user_list package. bind
 * confirms the child exists and keeps only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.user_list.UsersRecyclerView;
import com.norvivex.flex.novatek.R;

public final class PopupViewUserlistBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public PopupViewUserlistBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link PopupViewUserlistBinding#rootView} for access to inner references. */
  @NonNull
  public static PopupViewUserlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link PopupViewUserlistBinding#rootView} for access to inner references. */
  @NonNull
  public static PopupViewUserlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_view_userlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static PopupViewUserlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The result is assigned to the common UsersRecyclerView, so a recycler_view of another
      // class fails with ClassCastException instead of the missing-view error.
      UsersRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CardView or the cast throws.
      return new PopupViewUserlistBinding((CardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
