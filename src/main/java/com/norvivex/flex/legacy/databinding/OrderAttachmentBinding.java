/*
 * Binds the order_attachment layout, a LinearLayout root that must contain TextViews with IDs
 * tvLink and tvName. bind confirms both exist and keeps only the root, and the inflate overloads
 * feed their result into bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class OrderAttachmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public OrderAttachmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link OrderAttachmentBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link OrderAttachmentBinding#rootView} for access to inner references. */
  @NonNull
  public static OrderAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root takes layout params from parent when one is given.
    // It is added by hand only if requested.
    View root = inflater.inflate(R.layout.order_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static OrderAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because each result is assigned to TextView, a view with this ID of another class fails
      // with ClassCastException rather than counting as missing.
      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      // Reached only if tvLink was found, so a missing tvName is reported only when tvLink is
      // present.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout.
      return new OrderAttachmentBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
