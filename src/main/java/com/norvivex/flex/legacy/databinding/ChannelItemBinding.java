/*
 * Binds one channel_item view tree, whose root is a FrameLayout, to typed fields for its setting
 * button, icons, status container, text views and color tag. bind checks thirteen ids in order and
 * fails on the first one missing. Two barriers, an inner constraint layout and a background frame
 * are required but not stored. inflate builds the tree from the layout, attaches it if asked, and
 * then binds it.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by id btnSetting. bridgeIcon and pinnedIcon come from imageViewBridge and
   * imageViewPinned.
   */
  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final ImageView bridgeIcon;

  @NonNull
  public final ImageView pinnedIcon;

  @NonNull
  public final LinearLayout statusContainer;

  /**
   * A TextView despite the Icon name, found by id textViewCrossServerIcon.
   */
  @NonNull
  public final TextView crossServerIcon;

  @NonNull
  public final TextView channelName;

  /**
   * Holds the TextView with id tvChannelId; channelName and usersCount come from tvChannel and
   * tvUsersCount.
   */
  @NonNull
  public final TextView channelId;

  @NonNull
  public final TextView usersCount;

  /**
   * Typed as plain View and found by viewColorTag; bind requires no narrower type, so any view
   * class with that id satisfies it.
   */
  @NonNull
  public final View colorTag;

  /**
   * The three ImageView parameters sit next to each other, and so do the four TextView ones, so a
   * swapped argument within either run compiles and binds the wrong view.
   */
  public ChannelItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView settingButton,
      @NonNull ImageView bridgeIcon,
      @NonNull ImageView pinnedIcon, @NonNull LinearLayout statusContainer,
      @NonNull TextView crossServerIcon,
      @NonNull TextView channelName, @NonNull TextView channelId, @NonNull TextView usersCount,
      @NonNull View colorTag) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.bridgeIcon = bridgeIcon;
    this.pinnedIcon = pinnedIcon;
    this.statusContainer = statusContainer;
    this.crossServerIcon = crossServerIcon;
    this.channelName = channelName;
    this.channelId = channelId;
    this.usersCount = usersCount;
    this.colorTag = colorTag;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the FrameLayout that bind cast, the same object passed as rootLayout.
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    int id;
    // The two Barrier lookups come first, so a layout missing a barrier fails before any visible
    // view is checked. Each break leaves id at the id that failed.
    missingId: {
      id = R.id.barrierStatuses;
      Barrier barrierStatuses = ViewBindings.findChildViewById(rootView, id);
      if (barrierStatuses == null) {
        break missingId;
      }

      id = R.id.barrierStatusesVertical;
      Barrier barrierStatusesVertical = ViewBindings.findChildViewById(rootView, id);
      if (barrierStatusesVertical == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // Required only; neither this ConstraintLayout nor the background FrameLayout checked next
      // is passed to the constructor.
      id = R.id.constraintLayoutGroupView;
      ConstraintLayout constraintLayoutGroupView = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutGroupView == null) {
        break missingId;
      }

      id = R.id.frameLayoutListeningBackground;
      FrameLayout frameLayoutListeningBackground = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutListeningBackground == null) {
        break missingId;
      }

      id = R.id.imageViewBridge;
      ImageView imageViewBridge = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBridge == null) {
        break missingId;
      }

      id = R.id.imageViewPinned;
      ImageView imageViewPinned = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPinned == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a FrameLayout, ClassCastException is
      // thrown only once the first seven lookups have all succeeded.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.llStatusContainer;
      LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStatusContainer == null) {
        break missingId;
      }

      id = R.id.textViewCrossServerIcon;
      TextView textViewCrossServerIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewCrossServerIcon == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvChannelId;
      TextView tvChannelId = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelId == null) {
        break missingId;
      }

      id = R.id.tvUsersCount;
      TextView tvUsersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsersCount == null) {
        break missingId;
      }

      id = R.id.viewColorTag;
      View viewColorTag = ViewBindings.findChildViewById(rootView, id);
      if (viewColorTag == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. Of these, the nine stored views follow
      // the root in exactly the constructor's parameter order.
      return new ChannelItemBinding(rootLayout, btnSetting, imageViewBridge,
          imageViewPinned, llStatusContainer, textViewCrossServerIcon, tvChannel, tvChannelId,
          tvUsersCount, viewColorTag);
    }
    // Example: a channel_item without tvUsersCount passes the first eleven checks, and then the
    // message carries the full resource name of tvUsersCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the FrameLayout root, not parent, goes to bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
