/*
 * Binds a ConstraintLayout row whose only required child is the multi-select checkbox, while
 * exposing nothing but the root. inflate builds the tree and bind checks for the checkbox before
 * wrapping the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemSelectionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null because the root is added to it here
   * rather than by the inflater.
   */
  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checkbox must exist or this throws a NullPointerException naming
   * checkBox_multiSelect_select. It is not stored, so reaching it means going through getRoot. The
   * root must be a ConstraintLayout for the cast to succeed.
   */
  @NonNull
  public static ItemSelectionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox_multiSelect_select;
      CheckBox checkBoxMultiSelectSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMultiSelectSelect == null) {
        break missingId;
      }

      return new ItemSelectionBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
