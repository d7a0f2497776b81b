/*
 * Wraps the message-item layout item_message_right, whose root is a ConstraintLayout. inflate
 * passes the root to bind. bind checks, in order, for a message container, a created-at text view
 * and a message text view. The first absent one is named in a NullPointerException. When all
 * exist, only the root is stored, so callers must find the children again.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemMessageRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemMessageRightBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRightBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id to report.
    int id;
    missingId: {
      id = R.id.constraintLayout_message_container;
      // The view under this id is assigned to a LinearLayout variable, so it must be a
      // LinearLayout or a subclass, or the assignment throws ClassCastException.
      LinearLayout constraintLayoutMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMessageContainer == null) {
        break missingId;
      }

      id = R.id.textView_message_createdAt;
      TextView textViewMessageCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageCreatedAt == null) {
        break missingId;
      }

      // If the container and the timestamp exist but the text view does not, the block is left
      // with id equal to R.id.textView_message_text.
      id = R.id.textView_message_text;
      TextView textViewMessageText = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageText == null) {
        break missingId;
      }

      // The root is cast only after all three checks pass; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new ItemMessageRightBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
