/*
 * Binds the item_incoming_emergency_event layout, whose root is a LinearLayout, to an icon view
 * and a title view found beneath it. inflate creates the view tree and hands it to bind, which
 * throws naming the first missing id. The container field is not looked up; it is the root itself,
 * so when bind builds the binding, rootView and llIncomingEmergencyItemContainer hold the same
 * object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemIncomingEmergencyEventBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIncomingEmergencyItemIcon;

  /**
   * When created by bind, this is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout llIncomingEmergencyItemContainer;

  @NonNull
  public final TextView tvIncomingEmergencyItemTitle;

  public ItemIncomingEmergencyEventBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIncomingEmergencyItemIcon,
      @NonNull LinearLayout llIncomingEmergencyItemContainer,
      @NonNull TextView tvIncomingEmergencyItemTitle) {
    this.rootView = rootView;
    this.ivIncomingEmergencyItemIcon = ivIncomingEmergencyItemIcon;
    this.llIncomingEmergencyItemContainer = llIncomingEmergencyItemContainer;
    this.tvIncomingEmergencyItemTitle = tvIncomingEmergencyItemTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingEmergencyEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingEmergencyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_incoming_emergency_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomingEmergencyEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id is reported when several are missing: the icon is checked
    // before the title.
    missingId: {
      id = R.id.ivIncomingEmergencyItemIcon;
      AppCompatImageView ivIncomingEmergencyItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingEmergencyItemIcon == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up, because
      // findChildViewById searches only below the root. A root that is not a LinearLayout throws
      // ClassCastException here, after the icon has been found.
      LinearLayout llIncomingEmergencyItemContainer = (LinearLayout) rootView;

      id = R.id.tvIncomingEmergencyItemTitle;
      TextView tvIncomingEmergencyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingEmergencyItemTitle == null) {
        break missingId;
      }

      return new ItemIncomingEmergencyEventBinding((LinearLayout) rootView,
          ivIncomingEmergencyItemIcon, llIncomingEmergencyItemContainer,
          tvIncomingEmergencyItemTitle);
    }
    // id still holds the last id assigned before the break, and it is turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
