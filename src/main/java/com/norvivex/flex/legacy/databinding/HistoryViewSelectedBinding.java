/*
 * Wraps the selected-state history row, a ConstraintLayout root that must contain nine child ids,
 * among them a SeekBar and a CircleView from the history list feature. Every inflate call reduces
 * to inflating detached, optionally adding the view to the parent, and binding. bind walks the ids
 * in a fixed order and returns a binding that holds only the root, so any access to a child, the
 * seek bar included, goes through getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.history_list.view.CircleView;
import com.norvivex.flex.novatek.R;

public final class HistoryViewSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HistoryViewSelectedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryViewSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build layout params from, so it ignores the
    // layout_ attributes on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryViewSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_view_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryViewSelectedBinding bind(@NonNull View rootView) {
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

      id = R.id.pbPlayed;
      SeekBar pbPlayed = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayed == null) {
        break missingId;
      }

      id = R.id.playCircle;
      // The result is assigned to a CircleView. If the view under playCircle is some other class,
      // the assignment throws ClassCastException instead of reporting a missing id.
      CircleView playCircle = ViewBindings.findChildViewById(rootView, id);
      if (playCircle == null) {
        break missingId;
      }

      id = R.id.playImage;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.playTime;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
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

      // All nine children have been confirmed by this point; only the root is stored, and the cast
      // fails if the root is not a ConstraintLayout.
      return new HistoryViewSelectedBinding((ConstraintLayout) rootView);
    }
    // getResourceName turns the integer id back into a package:type/entry string, so the message
    // names the missing id, for example playTime, rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
