/*
 * Binds the order_details layout, a FrameLayout root. bind checks four children in order: three
 * LinearLayouts (customParams, list, llAttachments) and viewSplitter. Only the root and
 * viewSplitter are kept in fields, so the other containers are reached through getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class OrderDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View viewSplitter;

  public OrderDetailsBinding(@NonNull FrameLayout rootView, @NonNull View viewSplitter) {
    this.rootView = rootView;
    this.viewSplitter = viewSplitter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link OrderDetailsBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link OrderDetailsBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since attaching is not left to the
    // inflater.
    View root = inflater.inflate(R.layout.order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order fixes which ID the error names. For example, a layout lacking both list and
      // viewSplitter reports list.
      id = R.id.customParams;
      LinearLayout customParams = ViewBindings.findChildViewById(rootView, id);
      if (customParams == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.viewSplitter;
      // Typed as plain View, so any widget with this ID passes the check.
      View viewSplitter = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitter == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after all four children are found.
      return new OrderDetailsBinding((FrameLayout) rootView, viewSplitter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
