/*
 * Binds the fragment_select_receivers layout, whose root must be a LinearLayout, to a receiver
 * RecyclerView, a nested search-and-sort binding and a toolbar. The inflate overloads build the
 * tree and pass it to bind, which checks the three children in order and throws on the first
 * absent one.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentSelectReceiversBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView receiversRecyclerView;

  /**
   * Built from the included layout by SearchAndSortBinding.bind, so it exposes that layout's own
   * views.
   */
  @NonNull
  public final SearchAndSortBinding searchAndSort;

  @NonNull
  public final Toolbar toolbar;

  public FragmentSelectReceiversBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView receiversRecyclerView, @NonNull SearchAndSortBinding searchAndSort,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.receiversRecyclerView = receiversRecyclerView;
    this.searchAndSort = searchAndSort;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is left detached.
   */
  @NonNull
  public static FragmentSelectReceiversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectReceiversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false still lets the inflater create layout params from
    // parent; parent must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_receivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReceiversBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the failed lookup; with the list present but the search layout
    // absent, the message names searchAndSortLayout.
    missingId: {
      id = R.id.recyclerView_selectReceivers_items;
      RecyclerView receiversRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (receiversRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchAndSortLayout;
      View searchAndSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAndSortLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here, so it reaches the caller
      // without this method's message.
      SearchAndSortBinding searchAndSort = SearchAndSortBinding.bind(searchAndSortLayout);

      // This layout names its toolbar toolbar_selectReceivers, not plain toolbar, and the lookup
      // must use that id.
      id = R.id.toolbar_selectReceivers;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root of the wrong type yields
      // ClassCastException instead of the missing-view error.
      return new FragmentSelectReceiversBinding((LinearLayout) rootView, receiversRecyclerView,
          searchAndSort, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
