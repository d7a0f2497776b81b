/*
 * Binds the channel zone dialog's view tree, built from channel_zone_dialog, keeping its cancel
 * and OK buttons, its content list and its title container. Both inflate methods hand the new root
 * to bind, which checks six children by id in a fixed order and throws naming the first one
 * absent. The root must be a CardView. constraintLayoutContainer and textViewTitle must exist, but
 * no field keeps them.
 */
package com.norvivex.flex.legacy.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ChannelZoneDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Stores the views without checking them; bind supplies views it has already found under one
   * root.
   */
  public ChannelZoneDialogBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull Button okButton, @NonNull RecyclerView contentList,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.contentList = contentList;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Views under the names the zone dialog reads them by. */
  @NonNull
  public RecyclerView getContentLayout() {
    return contentList;
  }

  /**
   * Returns the same object as the titleContainer field, just as getContentLayout returns
   * contentList.
   */
  @NonNull
  public LinearLayout getLinearLayoutTitleContainer() {
    return titleContainer;
  }

  @NonNull
  public static ChannelZoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelZoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the view itself; attaching, when asked, happens below through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.channel_zone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelZoneDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast runs after the two button lookups, so a missing button is reported before a root
      // that is not a CardView throws ClassCastException.
      CardView rootCard = (CardView) rootView;

      // Looked up only to confirm it exists; its reference is dropped, as is textViewTitle's
      // below.
      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RecyclerView contentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleContainer;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ChannelZoneDialogBinding(rootCard, cancelButton, okButton, contentList,
          titleContainer);
    }
    // Resolves the id of the failed lookup to its full resource name, for example
    // linearLayoutTitleContainer's when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
