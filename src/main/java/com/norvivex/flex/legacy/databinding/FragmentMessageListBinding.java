/*
 * Binds fragment_message_list, a RelativeLayout root holding a new-messages button, the message
 * RecyclerView and a multi-select text view, all exposed as fields. bind walks the required ids in
 * a labeled block and breaks at the first missing one. The code after the block then throws with
 * that id's resource name. The root cast to RelativeLayout happens only in the final constructor
 * call, after every lookup has passed.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentMessageListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final Button buttonNewMessages;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerViewMessageListList;

  @androidx.annotation.NonNull
  public final TextView textViewMultiSelected;

  /**
   * Arguments follow the field order. bind fills them from ids written in snake and mixed case,
   * such as button_new_messages for buttonNewMessages.
   */
  public FragmentMessageListBinding(
      @androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull Button buttonNewMessages,
      @androidx.annotation.NonNull RecyclerView recyclerViewMessageListList,
      @androidx.annotation.NonNull TextView textViewMultiSelected) {
    this.rootView = rootView;
    this.buttonNewMessages = buttonNewMessages;
    this.recyclerViewMessageListList = recyclerViewMessageListList;
    this.textViewMultiSelected = textViewMultiSelected;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull

  @SuppressWarnings("InflateParams")
  public static FragmentMessageListBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentMessageListBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentMessageListBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // A view under this id that is not a Button fails the cast on assignment with
      // ClassCastException instead of breaking out.
      id = R.id.button_new_messages;
      Button buttonNewMessages = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewMessages == null) {
        break missingId;
      }

      id = R.id.frameLayout_messageList_sendMessage;
      FrameLayout frameLayoutMessageListSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMessageListSendMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView_messageList_list;
      RecyclerView recyclerViewMessageListList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessageListList == null) {
        break missingId;
      }

      id = R.id.textViewMultiSelected;
      TextView textViewMultiSelected = ViewBindings.findChildViewById(rootView, id);
      if (textViewMultiSelected == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. Because the cast comes
      // last, a missing child is reported before a wrong root type.
      return new FragmentMessageListBinding((RelativeLayout) rootView, buttonNewMessages,
          recyclerViewMessageListList, textViewMultiSelected);
    }
    // id still holds the last lookup attempted, for example textViewMultiSelected when that view
    // alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
