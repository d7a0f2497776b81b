/*
 * Binds the sensor test fragment layout, a ConstraintLayout whose status, hint and alarm views
 * differ between layout variants. bind walks the IDs in a fixed order: most are required and stop
 * binding with an exception naming the ID, while linearLayoutAlarmSpinnerContainer, middle_guide,
 * spacer and status_container are looked up without a check. The binding keeps the root and the
 * possibly null spacer view, whose ID comes from a library resource class rather than the app's.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.novatek.R;

public final class SensorTestFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when the inflated variant has no view with the spacer ID, so callers must check before
   * use.
   */
  @Nullable
  public final View spacer;

  public SensorTestFragmentBinding(@NonNull ConstraintLayout rootView, @Nullable View spacer) {
    this.rootView = rootView;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only; the attach below happens before bind.
    View root = inflater.inflate(R.layout.sensor_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorTestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups break to the throw at the end; unchecked lookups never break, so they
    // cannot end binding.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.fail_reason_text;
      TextView failReasonText = ViewBindings.findChildViewById(rootView, id);
      if (failReasonText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The fully qualified R names the same class as the imported R.
      id = com.norvivex.flex.novatek.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Optional view, present only in some layout variants
      id = R.id.linearLayoutAlarmSpinnerContainer;
      LinearLayout linearLayoutAlarmSpinnerContainer = ViewBindings.findChildViewById(rootView, id);

      // id is set again before this required check, so a missing main_text is reported under its
      // own ID, not the optional one tried just before.
      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // Optional view, present only in some layout variants
      id = R.id.middle_guide;
      Guideline middleGuide = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pw_alarm_text;
      TextView pwAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (pwAlarmText == null) {
        break missingId;
      }

      id = R.id.sc_alarm_spinner;
      // ProgressWheel is the project's own view class from the lone_worker feature package; the
      // layout must declare that class at this ID or the assignment throws ClassCastException.
      ProgressWheel scAlarmSpinner = ViewBindings.findChildViewById(rootView, id);
      if (scAlarmSpinner == null) {
        break missingId;
      }

      // The spacer ID comes from com.britetia.csmlib.R, so the layout must use that library's ID
      // for the lookup to match. No null check follows, so a variant without it binds with spacer
      // null.
      id = com.britetia.csmlib.R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);

      // Optional view, present only in some layout variants
      id = R.id.status_container;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);

      // If status_container is absent, binding still reaches this check, which stays required.
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Only spacer is handed on; the other found views stay local to bind.
      return new SensorTestFragmentBinding((ConstraintLayout) rootView, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
