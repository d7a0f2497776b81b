/*
 * Binds a chat row built from chat_item, whose root must be a FrameLayout. bind checks that five
 * children exist (the chat frame, the status chip group, and the date, message and sender texts)
 * and throws naming the first one absent. The binding keeps only the root; the checked children
 * get no fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.norvivex.flex.novatek.R;

public final class ChatItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ChatItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching, when asked, happens only after inflation, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.flChatView;
      FrameLayout flChatView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flChatView == null) {
        break missingId;
      }

      // The view found here is cast to ChipGroup, so the layout must declare a ChipGroup or a
      // subclass under this id, or the cast throws ClassCastException.
      id = R.id.llStatusChipContainer;
      ChipGroup llStatusChipContainer = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (llStatusChipContainer == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs a FrameLayout at the top of
      // the layout.
      return new ChatItemBinding((FrameLayout) rootView);
    }
    // If, say, only tvSender is missing, id is R.id.tvSender here and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
