/*
 * Wraps an inflated view tree whose root must be a ConstraintLayout and exposes only that root.
 * Both inflate overloads inflate the fragment_yellow_alarm layout and hand its root to bind. bind
 * checks, in a fixed order, that five child views exist before it builds the binding, and throws a
 * NullPointerException naming the first one absent.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.yellow_alarm.AlarmClockView;
import com.norvivex.flex.novatek.R;

/**
 * The only state is the root reference, which is set once in the constructor.
 */
public final class FragmentCalriRenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentCalriRenBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalriRenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalriRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view, so the
    // value handed to bind is the inflated root itself whether or not it is attached below.
    View root = inflater.inflate(R.layout.fragment_yellow_alarm, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalriRenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id still holding
    // that view's id. If all five are found, the block returns and the throw below never runs.
    missingId: {
      id = R.id.btnCalriRenStop;
      Button btnCalriRenStop = ViewBindings.findChildViewById(rootView, id);
      if (btnCalriRenStop == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a missing stop button is reported before a root
      // of another type raises ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.imageViewCalriRenSensorStatus;
      ImageView imageViewCalriRenSensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalriRenSensorStatus == null) {
        break missingId;
      }

      id = R.id.tvCalriRenAlertText;
      TextView tvCalriRenAlertText = ViewBindings.findChildViewById(rootView, id);
      if (tvCalriRenAlertText == null) {
        break missingId;
      }

      id = R.id.tvCalriRenDescriptionText;
      TextView tvCalriRenDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (tvCalriRenDescriptionText == null) {
        break missingId;
      }

      id = R.id.viewCalriRenClock;
      AlarmClockView viewCalriRenClock = ViewBindings.findChildViewById(rootView, id);
      if (viewCalriRenClock == null) {
        break missingId;
      }

      // Only the root is kept; the five lookups serve purely as a presence check on the layout.
      return new FragmentCalriRenBinding(rootLayout);
    }
    // getResourceName returns the full package:type/entry name, so a missing clock view yields a
    // message ending in id/viewCalriRenClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
