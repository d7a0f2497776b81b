/*
 * Binds the three views of a subfeature row, inflated from
 * R.layout.item_feature_status_subfeature: a status image, a name label and a value label. inflate
 * produces the tree and passes it to bind, which looks each child up in turn and throws on the
 * first one it cannot find. The object keeps these references and the root for its lifetime and
 * adds no behaviour of its own.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemFeatureStatusSubfeatureBinding implements ViewBinding {
  /**
   * This is the object passed to bind as rootView, exposed through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageViewStatus;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewValue;

  /**
   * The constructor assigns each argument unchanged; validity depends on the caller, normally
   * bind.
   */
  public ItemFeatureStatusSubfeatureBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageViewStatus, @NonNull TextView textViewName,
      @NonNull TextView textViewValue) {
    this.root = root;
    this.imageViewStatus = imageViewStatus;
    this.textViewName = textViewName;
    this.textViewValue = textViewValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemFeatureStatusSubfeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the result without a parent, so its size params are whatever the layout
    // declares without a container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureStatusSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives correct layout params while still returning the
    // row's own root for bind.
    View root = inflater.inflate(R.layout.item_feature_status_subfeature, parent, false);
    // Attaching happens after inflating and before binding, so a missing child still throws even
    // though the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureStatusSubfeatureBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns every failed lookup into a single exit path, and id carries the
    // failing ID out of it.
    missingId: {
      // The cast comes before the lookups, so a non-ConstraintLayout root throws
      // ClassCastException before any lookup runs.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.imageViewStatus;
      ImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewValue;
      TextView textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      return new ItemFeatureStatusSubfeatureBinding((ConstraintLayout) rootView, imageViewStatus,
          textViewName, textViewValue);
    }
    // For example, if textViewValue alone is missing, id ends at R.id.textViewValue, and
    // getResourceName turns it into the text appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
