/*
 * Binds the popup_view_fdx_userlist layout, a CardView root that must hold a UsersRecyclerView
 * with ID recycler_view. The UsersRecyclerView is the class from the fdx_call user_list package.
 * bind confirms the child exists and keeps only the root.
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

import com.norvivex.flex.features.fdx_call.presentation.user_list.UsersRecyclerView;
import com.norvivex.flex.novatek.R;

public final class PopupViewFdxUserlistBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public PopupViewFdxUserlistBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link PopupViewFdxUserlistBinding#rootView} for access to inner references. */
  @NonNull
  public static PopupViewFdxUserlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link PopupViewFdxUserlistBinding#rootView} for access to inner references. */
  @NonNull
  public static PopupViewFdxUserlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. attachToParent true requires a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.popup_view_fdx_userlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static PopupViewFdxUserlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The result is assigned to the fdx_call UsersRecyclerView, so a recycler_view of any other
      // class fails with ClassCastException rather than being reported as missing.
      UsersRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CardView.
      return new PopupViewFdxUserlistBinding((CardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
