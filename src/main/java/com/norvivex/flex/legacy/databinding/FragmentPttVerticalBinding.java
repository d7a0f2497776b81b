/*
 * Binds the fragment_ptt_vertical layout to typed view references. inflate creates the tree, bind
 * finds each required child by ID, and the constructor keeps the found views in final fields. bind
 * also requires four Guideline children that are never stored, so a layout missing any of them
 * fails to bind. The root must be a ConstraintLayout and is exposed both as rootView and as
 * rootLayout.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentPttVerticalBinding implements ViewBinding {
  /**
   * The layout root. getRoot returns it, and bind stores the same object again as rootLayout.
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
   * Typed only as View, so any view type with the v_panel ID satisfies bind here. A narrower type
   * would make bind cast it.
   */
  @NonNull
  public final View vPanel;

  /**
   * Positional arguments with many repeated types: a swapped pair of TextViews compiles but wires
   * the wrong views. rootLayout comes seventh, after ivToggleIcon.
   */
  public FragmentPttVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPtt, @NonNull FrameLayout btnToggleEncryption,
      @NonNull ImageView imageBtnPtt, @NonNull ImageView ivEncryptionStatus,
      @NonNull ImageView ivToggleIcon, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textViewCrossServerIcon, @NonNull TextView tvActiveTimer,
      @NonNull TextView tvTalkingChannel, @NonNull TextView tvTalkingUser, @NonNull View vPanel) {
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

  /**
   * With no parent, LayoutInflater gives the root no parent-derived layout parameters, so layout_
   * attributes on the root element are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentPttVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed with attachToRoot false so it only shapes layout parameters. Attaching, when
   * asked, happens through addView before bind checks the children.
   */
  @NonNull
  public static FragmentPttVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ptt_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only after fourteen lookups, four of them Guidelines, all find their views. Otherwise
   * the resource name of the first missing ID is thrown.
   */
  @NonNull
  public static FragmentPttVerticalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup leaves this labelled block with id still set to the ID just searched for,
    // which the error path then reports.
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

      // The guideline lookups only check that each guideline is present and keep no reference to
      // it. Removing one from the layout makes bind throw even though no field depends on it.
      id = R.id.guidEnd;
      Guideline guidEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidEnd == null) {
        break missingId;
      }

      id = R.id.guidStart;
      Guideline guidStart = ViewBindings.findChildViewById(rootView, id);
      if (guidStart == null) {
        break missingId;
      }

      id = R.id.guidTop;
      Guideline guidTop = ViewBindings.findChildViewById(rootView, id);
      if (guidTop == null) {
        break missingId;
      }

      id = R.id.guideline_split_h;
      Guideline guidelineSplitH = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplitH == null) {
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

      // A cast, not a lookup: a root of another type throws ClassCastException before the
      // remaining children are checked.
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
      View vPanel = ViewBindings.findChildViewById(rootView, id);
      if (vPanel == null) {
        break missingId;
      }

      return new FragmentPttVerticalBinding((ConstraintLayout) rootView, btnPtt,
          btnToggleEncryption, imageBtnPtt, ivEncryptionStatus, ivToggleIcon, rootLayout,
          textViewCrossServerIcon, tvActiveTimer, tvTalkingChannel, tvTalkingUser, vPanel);
    }
    // Example: a layout without guidTop passes btn_ptt, btn_toggle_encryption and guidEnd, then
    // leaves the block with id equal to R.id.guidTop, so the message ends in id/guidTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
