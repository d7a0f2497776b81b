/*
 * Binds the fragment_select_route_receivers layout, whose root must be a LinearLayout, to a
 * progress bar, a RecyclerView, a nested search-and-sort binding and a toolbar. Both inflate
 * overloads end in bind, which checks the children in a fixed order and either returns a complete
 * binding or throws naming the first absent id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentSelectRouteReceiversBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included search-and-sort layout, created through
   * SearchAndSortBinding.bind from the view found under searchAndSortLayout.
   */
  @NonNull
  public final SearchAndSortBinding searchAndSort;

  @NonNull
  public final Toolbar toolbar;

  public FragmentSelectRouteReceiversBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SearchAndSortBinding searchAndSort, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchAndSort = searchAndSort;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root has no container layout params.
   */
  @NonNull
  public static FragmentSelectRouteReceiversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectRouteReceiversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater only uses parent for layout params; the addView that
    // follows does the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_route_receivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectRouteReceiversBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The progress bar is checked first, so if it and the list are both absent the message names
    // progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The recyclerViewItems id fills the field named recyclerView, so searches by field name
      // will not find the id.
      id = R.id.recyclerViewItems;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchAndSortLayout;
      View searchAndSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAndSortLayout == null) {
        break missingId;
      }
      // An exception from the nested bind propagates unchanged and does not go through the
      // missing-id message below.
      SearchAndSortBinding searchAndSort = SearchAndSortBinding.bind(searchAndSortLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast comes last, so a wrong root
      // type shows up as ClassCastException.
      return new FragmentSelectRouteReceiversBinding((LinearLayout) rootView, progressBar,
          recyclerView, searchAndSort, toolbar);
    }
    // Converts the last assigned id into its package:type/entry resource name for the message, for
    // example one ending in id/toolbar when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
