/*
 * Binds the traffic details layout by inflating it and passing the root to bind, which requires
 * nineteen child views to be present before it wraps the root. None of the children are stored, so
 * the binding exposes only the root ConstraintLayout through getRoot. A missing child ends bind
 * with a NullPointerException that names the first missing resource.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityTrafficDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityTrafficDetailsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrafficDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrafficDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root that bind expects, and parent only
    // supplies layout parameters. parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_traffic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrafficDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom in this fixed order and stop at the first null. For example, a
    // layout missing both guideline2 and redbar_iv reports guideline2, and the later lookups are
    // never made.
    missingId: {
      TextView flexDownTv = ViewBindings.findChildViewById(rootView, R.id.flex_down_tv);
      if (flexDownTv == null) {
        id = R.id.flex_down_tv;
        break missingId;
      }

      TextView flexUpTv = ViewBindings.findChildViewById(rootView, R.id.flex_up_tv);
      if (flexUpTv == null) {
        id = R.id.flex_up_tv;
        break missingId;
      }

      ImageView greenbarIv = ViewBindings.findChildViewById(rootView, R.id.greenbar_iv);
      if (greenbarIv == null) {
        id = R.id.greenbar_iv;
        break missingId;
      }

      // Guideline views are looked up like any other child, so a layout that drops a guideline
      // fails here too, even though guidelines draw nothing.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }

      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);
      if (guideline2 == null) {
        id = R.id.guideline2;
        break missingId;
      }

      // The assignment relies on the generic return of findChildViewById. A view of another class
      // under this ID therefore throws ClassCastException at this line rather than yielding null.
      Toolbar idToolbar = ViewBindings.findChildViewById(rootView, R.id.id_toolbar);
      if (idToolbar == null) {
        id = R.id.id_toolbar;
        break missingId;
      }

      ImageView imageView11 = ViewBindings.findChildViewById(rootView, R.id.imageView11);
      if (imageView11 == null) {
        id = R.id.imageView11;
        break missingId;
      }

      ImageView imageView12 = ViewBindings.findChildViewById(rootView, R.id.imageView12);
      if (imageView12 == null) {
        id = R.id.imageView12;
        break missingId;
      }

      ImageView imageView13 = ViewBindings.findChildViewById(rootView, R.id.imageView13);
      if (imageView13 == null) {
        id = R.id.imageView13;
        break missingId;
      }

      ImageView imageView14 = ViewBindings.findChildViewById(rootView, R.id.imageView14);
      if (imageView14 == null) {
        id = R.id.imageView14;
        break missingId;
      }

      ImageView imageView4 = ViewBindings.findChildViewById(rootView, R.id.imageView4);
      if (imageView4 == null) {
        id = R.id.imageView4;
        break missingId;
      }

      ImageView imageView5 = ViewBindings.findChildViewById(rootView, R.id.imageView5);
      if (imageView5 == null) {
        id = R.id.imageView5;
        break missingId;
      }

      TextView loneDownTv = ViewBindings.findChildViewById(rootView, R.id.lone_down_tv);
      if (loneDownTv == null) {
        id = R.id.lone_down_tv;
        break missingId;
      }

      TextView loneUpTv = ViewBindings.findChildViewById(rootView, R.id.lone_up_tv);
      if (loneUpTv == null) {
        id = R.id.lone_up_tv;
        break missingId;
      }

      ImageView redbarIv = ViewBindings.findChildViewById(rootView, R.id.redbar_iv);
      if (redbarIv == null) {
        id = R.id.redbar_iv;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      TextView textView12 = ViewBindings.findChildViewById(rootView, R.id.textView12);
      if (textView12 == null) {
        id = R.id.textView12;
        break missingId;
      }

      TextView textView13 = ViewBindings.findChildViewById(rootView, R.id.textView13);
      if (textView13 == null) {
        id = R.id.textView13;
        break missingId;
      }

      TextView totDataTv = ViewBindings.findChildViewById(rootView, R.id.totData_tv);
      if (totDataTv == null) {
        id = R.id.totData_tv;
        break missingId;
      }

      // All lookups have passed at this point. Their results are discarded and only the cast root
      // is stored; the cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTrafficDetailsBinding((ConstraintLayout) rootView);
    }
    // The numeric ID is turned into its resource name so the message names the view, for example
    // one ending in id/totData_tv when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
