/*
 * Binds one map_position_info_item row: a ConstraintLayout root with two TextViews found by IDs
 * tvTitle and tvValue and exposed as title and value. inflate builds the row and passes it to
 * bind, which resolves both views before creating the binding.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class MapPositionInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Stores the views as given with no checks. The static bind is the path that confirms they came
   * from the right layout.
   */
  public MapPositionInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates {@link MapPositionInfoItemBinding#rootView} for access to inner references. */
  @NonNull
  public static MapPositionInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates {@link MapPositionInfoItemBinding#rootView} for access to inner references. */
  @NonNull
  public static MapPositionInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list container as parent while not attaching lets the row get proper layout
    // params. The list can then add the row itself.
    View root = inflater.inflate(R.layout.map_position_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code rootView}. */
  @NonNull
  public static MapPositionInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvTitle is checked first, so if both views are absent the error names tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException after both
      // lookups pass.
      return new MapPositionInfoItemBinding((ConstraintLayout) rootView, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
