/*
 * Binds the alarm-clock layout. bind checks that four guidelines and a text view exist under a
 * ConstraintLayout root, then wraps only that root. Both inflate overloads build
 * R.layout.view_alarm_clock and hand the new view to bind, so a layout missing any of the five
 * children fails as soon as it is inflated.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/** View binding for {@code view_alarm_clock}. */
public final class ViewAlarmClockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewAlarmClockBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewAlarmClockBinding bind(@NonNull View view) {
    // The cast runs before any lookup, so a root of another type throws ClassCastException instead
    // of the missing-view error.
    ConstraintLayout root = (ConstraintLayout) view;
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's resource. For
    // example, if glTextBottom and glTextEnd are found but glTextStart is not, id is
    // R.id.glTextStart when the exception below is built.
    missingId: {
      id = R.id.glTextBottom;
      Guideline glTextBottom = ViewBindings.findChildViewById(view, id);
      if (glTextBottom == null) {
        break missingId;
      }

      id = R.id.glTextEnd;
      Guideline glTextEnd = ViewBindings.findChildViewById(view, id);
      if (glTextEnd == null) {
        break missingId;
      }

      id = R.id.glTextStart;
      Guideline glTextStart = ViewBindings.findChildViewById(view, id);
      if (glTextStart == null) {
        break missingId;
      }

      id = R.id.glTextTop;
      Guideline glTextTop = ViewBindings.findChildViewById(view, id);
      if (glTextTop == null) {
        break missingId;
      }

      id = R.id.tvAlarmClockText;
      AppCompatTextView tvAlarmClockText = ViewBindings.findChildViewById(view, id);
      if (tvAlarmClockText == null) {
        break missingId;
      }

      return new ViewAlarmClockBinding(root);
    }
    // getResourceName turns the numeric id left by the break into a readable resource name for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it can supply layout params without
    // receiving the view. When attachToParent is true, the view is then added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
