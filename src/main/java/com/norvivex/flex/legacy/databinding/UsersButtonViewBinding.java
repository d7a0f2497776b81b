/*
 * Binds the users_button_view layout, whose root must be a ConstraintLayout, and keeps its icon
 * and count text. bind finds img_users and then tv_count under the root, and throws a
 * NullPointerException naming the first one missing. Both inflate methods end in the same bind.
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

public final class UsersButtonViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView usersIcon;

  /**
   * Bound from id tv_count, while usersIcon comes from img_users; the field names differ from the
   * layout ids.
   */
  @NonNull
  public final TextView countText;

  public UsersButtonViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView usersIcon,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.usersIcon = usersIcon;
    this.countText = countText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.users_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersButtonViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Example: if img_users is present but tv_count is not, the block exits with id equal to
    // R.id.tv_count and the message names it.
    missingId: {
      id = R.id.img_users;
      ImageView imgUsers = ViewBindings.findChildViewById(rootView, id);
      if (imgUsers == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new UsersButtonViewBinding((ConstraintLayout) rootView, imgUsers, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
