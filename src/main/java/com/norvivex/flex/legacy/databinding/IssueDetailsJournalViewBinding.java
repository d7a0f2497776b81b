/*
 * Gives typed access to the issue_details_journal_view layout, whose root must be a
 * ConstraintLayout. Inflation goes through bind, which looks up changedFields, details and
 * updatedEvent in that order and throws on the first one that is absent. The binding itself
 * exposes only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class IssueDetailsJournalViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public IssueDetailsJournalViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueDetailsJournalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueDetailsJournalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.issue_details_journal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueDetailsJournalViewBinding bind(@NonNull View rootView) {
    // Required children are checked in order; the first missing one is reported.
    int id;
    // Each failed lookup breaks out with id left on that view. So if details is missing, the
    // message names id/details and updatedEvent is never looked up.
    missingId: {
      id = R.id.changedFields;
      LinearLayout changedFields = ViewBindings.findChildViewById(rootView, id);
      if (changedFields == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.updatedEvent;
      TextView updatedEvent = ViewBindings.findChildViewById(rootView, id);
      if (updatedEvent == null) {
        break missingId;
      }

      return new IssueDetailsJournalViewBinding((ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
