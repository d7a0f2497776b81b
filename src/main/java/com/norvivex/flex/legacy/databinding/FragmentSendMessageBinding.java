/*
 * Binds the fragment_send_message layout, whose root must be a ConstraintLayout, and exposes its
 * message input as a plain View. The inflate overloads build the tree and call bind, which
 * requires both a send button and the input to exist before it returns a binding.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentSendMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the etMessage id and typed only as View, so callers must cast it to use text-field
   * methods.
   */
  @NonNull
  public final View messageInput;

  public FragmentSendMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View messageInput) {
    this.rootView = rootView;
    this.messageInput = messageInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params without attaching it;
    // parent must be non-null when attachToParent is true, since addView is then called.
    View root = inflater.inflate(R.layout.fragment_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The send button must be present for bind to return; it is checked before the input, so if
      // both are absent the message names btnSendMessage.
      id = R.id.btnSendMessage;
      ImageButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.etMessage;
      View etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      // The root is cast after both lookups pass, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentSendMessageBinding((ConstraintLayout) rootView, etMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
