/*
 * Binds chat_list, whose top element is itself the RecyclerView, so bind needs no child lookups
 * and can't fail for a missing view. rootView and chatRecyclerView end up as the same object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

public final class ChatListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  public ChatListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView chatRecyclerView) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListBinding bind(@NonNull View rootView) {
    // A null would pass the cast below unchanged and be stored in both fields, so it is rejected
    // here; @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView chatRecyclerView = (RecyclerView) rootView;

    // The same RecyclerView fills both fields.
    return new ChatListBinding(chatRecyclerView, chatRecyclerView);
  }
}
