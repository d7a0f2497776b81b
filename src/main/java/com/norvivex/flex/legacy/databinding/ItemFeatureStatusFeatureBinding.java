/*
 * Gives typed access to the views of one feature row, inflated from
 * R.layout.item_feature_status_feature. inflate creates the tree and delegates to bind. bind
 * resolves the expand button, the status icon, the subfeature list and the name label in that
 * order, and fails on the first one it cannot find. The resulting object is an immutable set of
 * references whose root is returned through getRoot, so the caller can hand it to a container or
 * keep it per row.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemFeatureStatusFeatureBinding implements ViewBinding {
  /**
   * Holds rootView exactly as given to bind. getRoot returns it, and it is the view to add to a
   * parent or list.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageViewExpandButton;

  @NonNull
  public final ImageView imageViewStatus;

  @NonNull
  public final RecyclerView recyclerViewSubfeatures;

  @NonNull
  public final TextView textViewName;

  /**
   * The constructor does no validation. Callers that build the binding directly instead of through
   * bind must pass views that really belong to this layout.
   */
  public ItemFeatureStatusFeatureBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageViewExpandButton, @NonNull ImageView imageViewStatus,
      @NonNull RecyclerView recyclerViewSubfeatures, @NonNull TextView textViewName) {
    this.root = root;
    this.imageViewExpandButton = imageViewExpandButton;
    this.imageViewStatus = imageViewStatus;
    this.recyclerViewSubfeatures = recyclerViewSubfeatures;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemFeatureStatusFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shorthand for the three-argument form with a null parent and no attaching, so the
    // returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureStatusFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View equal to the layout root. If true
    // were used, inflate would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_feature_status_feature, parent, false);
    // parent must be non-null when this flag is true, or addView cannot run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureStatusFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break from this block leaves id pointing at
    // the first view that was not found.
    missingId: {
      // This cast is the first step, so a root of the wrong type throws ClassCastException before
      // any child lookup runs.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.imageViewExpandButton;
      ImageView imageViewExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExpandButton == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      ImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.recyclerViewSubfeatures;
      RecyclerView recyclerViewSubfeatures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubfeatures == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      return new ItemFeatureStatusFeatureBinding((ConstraintLayout) rootView,
          imageViewExpandButton, imageViewStatus, recyclerViewSubfeatures, textViewName);
    }
    // If, say, only textViewName is absent, all three earlier lookups succeed, id ends at
    // R.id.textViewName, and its resource name is built into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
