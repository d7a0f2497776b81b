/*
 * Binds the multi-user map layout. bind requires a RecyclerView and a title TextView beneath a
 * LinearLayout root and returns a binding that holds the root and the list. Both inflate overloads
 * create R.layout.view_content_map_multi_user_click and delegate to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/** View binding for {@code view_content_map_multi_user_click}. */
public final class ViewContentMapMultiUserClickBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView usersList;

  public ViewContentMapMultiUserClickBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView usersList) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.usersList = usersList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewContentMapMultiUserClickBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The cast sits inside the block but before the lookups, so a wrong root type throws
      // ClassCastException before any view is checked.
      LinearLayout root = (LinearLayout) view;
      id = R.id.recyclerViewUsers;
      RecyclerView usersList = ViewBindings.findChildViewById(view, id);
      if (usersList == null) {
        break missingId;
      }

      // The title is only checked for presence and is not stored in the binding.
      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(view, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast view becomes root and the local root becomes contentLayout, so both fields refer
      // to the very view passed to bind.
      return new ViewContentMapMultiUserClickBinding((LinearLayout) view, root, usersList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewContentMapMultiUserClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentMapMultiUserClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent can still supply layout params. A true
    // attachToParent then adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_content_map_multi_user_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
