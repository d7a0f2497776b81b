/*
 * Binds a points list row, R.layout.guard_tour_points_item, whose ConstraintLayout root must hold
 * three images, three texts and two plain line views. Both inflate overloads build the binding
 * only through bind. bind checks the eight ids in order and throws with the name of the first
 * missing one. Otherwise it builds a binding that keeps the root and the two line views, under
 * field names that differ from their ids.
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

public final class WelsaFenPointsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The bottom line view of the row is kept so that it can be reached without a lookup; it is
   * typed as a plain View, so its widget class is not checked.
   */
  @NonNull
  public final View lineBottom;

  /**
   * The top counterpart of lineBottom, stored on the same terms.
   */
  @NonNull
  public final View lineTop;

  /**
   * lineBottom and lineTop come from the ids vWelsaFenPointsLineBottom and
   * vWelsaFenPointsLineTop.
   */
  public WelsaFenPointsItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineBottom,
      @NonNull View lineTop) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelsaFenPointsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A short form for a detached row with no parent; the inflater then ignores the layout_
    // attributes on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelsaFenPointsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards means the row root is always the value passed to
    // bind, whatever attachToParent says.
    View root = inflater.inflate(R.layout.guard_tour_points_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelsaFenPointsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.ivWelsaFenPointsItemIcon;
      ImageView ivWelsaFenPointsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenPointsItemIcon == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenPointsItemPendingSync;
      ImageView ivWelsaFenPointsItemPendingSync = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenPointsItemPendingSync == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenPointsItemTasks;
      ImageView ivWelsaFenPointsItemTasks = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenPointsItemTasks == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenPointsItemLabel;
      TextView tvWelsaFenPointsItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenPointsItemLabel == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenPointsItemTasksLabel;
      TextView tvWelsaFenPointsItemTasksLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenPointsItemTasksLabel == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenPointsItemTime;
      TextView tvWelsaFenPointsItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenPointsItemTime == null) {
        break missingId;
      }

      // The local names match the constructor parameters, while the ids checked keep their longer
      // form. The bottom line is checked before the top, so if both are missing, the bottom id is
      // the one named.
      id = R.id.vWelsaFenPointsLineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.vWelsaFenPointsLineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      // Only the two line views join the root in the binding; the six other children were needed
      // just for the presence check.
      return new WelsaFenPointsItemBinding((ConstraintLayout) rootView, lineBottom, lineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
