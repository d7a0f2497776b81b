/*
 * Binds the item_issue_details_dropdown_selected layout, a ConstraintLayout root, and keeps only
 * the divider view as a field. bind requires textViewItem, textViewLabel and viewDivider to exist,
 * and checks them in that order. It then discards the two text views after finding them, so they
 * are not reachable through this binding.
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

public final class ItemIssueDetailsDropdownSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type carrying the id viewDivider satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  public ItemIssueDetailsDropdownSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueDetailsDropdownSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueDetailsDropdownSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_issue_details_dropdown_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueDetailsDropdownSelectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast first, so a root of the wrong type throws ClassCastException before any
      // missing child is reported.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;
      id = R.id.textViewItem;
      // Found only to prove that it exists; neither text view reaches the constructor.
      TextView textViewItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewItem == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Only the root and the divider are stored, matching the two fields.
      return new ItemIssueDetailsDropdownSelectedBinding(rootView1, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
