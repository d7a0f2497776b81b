package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;
import com.norvivex.flex.novatek.R.ViewIds;

/**
 * Binds R.layout.activity_signature but exposes only the root LinearLayout; all child views are
 * validated and then dropped.
 */
public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivitySignatureBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so bind sees the root of this layout, not the parent.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // Holds the id of the first child not found, used to build the error message.
    int id;
    missingId: {
      // Every lookup below is a presence check only; none of these views become fields, yet each
      // must exist in the layout or bind throws.
      Button cancel = ViewBindings.findChildViewById(rootView, ViewIds.cancel);
      if (cancel == null) {
        id = ViewIds.cancel;
        break missingId;
      }

      Button clear = ViewBindings.findChildViewById(rootView, ViewIds.clear);
      if (clear == null) {
        id = ViewIds.clear;
        break missingId;
      }

      EditText editName = ViewBindings.findChildViewById(rootView, ViewIds.editName);
      if (editName == null) {
        id = ViewIds.editName;
        break missingId;
      }

      Button save = ViewBindings.findChildViewById(rootView, ViewIds.save);
      if (save == null) {
        id = ViewIds.save;
        break missingId;
      }

      CheckBox savefileCheck = ViewBindings.findChildViewById(rootView, ViewIds.savefileCheck);
      if (savefileCheck == null) {
        id = ViewIds.savefileCheck;
        break missingId;
      }

      LinearLayout signature = ViewBindings.findChildViewById(rootView, ViewIds.signature);
      if (signature == null) {
        id = ViewIds.signature;
        break missingId;
      }

      // The id signautre_buttons is spelled this way in the resources; the lookup must match it
      // exactly.
      LinearLayout signautreButtons = ViewBindings.findChildViewById(rootView, ViewIds.signautre_buttons);
      if (signautreButtons == null) {
        id = ViewIds.signautre_buttons;
        break missingId;
      }

      TextView waitingTime = ViewBindings.findChildViewById(rootView, ViewIds.waitingTime);
      if (waitingTime == null) {
        id = ViewIds.waitingTime;
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivitySignatureBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
