/*
 * A typed view binding for the item_chat_list layout, which shows one chat row: name, last message
 * and date, delivery and online status icons, and containers for unread and mention badges.
 * inflate builds the tree and calls bind, which looks up fifteen children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The constructor keeps the
 * ConstraintLayout root and eleven children. barrierEnd, imageViewIconBackground,
 * imageViewOnlineStatusCutout and textViewLMentions must exist but are not stored.
 */
package com.norvivex.flex.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/**
 * Instances built by bind hold only non-null references, because any failed lookup throws first.
 */
public final class ItemChatListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutMentionsContainer;

  @NonNull
  public final FrameLayout frameLayoutOnlineStatusContainer;

  @NonNull
  public final FrameLayout frameLayoutUnreadMessagesContainer;

  @NonNull
  public final ImageView imageViewDeliveryStatus;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewOnlineStatus;

  @NonNull
  public final TextView textViewLUnreadMessages;

  @NonNull
  public final TextView textViewLastMessage;

  @NonNull
  public final TextView textViewLastMessageDate;

  @NonNull
  public final TextView textViewName;

  /**
   * Typed as plain View, so any view class with this id satisfies the binding.
   */
  @NonNull
  public final View viewRippleHost;

  /**
   * Takes the views as given without checking them. Only bind ensures they exist and come from one
   * layout.
   */
  public ItemChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutMentionsContainer,
      @NonNull FrameLayout frameLayoutOnlineStatusContainer,
      @NonNull FrameLayout frameLayoutUnreadMessagesContainer,
      @NonNull ImageView imageViewDeliveryStatus, @NonNull ImageView imageViewIcon,
      @NonNull ImageView imageViewOnlineStatus, @NonNull TextView textViewLUnreadMessages,
      @NonNull TextView textViewLastMessage, @NonNull TextView textViewLastMessageDate,
      @NonNull TextView textViewName, @NonNull View viewRippleHost) {
    this.rootView = rootView;
    this.frameLayoutMentionsContainer = frameLayoutMentionsContainer;
    this.frameLayoutOnlineStatusContainer = frameLayoutOnlineStatusContainer;
    this.frameLayoutUnreadMessagesContainer = frameLayoutUnreadMessagesContainer;
    this.imageViewDeliveryStatus = imageViewDeliveryStatus;
    this.imageViewIcon = imageViewIcon;
    this.imageViewOnlineStatus = imageViewOnlineStatus;
    this.textViewLUnreadMessages = textViewLUnreadMessages;
    this.textViewLastMessage = textViewLastMessage;
    this.textViewLastMessageDate = textViewLastMessageDate;
    this.textViewName = textViewName;
    this.viewRippleHost = viewRippleHost;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is what gets bound. A parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_chat_list, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so an inflated row that lacks a required id throws here.
    return bind(root);
  }

  @NonNull
  public static ItemChatListBinding bind(@NonNull View rootView) {
    // Each step records the id first, so the error can name the missing view.
    int id;
    // Each break skips the return and reaches the throw, with id set to the lookup that failed.
    missingId: {
      // The ConstraintLayout Barrier helper is the first lookup. It must be present, but it is not
      // kept after the check.
      id = R.id.barrierEnd;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      // The root is cast only after the barrier is found. A missing barrier is reported as a
      // missing view, while a wrong root type then throws ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.frameLayoutMentionsContainer;
      FrameLayout frameLayoutMentionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMentionsContainer == null) {
        break missingId;
      }

      id = R.id.frameLayoutOnlineStatusContainer;
      FrameLayout frameLayoutOnlineStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutOnlineStatusContainer == null) {
        break missingId;
      }

      id = R.id.frameLayoutUnreadMessagesContainer;
      FrameLayout frameLayoutUnreadMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutUnreadMessagesContainer == null) {
        break missingId;
      }

      id = R.id.imageViewDeliveryStatus;
      ImageView imageViewDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      // Required for binding, but it has no field and is not passed to the constructor.
      id = R.id.imageViewIconBackground;
      ImageView imageViewIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconBackground == null) {
        break missingId;
      }

      id = R.id.imageViewOnlineStatus;
      ImageView imageViewOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOnlineStatus == null) {
        break missingId;
      }

      // Like the icon background, this view is only checked for presence.
      id = R.id.imageViewOnlineStatusCutout;
      ImageView imageViewOnlineStatusCutout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOnlineStatusCutout == null) {
        break missingId;
      }

      // Checked and then dropped, so the mentions container is kept while its text view is not.
      id = R.id.textViewLMentions;
      TextView textViewLMentions = ViewBindings.findChildViewById(rootView, id);
      if (textViewLMentions == null) {
        break missingId;
      }

      id = R.id.textViewLUnreadMessages;
      TextView textViewLUnreadMessages = ViewBindings.findChildViewById(rootView, id);
      if (textViewLUnreadMessages == null) {
        break missingId;
      }

      id = R.id.textViewLastMessage;
      TextView textViewLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastMessage == null) {
        break missingId;
      }

      id = R.id.textViewLastMessageDate;
      TextView textViewLastMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastMessageDate == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.viewRippleHost;
      View viewRippleHost = ViewBindings.findChildViewById(rootView, id);
      if (viewRippleHost == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The four views that were only checked are
      // left out.
      return new ItemChatListBinding(rootView2, frameLayoutMentionsContainer,
          frameLayoutOnlineStatusContainer, frameLayoutUnreadMessagesContainer,
          imageViewDeliveryStatus, imageViewIcon, imageViewOnlineStatus, textViewLUnreadMessages,
          textViewLastMessage, textViewLastMessageDate, textViewName, viewRippleHost);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the earliest gap is named. If imageViewIcon and viewRippleHost are both missing, the
    // message names imageViewIcon, the sixth of fifteen lookups, and viewRippleHost, the last, is
    // never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
