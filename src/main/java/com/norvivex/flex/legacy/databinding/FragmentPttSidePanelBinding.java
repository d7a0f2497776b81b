/*
 * Binds the fragment_ptt_side_panel layout to typed view references. inflate builds the view tree
 * and hands its root to bind, bind looks up each required child by resource ID, and the
 * constructor stores what was found in final fields. The layout root must be a ConstraintLayout
 * and every listed child must be present, otherwise bind throws before any binding exists. A
 * finished binding keeps no other state, and its references never change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentPttSidePanelBinding implements ViewBinding {
  /**
   * The inflated root view. getRoot returns it, and bind passes the same object in again as
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btnPtt;

  @NonNull
  public final FrameLayout btnToggleEncryption;

  @NonNull
  public final ImageView imageBtnPtt;

  @NonNull
  public final ImageView ivEncryptionStatus;

  @NonNull
  public final ImageView ivToggleIcon;

  @NonNull
  public final TextView textViewCrossServerIcon;

  @NonNull
  public final TextView tvActiveTimer;

  @NonNull
  public final TextView tvTalkingChannel;

  @NonNull
  public final TextView tvTalkingUser;

  /**
   * Declared as LinearLayout, so the v_panel view in this layout must be a LinearLayout or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout vPanel;

  /**
   * Arguments are positional and several share a type, so swapping a pair such as tvTalkingChannel
   * and tvTalkingUser still compiles but binds the wrong views. rootLayout is the seventh
   * argument, after ivToggleIcon, not the second.
   */
  public FragmentPttSidePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPtt, @NonNull FrameLayout btnToggleEncryption,
      @NonNull ImageView imageBtnPtt, @NonNull ImageView ivEncryptionStatus,
      @NonNull ImageView ivToggleIcon, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textViewCrossServerIcon, @NonNull TextView tvActiveTimer,
      @NonNull TextView tvTalkingChannel, @NonNull TextView tvTalkingUser,
      @NonNull LinearLayout vPanel) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.btnPtt = btnPtt;
    this.btnToggleEncryption = btnToggleEncryption;
    this.imageBtnPtt = imageBtnPtt;
    this.ivEncryptionStatus = ivEncryptionStatus;
    this.ivToggleIcon = ivToggleIcon;
    this.textViewCrossServerIcon = textViewCrossServerIcon;
    this.tvActiveTimer = tvActiveTimer;
    this.tvTalkingChannel = tvTalkingChannel;
    this.tvTalkingUser = tvTalkingUser;
    this.vPanel = vPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPttSidePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters for the root. The
   * root is added to parent by hand when attachToParent is true, and bind then runs on the new
   * tree; any lookup failure reaches the caller.
   */
  @NonNull
  public static FragmentPttSidePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ptt_side_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all ten child lookups succeed; the first miss ends the search.
   */
  @NonNull
  public static FragmentPttSidePanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Leaving this labelled block is the only route to the error path. id is set before each
    // lookup, so when the block is left it still holds the ID that was not found.
    missingId: {
      id = R.id.btn_ptt;
      TextView btnPtt = ViewBindings.findChildViewById(rootView, id);
      if (btnPtt == null) {
        break missingId;
      }

      id = R.id.btn_toggle_encryption;
      FrameLayout btnToggleEncryption = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleEncryption == null) {
        break missingId;
      }

      id = R.id.image_btn_ptt;
      ImageView imageBtnPtt = ViewBindings.findChildViewById(rootView, id);
      if (imageBtnPtt == null) {
        break missingId;
      }

      id = R.id.iv_encryption_status;
      ImageView ivEncryptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEncryptionStatus == null) {
        break missingId;
      }

      id = R.id.iv_toggle_icon;
      ImageView ivToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If the layout root is not a ConstraintLayout,
      // this throws ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textViewCrossServerIcon;
      TextView textViewCrossServerIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewCrossServerIcon == null) {
        break missingId;
      }

      id = R.id.tv_active_timer;
      TextView tvActiveTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTimer == null) {
        break missingId;
      }

      id = R.id.tv_talking_channel;
      TextView tvTalkingChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvTalkingChannel == null) {
        break missingId;
      }

      id = R.id.tv_talking_user;
      TextView tvTalkingUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTalkingUser == null) {
        break missingId;
      }

      id = R.id.v_panel;
      LinearLayout vPanel = ViewBindings.findChildViewById(rootView, id);
      if (vPanel == null) {
        break missingId;
      }

      return new FragmentPttSidePanelBinding((ConstraintLayout) rootView, btnPtt,
          btnToggleEncryption, imageBtnPtt, ivEncryptionStatus, ivToggleIcon, rootLayout,
          textViewCrossServerIcon, tvActiveTimer, tvTalkingChannel, tvTalkingUser, vPanel);
    }
    // Example: if tv_active_timer is absent, the six lookups before it pass and id holds
    // R.id.tv_active_timer when the block is left. getResourceName then gives a name of the form
    // package:id/tv_active_timer for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
