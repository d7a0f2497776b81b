/*
 * Wraps an inflated message-item layout whose root is a FrameLayout. inflate loads
 * item_lwp_message and passes the root to bind. bind checks seven child ids in order and stops
 * with a NullPointerException naming the first one that is absent. Only the root is kept: the
 * children are checked but not exposed as fields, so callers must look them up again.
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

public final class ItemLwpMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemLwpMessageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLwpMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLwpMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent's layout params and attaching
    // happens below. If attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_lwp_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLwpMessageBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    // A break out of this block leaves id set to the lookup that returned null, for example
    // R.id.textView_date when the date view is missing, and skips every later lookup.
    missingId: {
      id = R.id.ivMessageIcon;
      ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.llMessageView;
      LinearLayout llMessageView = ViewBindings.findChildViewById(rootView, id);
      if (llMessageView == null) {
        break missingId;
      }

      id = R.id.llStatusContainer;
      LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStatusContainer == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSenderReceived;
      TextView tvSenderReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderReceived == null) {
        break missingId;
      }

      id = R.id.tvSenderSent;
      TextView tvSenderSent = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderSent == null) {
        break missingId;
      }

      // The cast happens only after all seven children are found, so a root that is not a
      // FrameLayout but has every id throws ClassCastException here.
      return new ItemLwpMessageBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
