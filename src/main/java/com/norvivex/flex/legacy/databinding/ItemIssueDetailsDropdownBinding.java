/*
 * Wraps the item_issue_details_dropdown layout, whose whole content is a single TextView root, so
 * the binding holds just that view and needs no child lookups.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

public final class ItemIssueDetailsDropdownBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemIssueDetailsDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueDetailsDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueDetailsDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_issue_details_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueDetailsDropdownBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of at the cast, because @NonNull
    // alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is any view other than a TextView.
    return new ItemIssueDetailsDropdownBinding((TextView) rootView);
  }
}
