/*
 * Binds the order_list layout, whose root is a SwipeRefreshLayout. bind requires a ProgressBar
 * with ID emc_progress and a RecyclerView with ID emc_task_list under that root, but stores only
 * the root. Callers reach the list and progress bar through getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class OrderListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  public OrderListBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link OrderListBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link OrderListBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emc_progress is checked before emc_task_list; the first absent ID is the one reported.
      id = R.id.emc_progress;
      ProgressBar emcProgress = ViewBindings.findChildViewById(rootView, id);
      if (emcProgress == null) {
        break missingId;
      }

      id = R.id.emc_task_list;
      RecyclerView emcTaskList = ViewBindings.findChildViewById(rootView, id);
      if (emcTaskList == null) {
        break missingId;
      }

      // The cast follows both lookups, so a missing child is reported before a wrong root type
      // raises ClassCastException.
      SwipeRefreshLayout layout = (SwipeRefreshLayout) rootView;

      return new OrderListBinding(layout);
    }
    // id holds whichever of the two IDs failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
