/*
 * Binds the views of layout item_list_user, a row with a checkbox, map position and more icons,
 * and three labels. bind casts the root to CardView, then looks up each required child by id in
 * order, throwing with the first id it cannot find. Once all are found, every lookup is kept in a
 * field. The getters return those same field instances, so code using getters and code using
 * fields share the views.
 */
package com.norvivex.flex.features.tablet_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemListUserBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CheckBox selectedCheckBox;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView mapPositionIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView userGroupLabel;

  @NonNull
  public final TextView userIdLabel;

  @NonNull
  public final TextView usernameLabel;

  /**
   * Only assigns; null checks happen in bind before this is called.
   */
  public ItemListUserBinding(@NonNull CardView rootView,
      @NonNull CheckBox selectedCheckBox, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView mapPositionIcon, @NonNull ImageView moreIcon,
      @NonNull TextView userGroupLabel, @NonNull TextView userIdLabel,
      @NonNull TextView usernameLabel) {
    this.rootView = rootView;
    this.selectedCheckBox = selectedCheckBox;
    this.containerLayout = containerLayout;
    this.mapPositionIcon = mapPositionIcon;
    this.moreIcon = moreIcon;
    this.userGroupLabel = userGroupLabel;
    this.userIdLabel = userIdLabel;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The row views under their layout ids, as the tablet user list reads them. */
  @NonNull
  public CardView getRootCardView() {
    // Same instance as getRoot and the rootView field, typed as CardView.
    return rootView;
  }

  @NonNull
  public CheckBox getCheckboxSelected() {
    // Returns the stored view itself, so state set through it, such as the checked flag, shows in
    // the row.
    return selectedCheckBox;
  }

  @NonNull
  public ConstraintLayout getConstraintLayoutContainer() {
    return containerLayout;
  }

  @NonNull
  public ImageView getImageViewMapPosition() {
    return mapPositionIcon;
  }

  @NonNull
  public ImageView getImageViewMore() {
    return moreIcon;
  }

  @NonNull
  public TextView getTextViewUserId() {
    return userIdLabel;
  }

  @NonNull
  public static ItemListUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind sees the row root; when attachToParent is true the row
    // is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast comes first: a root of another type throws ClassCastException before any child is
      // searched.
      CardView rootCardView = (CardView) rootView;

      // id is updated before each lookup so the break leaves it naming the child not found, e.g.
      // imageViewMapPosition when only that icon is absent.
      id = R.id.checkboxSelected;
      CheckBox checkboxSelected = ViewBindings.findChildViewById(rootView, R.id.checkboxSelected);
      if (checkboxSelected == null) {
        break missingId;
      }

      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutContainer);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.imageViewMapPosition;
      ImageView imageViewMapPosition = ViewBindings.findChildViewById(rootView, R.id.imageViewMapPosition);
      if (imageViewMapPosition == null) {
        break missingId;
      }

      id = R.id.imageViewMore;
      ImageView imageViewMore = ViewBindings.findChildViewById(rootView, R.id.imageViewMore);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.textViewUserGroup;
      TextView textViewUserGroup = ViewBindings.findChildViewById(rootView, R.id.textViewUserGroup);
      if (textViewUserGroup == null) {
        break missingId;
      }

      // Lookups search below rootView only, so a matching id elsewhere in the list does not
      // satisfy this check.
      id = R.id.textViewUserId;
      TextView textViewUserId = ViewBindings.findChildViewById(rootView, R.id.textViewUserId);
      if (textViewUserId == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, R.id.textViewUsername);
      if (textViewUsername == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; none is dropped.
      return new ItemListUserBinding(rootCardView, checkboxSelected,
          constraintLayoutContainer, imageViewMapPosition, imageViewMore, textViewUserGroup,
          textViewUserId, textViewUsername);
    }
    // Builds the message from the resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
