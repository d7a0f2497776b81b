/*
 * Wraps a history row layout whose root is a ConstraintLayout, and refuses any tree that lacks one
 * of five child ids. Both inflate overloads inflate without attaching, optionally add the result
 * to the parent, and then pass it to bind. bind is the only code that builds the binding and keeps
 * only the root. Its child lookups serve as a presence check, and their results are discarded.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class HistoryViewMissedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HistoryViewMissedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryViewMissedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryViewMissedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent fixed at false, this call returns the row itself; passing true here
    // would return the parent instead and make bind check and cast the wrong tree.
    View root = inflater.inflate(R.layout.history_view_missed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryViewMissedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.channelInfo;
      TextView channelInfo = ViewBindings.findChildViewById(rootView, id);
      if (channelInfo == null) {
        break missingId;
      }

      id = R.id.llDateTimePlay2;
      LinearLayout llDateTimePlay2 = ViewBindings.findChildViewById(rootView, id);
      if (llDateTimePlay2 == null) {
        break missingId;
      }

      id = R.id.status_image2;
      ImageView statusImage2 = ViewBindings.findChildViewById(rootView, id);
      if (statusImage2 == null) {
        break missingId;
      }

      id = R.id.tvDate2;
      TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate2 == null) {
        break missingId;
      }

      id = R.id.tvTime2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      return new HistoryViewMissedBinding((ConstraintLayout) rootView);
    }
    // This is reached only by a break, so id holds the one lookup that failed. For example, if
    // channelInfo and tvDate2 are both absent, channelInfo is reported because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
