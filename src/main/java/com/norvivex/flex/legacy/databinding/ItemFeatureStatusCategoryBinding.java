/*
 * Wraps a category row layout in typed references to its views, so callers don't repeat view
 * lookups. Both inflate methods build the view tree from R.layout.item_feature_status_category and
 * pass its root to bind. bind looks up each required child in a fixed order and stops at the first
 * one it cannot find, throwing an exception that names that view's resource. After construction
 * the object holds only its final fields and never touches the views again, so it is a plain
 * container that the caller owns along with the inflated tree.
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

public final class ItemFeatureStatusCategoryBinding implements ViewBinding {
  /**
   * This is the same object as layout, because bind passes rootView for both, so getRoot returns
   * the outer ConstraintLayout itself.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView imageViewExpandButton;

  @NonNull
  public final RecyclerView recyclerViewFeatures;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewDivider;

  /**
   * The constructor stores its arguments without checking them; only bind makes sure each view was
   * actually found.
   */
  public ItemFeatureStatusCategoryBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layout, @NonNull ImageView imageViewExpandButton,
      @NonNull RecyclerView recyclerViewFeatures, @NonNull TextView textViewName,
      @NonNull View viewDivider) {
    this.root = root;
    this.layout = layout;
    this.imageViewExpandButton = imageViewExpandButton;
    this.recyclerViewFeatures = recyclerViewFeatures;
    this.textViewName = textViewName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemFeatureStatusCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureStatusCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which bind needs. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_feature_status_category, parent, false);
    // A true flag needs a non-null parent, because the root is added to parent by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureStatusCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup that ran last, so breaking out of this labelled block
    // lets the code below name exactly the view that is absent.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing child can be reported.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.imageViewExpandButton;
      ImageView imageViewExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExpandButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewFeatures;
      RecyclerView recyclerViewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeatures == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemFeatureStatusCategoryBinding((ConstraintLayout) rootView, layout,
          imageViewExpandButton, recyclerViewFeatures, textViewName, viewDivider);
    }
    // For example, if the expand button is found but recyclerViewFeatures is not, id still equals
    // R.id.recyclerViewFeatures. The message then ends with its full resource name in the
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
