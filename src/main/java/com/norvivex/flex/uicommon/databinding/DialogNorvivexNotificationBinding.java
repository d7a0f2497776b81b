/*
 * Binds the notification dialog layout, a CardView root with a single OK button, to typed
 * references to that button, the content holder, the title container and the title text. inflate
 * builds the layout and passes the root to bind. bind verifies each required child in order and
 * throws on the first one that is absent. The inner ConstraintLayout container is checked for
 * presence but not kept.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogNorvivexNotificationBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout contentHolder;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleText;

  public DialogNorvivexNotificationBinding(@NonNull CardView rootView, @NonNull Button okButton,
      @NonNull LinearLayout contentHolder, @NonNull LinearLayout titleContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.contentHolder = contentHolder;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNorvivexNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNorvivexNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added manually when requested; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.dialog_norvivex_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNorvivexNotificationBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonOk;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Cast before the later lookups: a non-CardView root throws ClassCastException before any of
      // the remaining views are checked.
      CardView rootCardView = (CardView) rootView;

      id = R.id.constraintLayoutContainer;
      // Must exist in the layout but is not passed to the constructor.
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutContentHolder;
      LinearLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogNorvivexNotificationBinding(rootCardView, okButton, contentHolder, titleContainer, titleText);
    }
    // Resolves the missing ID to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
