/*
 * Binds the map_position_info_dialog layout: a CardView root holding an OK button, a title
 * container and a RecyclerView list. bind verifies five child IDs in order and keeps three of them
 * plus the root. The constraint layout container and the title TextView are checked but not
 * stored. Fields are named apart from their IDs: okButton for buttonOk, titleContainer for
 * linearLayoutTitleContainer and mapInfoList for recyclerViewMapInfo.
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

public final class MapPositionInfoDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final RecyclerView mapInfoList;

  public MapPositionInfoDialogBinding(@NonNull CardView rootView, @NonNull Button okButton,
      @NonNull LinearLayout titleContainer, @NonNull RecyclerView mapInfoList) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.titleContainer = titleContainer;
    this.mapInfoList = mapInfoList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link MapPositionInfoDialogBinding#rootView} for access to inner references. */
  @NonNull
  public static MapPositionInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link MapPositionInfoDialogBinding#rootView} for access to inner references. */
  @NonNull
  public static MapPositionInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.map_position_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static MapPositionInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The cast sits after the button check, so a layout missing buttonOk reports that ID before
      // a wrong root type could raise ClassCastException.
      CardView cardView = (CardView) rootView;

      // constraintLayoutContainer and textViewTitle are looked up only to confirm they exist. A
      // missing one still aborts the bind with its ID in the message.
      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleContainer;
      LinearLayout linearLayoutTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewMapInfo;
      RecyclerView recyclerViewMapInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMapInfo == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: root card, button, title container, list.
      return new MapPositionInfoDialogBinding(cardView, buttonOk, linearLayoutTitleContainer, recyclerViewMapInfo);
    }
    // id still holds the last ID tried, which is the first one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
