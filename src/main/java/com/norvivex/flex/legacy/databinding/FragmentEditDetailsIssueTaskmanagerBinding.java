/*
 * Binds the fragment_edit_details_issue_taskmanager layout: a NestedScrollView root with one
 * exposed child, viewSplitter. bind requires three IDs in order (root, rootWrapper, viewSplitter)
 * and throws with the name of the first one that is missing. Of the three, only viewSplitter
 * becomes a field. Both inflate overloads build the view tree and pass it to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentEditDetailsIssueTaskmanagerBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final View viewSplitter;

  /**
   * Assigns the two views as given. bind calls this only after all three lookups have succeeded.
   */
  public FragmentEditDetailsIssueTaskmanagerBinding(@NonNull NestedScrollView rootView,
      @NonNull View viewSplitter) {
    this.rootView = rootView;
    this.viewSplitter = viewSplitter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDetailsIssueTaskmanagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDetailsIssueTaskmanagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_details_issue_taskmanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDetailsIssueTaskmanagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The local variable root is a LinearLayout child with ID R.id.root, separate from the
      // rootView parameter. It must be present but is not stored.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.rootWrapper;
      LinearLayout rootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rootWrapper == null) {
        break missingId;
      }
      id = R.id.viewSplitter;
      View viewSplitter = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitter == null) {
        break missingId;
      }
      // The NestedScrollView cast runs last, so a root of another type throws ClassCastException
      // only after all three children are found.
      return new FragmentEditDetailsIssueTaskmanagerBinding((NestedScrollView) rootView, viewSplitter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
