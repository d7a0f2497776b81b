/*
 * Gives typed access to the reset-password layout. inflate turns the layout resource into views
 * and passes the root to bind. bind looks up each required child by ID in a fixed order and fails
 * on the first one it cannot find. On success the constructor puts the root and nine child views
 * into final fields. The scroll view and three label views are checked but not kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final EditText currentPasswordInput;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns each view without checks. bind passes only non-null views that it found under the same
   * root.
   */
  public ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReset,
      @NonNull EditText currentPasswordInput, @NonNull EditText newPasswordInput,
      @NonNull EditText confirmPasswordInput, @NonNull TextView hint, @NonNull ImageView arrowBack,
      @NonNull ProgressBar progressBar, @NonNull TextView resultText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.currentPasswordInput = currentPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.hint = hint;
    this.arrowBack = arrowBack;
    this.progressBar = progressBar;
    this.resultText = resultText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs; with
    // true it would return parent instead. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its ID and breaks out of this labeled block, which skips the
    // constructor call. So only the first missing view in this order is reported: if both etP1 and
    // hint are absent, the message names etP1.
    missingId: {
      Button btnReset = ViewBindings.findChildViewById(rootView, R.id.btnReset);
      if (btnReset == null) {
        id = R.id.btnReset;
        break missingId;
      }

      // The presence checks for the scroll view here and for the three labels below only make bind
      // reject a layout that lacks them; their results are dropped.
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, R.id.contentScrollView);
      if (contentScrollView == null) {
        id = R.id.contentScrollView;
        break missingId;
      }

      // The field names differ from the layout IDs: etCurP, etP1 and etP2 fill the current, new
      // and confirm password inputs, and the rpa_ IDs fill the fields after hint.
      EditText currentPasswordInput = ViewBindings.findChildViewById(rootView, R.id.etCurP);
      if (currentPasswordInput == null) {
        id = R.id.etCurP;
        break missingId;
      }

      EditText newPasswordInput = ViewBindings.findChildViewById(rootView, R.id.etP1);
      if (newPasswordInput == null) {
        id = R.id.etP1;
        break missingId;
      }

      EditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, R.id.etP2);
      if (confirmPasswordInput == null) {
        id = R.id.etP2;
        break missingId;
      }

      TextView hint = ViewBindings.findChildViewById(rootView, R.id.hint);
      if (hint == null) {
        id = R.id.hint;
        break missingId;
      }

      TextView labelCurP = ViewBindings.findChildViewById(rootView, R.id.labelCurP);
      if (labelCurP == null) {
        id = R.id.labelCurP;
        break missingId;
      }

      TextView labelP1 = ViewBindings.findChildViewById(rootView, R.id.labelP1);
      if (labelP1 == null) {
        id = R.id.labelP1;
        break missingId;
      }

      TextView labelP2 = ViewBindings.findChildViewById(rootView, R.id.labelP2);
      if (labelP2 == null) {
        id = R.id.labelP2;
        break missingId;
      }

      ImageView arrowBack = ViewBindings.findChildViewById(rootView, R.id.rpa_arrow_back);
      if (arrowBack == null) {
        id = R.id.rpa_arrow_back;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.rpa_progress);
      if (progressBar == null) {
        id = R.id.rpa_progress;
        break missingId;
      }

      TextView resultText = ViewBindings.findChildViewById(rootView, R.id.rpa_result);
      if (resultText == null) {
        id = R.id.rpa_result;
        break missingId;
      }

      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.rpa_title);
      if (titleText == null) {
        id = R.id.rpa_title;
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, btnReset,
          currentPasswordInput, newPasswordInput, confirmPasswordInput, hint, arrowBack, progressBar,
          resultText, titleText);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
