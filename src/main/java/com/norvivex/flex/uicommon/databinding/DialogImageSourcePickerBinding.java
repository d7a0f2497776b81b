/*
 * Binds the image source picker dialog layout to typed references to its camera and gallery button
 * containers. The inflate methods create the layout and hand the root to bind. bind looks up each
 * required child in a fixed order and throws on the first one that is missing. Only the root and
 * the two containers are kept on the object. The icon, notch and label views must exist but are
 * not stored.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogImageSourcePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cameraButtonContainer;

  @NonNull
  public final LinearLayout galleryButtonContainer;

  public DialogImageSourcePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cameraButtonContainer, @NonNull LinearLayout galleryButtonContainer) {
    this.rootView = rootView;
    this.cameraButtonContainer = cameraButtonContainer;
    this.galleryButtonContainer = galleryButtonContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageSourcePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageSourcePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added afterwards when attachToParent is true,
    // and parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_image_source_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageSourcePickerBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it identifies the first missing
    // view for the error message.
    int id;
    // Any lookup returning null breaks out of this labeled block; reaching the return means every
    // required view was found.
    missingId: {
      id = R.id.imageViewButtonCamera;
      ImageView imageViewButtonCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageViewButtonCamera == null) {
        break missingId;
      }

      id = R.id.imageViewButtonGallery;
      ImageView imageViewButtonGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewButtonGallery == null) {
        break missingId;
      }

      id = R.id.imageViewNotch;
      ImageView imageViewNotch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNotch == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtonCamera;
      LinearLayout cameraButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtonContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtonGallery;
      LinearLayout galleryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryButtonContainer == null) {
        break missingId;
      }

      id = R.id.textViewButtonCamera;
      TextView textViewButtonCamera = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonCamera == null) {
        break missingId;
      }

      id = R.id.textViewButtonGallery;
      TextView textViewButtonGallery = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonGallery == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogImageSourcePickerBinding((ConstraintLayout) rootView, cameraButtonContainer,
          galleryButtonContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
