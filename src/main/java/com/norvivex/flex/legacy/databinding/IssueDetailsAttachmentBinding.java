/*
 * Gives typed access to the issue_details_attachment layout, whose root must be a FrameLayout.
 * Both inflate overloads create the views and pass the root to bind. bind checks that the required
 * children exist before it wraps the root, and only the root is exposed.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class IssueDetailsAttachmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public IssueDetailsAttachmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, but passing parent still lets the root's layout
    // parameters be built. Attaching is left to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.issue_details_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueDetailsAttachmentBinding bind(@NonNull View rootView) {
    // Required children are checked in order; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = com.norvivex.flex.novatek.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Neither imageView8 nor title is kept in a field; the two lookups only make bind throw when
      // the layout lacks one of them. The cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new IssueDetailsAttachmentBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
