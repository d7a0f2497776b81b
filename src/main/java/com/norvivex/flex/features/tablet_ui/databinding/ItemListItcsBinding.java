/*
 * Binds the views of layout item_list_itcs, a row with a checkbox, a more icon and five text
 * labels. bind casts the root to CardView first, then looks up each required child by id in a
 * fixed order. The first child it cannot find ends the labeled block, and its id goes into the
 * thrown exception's message. When all are found, every lookup is kept in a field, with no
 * presence-only checks.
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

public final class ItemListItcsBinding implements ViewBinding {
  /**
   * The root CardView returned by getRoot; it is the same object bind casts at its first step.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CheckBox selectedCheckBox;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView itcsBlockLabel;

  @NonNull
  public final TextView itcsRouteLabel;

  @NonNull
  public final TextView itcsRunLabel;

  @NonNull
  public final TextView itcsVehicleLabel;

  @NonNull
  public final TextView usernameLabel;

  /**
   * Only assigns; non-null is checked by bind, not here.
   */
  public ItemListItcsBinding(@NonNull CardView rootView,
      @NonNull CheckBox selectedCheckBox, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView moreIcon, @NonNull TextView itcsBlockLabel,
      @NonNull TextView itcsRouteLabel, @NonNull TextView itcsRunLabel,
      @NonNull TextView itcsVehicleLabel, @NonNull TextView usernameLabel) {
    this.rootView = rootView;
    this.selectedCheckBox = selectedCheckBox;
    this.containerLayout = containerLayout;
    this.moreIcon = moreIcon;
    this.itcsBlockLabel = itcsBlockLabel;
    this.itcsRouteLabel = itcsRouteLabel;
    this.itcsRunLabel = itcsRunLabel;
    this.itcsVehicleLabel = itcsVehicleLabel;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListItcsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListItcsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned tree is the row itself; attaching, if asked, is
    // done with addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_itcs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListItcsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException at once instead of the missing-view exception.
      CardView rootCardView = (CardView) rootView;

      id = R.id.checkboxSelected;
      CheckBox checkboxSelected = ViewBindings.findChildViewById(rootView, R.id.checkboxSelected);
      if (checkboxSelected == null) {
        break missingId;
      }

      // Ids such as this one and checkboxSelected also appear in the other row bindings. Each
      // lookup searches only below the given root, so the same id in other rows does not clash.
      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutContainer);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.imageViewMore;
      ImageView imageViewMore = ViewBindings.findChildViewById(rootView, R.id.imageViewMore);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.textViewItcsBlock;
      TextView textViewItcsBlock = ViewBindings.findChildViewById(rootView, R.id.textViewItcsBlock);
      if (textViewItcsBlock == null) {
        break missingId;
      }

      id = R.id.textViewItcsRoute;
      TextView textViewItcsRoute = ViewBindings.findChildViewById(rootView, R.id.textViewItcsRoute);
      if (textViewItcsRoute == null) {
        break missingId;
      }

      id = R.id.textViewItcsRun;
      TextView textViewItcsRun = ViewBindings.findChildViewById(rootView, R.id.textViewItcsRun);
      if (textViewItcsRun == null) {
        break missingId;
      }

      id = R.id.textViewItcsVehicle;
      TextView textViewItcsVehicle = ViewBindings.findChildViewById(rootView, R.id.textViewItcsVehicle);
      if (textViewItcsVehicle == null) {
        break missingId;
      }

      // Last lookup; if it is the only child absent, the message names textViewUsername.
      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, R.id.textViewUsername);
      if (textViewUsername == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ItemListItcsBinding(rootCardView, checkboxSelected,
          constraintLayoutContainer, imageViewMore, textViewItcsBlock, textViewItcsRoute,
          textViewItcsRun, textViewItcsVehicle, textViewUsername);
    }
    // Converts the int id held at the break into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
