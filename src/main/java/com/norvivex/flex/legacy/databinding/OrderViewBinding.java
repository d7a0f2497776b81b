/*
 * Binds the order_view layout, a FrameLayout root. bind checks that seven children exist under it:
 * a FrameLayout expand_container, TextViews firstLine, secondLine and tvStatus, ImageViews ivOrder
 * and ivShow, and a LinearLayout llOrder. None of them is stored, so all are reached through
 * getRoot after binding.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class OrderViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public OrderViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link OrderViewBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link OrderViewBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the root takes its layout params from it; attaching happens only
    // through the explicit addView.
    View root = inflater.inflate(R.layout.order_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static OrderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks stop at the first absent ID in this order. For example, if ivShow and tvStatus are
      // both missing, only ivShow is named.
      id = R.id.expand_container;
      // A view with this ID of another class fails with ClassCastException instead of counting as
      // missing, because the result is assigned to a typed variable.
      FrameLayout expandContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandContainer == null) {
        break missingId;
      }

      id = R.id.firstLine;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.ivOrder;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.ivShow;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.llOrder;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.secondLine;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after all seven lookups pass.
      return new OrderViewBinding((FrameLayout) rootView);
    }
    // id still holds the ID that failed, which getResourceName turns into its package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
