/*
 * Inflates or wraps the history list layout, whose root is a SwipeRefreshLayout that holds a
 * RecyclerView, and exposes both views. Every inflate call ends in bind, which checks that the
 * list child exists and otherwise fails with that child's resource name. The root reaches the
 * constructor twice, once as rootView and once as swipeRefreshLayout, so those two fields always
 * hold the same object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class HistoryListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public HistoryListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView historyList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here and is not attached by the inflater, so the
    // value returned is the layout root, not the parent.
    View root = inflater.inflate(R.layout.history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the swipe-to-refresh layout.
    int id;
    missingId: {
      id = R.id.history_listv;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the child check has already
      // passed.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // The list is the only child kept; both the root and the refresh-layout fields take this one
      // cast view.
      return new HistoryListBinding((SwipeRefreshLayout) rootView, historyList, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
