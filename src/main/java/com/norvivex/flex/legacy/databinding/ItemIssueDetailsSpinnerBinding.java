/*
 * Binds the item_issue_details_spinner layout, whose ConstraintLayout root is the only view kept.
 * bind still demands that textViewItem and textViewLabel exist under the root, checked in that
 * order, and throws naming the first one that is absent. The found pair is then dropped rather
 * than stored.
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

public final class ItemIssueDetailsSpinnerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemIssueDetailsSpinnerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueDetailsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueDetailsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_issue_details_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueDetailsSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when both text views are present.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;
      id = R.id.textViewItem;
      TextView textViewItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewItem == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      // Only the root reaches the constructor; the two text views were fetched purely as a
      // presence check.
      return new ItemIssueDetailsSpinnerBinding(rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
