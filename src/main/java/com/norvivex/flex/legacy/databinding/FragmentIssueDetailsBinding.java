/*
 * Binds the views of the fragment_issue_details layout: inflate loads the layout and hands its
 * root to bind. bind checks that seven ids exist under that root. It then keeps only the root,
 * cast to NestedScrollView, and the viewSplitter view. The other six looked-up views only decide
 * whether binding succeeds, since no field holds them.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentIssueDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the root view to NestedScrollView, so a layout with a
   * different root type fails there with ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final View viewSplitter;

  public FragmentIssueDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull View viewSplitter) {
    this.rootView = rootView;
    this.viewSplitter = viewSplitter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static FragmentIssueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssueDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. The
    // addView below does the attaching, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_issue_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its id before searching. A null result therefore breaks out of
    // this block with id naming the first missing view, in this lookup order.
    missingId: {
      id = R.id.attachments;
      LinearLayout attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.attachmentsTitle;
      TextView attachmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsTitle == null) {
        break missingId;
      }

      id = R.id.journal;
      LinearLayout journal = ViewBindings.findChildViewById(rootView, id);
      if (journal == null) {
        break missingId;
      }

      id = R.id.journalTitle;
      TextView journalTitle = ViewBindings.findChildViewById(rootView, id);
      if (journalTitle == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tableData;
      LinearLayout tableData = ViewBindings.findChildViewById(rootView, id);
      if (tableData == null) {
        break missingId;
      }

      id = R.id.viewSplitter;
      View viewSplitter = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitter == null) {
        break missingId;
      }

      return new FragmentIssueDetailsBinding((NestedScrollView) rootView, viewSplitter);
    }
    // Reached only through a break. It turns the failing id into its full resource name, so a
    // layout without journal yields a message ending in id/journal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
