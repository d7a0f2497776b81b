/*
 * Binds the user_list layout, whose root must be a CoordinatorLayout, and keeps references to its
 * user list, search and start-call views. Both inflate methods end in bind, which looks up ten
 * child ids in a fixed order and throws a NullPointerException naming the first one not found. A
 * binding is produced only when all ten lookups succeed, so every public field of an existing
 * binding is non-null.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class UserListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Bound from id cardViewStartCallButton. Several fields here are named differently from their
   * layout ids; for example, selectAllCheckBox comes from cb_select_all and userRecyclerView from
   * rv_user_list.
   */
  @NonNull
  public final CardView startCallButton;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final ImageView startCallIcon;

  @NonNull
  public final ImageView searchDecorIcon;

  @NonNull
  public final ImageView sortButtonIcon;

  @NonNull
  public final LinearLayout startCallContainer;

  @NonNull
  public final RecyclerView userRecyclerView;

  /**
   * This is the AppCompat SearchView from androidx.appcompat.widget, not
   * android.widget.SearchView, so callers work with the AppCompat API.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView searchDecorText;

  /**
   * Arguments are stored without checks; when the binding is built through bind, they are all
   * non-null views found under rootView.
   */
  public UserListBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView startCallButton,
      @NonNull CheckBox selectAllCheckBox, @NonNull ImageView startCallIcon,
      @NonNull ImageView searchDecorIcon, @NonNull ImageView sortButtonIcon,
      @NonNull LinearLayout startCallContainer, @NonNull RecyclerView userRecyclerView,
      @NonNull SearchView searchView, @NonNull TextView searchDecorText) {
    this.rootView = rootView;
    this.startCallButton = startCallButton;
    this.selectAllCheckBox = selectAllCheckBox;
    this.startCallIcon = startCallIcon;
    this.searchDecorIcon = searchDecorIcon;
    this.sortButtonIcon = sortButtonIcon;
    this.startCallContainer = startCallContainer;
    this.userRecyclerView = userRecyclerView;
    this.searchView = searchView;
    this.searchDecorText = searchDecorText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself; with true it would return
    // the parent, which is not the view bind expects.
    View root = inflater.inflate(R.layout.user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups run in the order below, and each sets id before searching, so a break leaves id at
    // the first missing view. Example: with cb_select_all absent, only cardViewStartCallButton is
    // found and the exception names cb_select_all.
    missingId: {
      id = R.id.cardViewStartCallButton;
      CardView startCallButton = ViewBindings.findChildViewById(rootView, id);
      if (startCallButton == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.imageViewStartCallIcon;
      ImageView startCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (startCallIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_decor_icon;
      ImageView searchDecorIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchDecorIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort_button;
      ImageView sortButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortButtonIcon == null) {
        break missingId;
      }

      id = R.id.linearLayoutStartCallContainer;
      LinearLayout startCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (startCallContainer == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      RecyclerView userRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      id = R.id.sw_search_field;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textViewStartCallLabel;
      TextView textViewStartCallLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewStartCallLabel == null) {
        break missingId;
      }

      id = R.id.tv_search_decor_text;
      TextView searchDecorText = ViewBindings.findChildViewById(rootView, id);
      if (searchDecorText == null) {
        break missingId;
      }

      // The root's CoordinatorLayout type is checked only here, after all lookups; another root
      // type throws ClassCastException.
      return new UserListBinding((CoordinatorLayout) rootView, startCallButton, selectAllCheckBox,
          startCallIcon, searchDecorIcon, sortButtonIcon, startCallContainer, userRecyclerView,
          searchView, searchDecorText);
    }
    // The message carries the resource name rather than the integer, so the missing view can be
    // matched to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
