/*
 * Binds the image-crop dialog layout, a ConstraintLayout with a toolbar, the user image, a
 * circle-cutout shade view and a save button card, to typed fields. bind looks up five child views
 * in order, keeps four of them and throws a NullPointerException naming the first missing ID. The
 * inflate overloads create the view and delegate to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.views.CircleCutoutView;
import com.norvivex.flex.novatek.R;

public final class DialogCropUserImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView saveButtonCard;

  @NonNull
  public final CircleCutoutView shadeView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView userImage;

  /**
   * userImage precedes toolbar here, unlike the field order, and bind passes its arguments in this
   * order.
   */
  public DialogCropUserImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView saveButtonCard, @NonNull CircleCutoutView shadeView,
      @NonNull ImageView userImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.saveButtonCard = saveButtonCard;
    this.shadeView = shadeView;
    this.userImage = userImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCropUserImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCropUserImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's layout params and
    // returns the root itself; it is added by hand below when attachToParent is true, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_crop_user_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCropUserImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewButtonSave;
      CardView saveButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonCard == null) {
        break missingId;
      }

      // Because the cast follows the save card lookup, a missing save card is reported even when
      // the root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      id = R.id.imageViewShade;
      CircleCutoutView shadeView = ViewBindings.findChildViewById(rootView, id);
      if (shadeView == null) {
        break missingId;
      }

      id = R.id.imageViewUserImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The save label must exist but is not kept in the binding.
      id = R.id.textViewButtonSaveLabel;
      TextView textViewButtonSaveLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonSaveLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogCropUserImageBinding(rootView_, saveButtonCard, shadeView,
          userImage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
