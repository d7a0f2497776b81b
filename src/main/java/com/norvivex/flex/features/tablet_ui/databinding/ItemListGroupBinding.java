/*
 * Binds the views of layout item_list_group, a row whose root is a CardView. bind looks up each
 * required child by id under the root in a fixed order. On the first one it cannot find, it leaves
 * the labeled block carrying that id and throws; when all are found it builds the binding through
 * the constructor. The statuses barrier is required but not kept, and the root is stored twice, as
 * rootView and as rootCardView.
 */
package com.norvivex.flex.features.tablet_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemListGroupBinding implements ViewBinding {
  /**
   * When built by bind, rootView and rootCardView below hold the same CardView, so either can be
   * used.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout listeningBackground;

  @NonNull
  public final ImageView bridgeIcon;

  @NonNull
  public final ImageView listeningIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView channelIdLabel;

  @NonNull
  public final TextView channelNameLabel;

  @NonNull
  public final TextView crossServerIcon;

  @NonNull
  public final TextView onlineUsersCountLabel;

  /**
   * Only assigns; the null checks live in bind, so a direct caller must supply non-null views
   * itself.
   */
  public ItemListGroupBinding(@NonNull CardView rootView, @NonNull CardView rootCardView,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout listeningBackground,
      @NonNull ImageView bridgeIcon, @NonNull ImageView listeningIcon,
      @NonNull ImageView moreIcon, @NonNull TextView channelIdLabel,
      @NonNull TextView channelNameLabel, @NonNull TextView crossServerIcon,
      @NonNull TextView onlineUsersCountLabel) {
    this.rootView = rootView;
    this.rootCardView = rootCardView;
    this.containerLayout = containerLayout;
    this.listeningBackground = listeningBackground;
    this.bridgeIcon = bridgeIcon;
    this.listeningIcon = listeningIcon;
    this.moreIcon = moreIcon;
    this.channelIdLabel = channelIdLabel;
    this.channelNameLabel = channelNameLabel;
    this.crossServerIcon = crossServerIcon;
    this.onlineUsersCountLabel = onlineUsersCountLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the row root rather than the parent; the
    // parent only supplies layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_list_group, parent, false);
    // Requires a non-null parent when true, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The barrier must exist but is not stored; it is the first id checked, so a layout without
      // it is reported before anything else.
      id = R.id.barrierStatuses;
      Barrier barrierStatuses = ViewBindings.findChildViewById(rootView, R.id.barrierStatuses);
      if (barrierStatuses == null) {
        break missingId;
      }

      // The cast follows the barrier lookup, so a non-CardView root passes that check and then
      // throws ClassCastException.
      CardView rootCardView = (CardView) rootView;

      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutContainer);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.frameLayoutListeningBackground;
      FrameLayout frameLayoutListeningBackground = ViewBindings.findChildViewById(rootView, R.id.frameLayoutListeningBackground);
      if (frameLayoutListeningBackground == null) {
        break missingId;
      }

      id = R.id.imageViewBridge;
      ImageView imageViewBridge = ViewBindings.findChildViewById(rootView, R.id.imageViewBridge);
      if (imageViewBridge == null) {
        break missingId;
      }

      id = R.id.imageViewListening;
      ImageView imageViewListening = ViewBindings.findChildViewById(rootView, R.id.imageViewListening);
      if (imageViewListening == null) {
        break missingId;
      }

      id = R.id.imageViewMore;
      ImageView imageViewMore = ViewBindings.findChildViewById(rootView, R.id.imageViewMore);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.textViewChannelId;
      TextView textViewChannelId = ViewBindings.findChildViewById(rootView, R.id.textViewChannelId);
      if (textViewChannelId == null) {
        break missingId;
      }

      id = R.id.textViewChannelName;
      TextView textViewChannelName = ViewBindings.findChildViewById(rootView, R.id.textViewChannelName);
      if (textViewChannelName == null) {
        break missingId;
      }

      id = R.id.textViewCrossServerIcon;
      TextView textViewCrossServerIcon = ViewBindings.findChildViewById(rootView, R.id.textViewCrossServerIcon);
      if (textViewCrossServerIcon == null) {
        break missingId;
      }

      id = R.id.textViewOnlineUsersCount;
      TextView textViewOnlineUsersCount = ViewBindings.findChildViewById(rootView, R.id.textViewOnlineUsersCount);
      if (textViewOnlineUsersCount == null) {
        break missingId;
      }

      // Passes the root twice, once cast again for rootView and once as rootCardView, which is why
      // both fields point to one object.
      return new ItemListGroupBinding((CardView) rootView, rootCardView, constraintLayoutContainer,
          frameLayoutListeningBackground, imageViewBridge, imageViewListening, imageViewMore,
          textViewChannelId, textViewChannelName, textViewCrossServerIcon,
          textViewOnlineUsersCount);
    }
    // id still holds the last value assigned before the break, naming the child not found, e.g.
    // textViewChannelName if only that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
