/*
 * Binds the signature layout. inflate builds it from the resource, and bind confirms that eight
 * required child views exist before wrapping the root. Only the root LinearLayout is kept, so the
 * binding exposes none of the children as fields.
 */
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
    // Because attachToRoot is false, inflate returns the layout root rather than parent. If
    // attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, and the first null one sets id and leaves the block. For
    // example, a layout missing both clear and save reports clear, and the lookups after clear are
    // never made.
    missingId: {
      Button cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      Button clear = ViewBindings.findChildViewById(rootView, R.id.clear);
      if (clear == null) {
        id = R.id.clear;
        break missingId;
      }

      EditText editName = ViewBindings.findChildViewById(rootView, R.id.editName);
      if (editName == null) {
        id = R.id.editName;
        break missingId;
      }

      Button save = ViewBindings.findChildViewById(rootView, R.id.save);
      if (save == null) {
        id = R.id.save;
        break missingId;
      }

      CheckBox savefileCheck = ViewBindings.findChildViewById(rootView, R.id.savefileCheck);
      if (savefileCheck == null) {
        id = R.id.savefileCheck;
        break missingId;
      }

      LinearLayout signature = ViewBindings.findChildViewById(rootView, R.id.signature);
      if (signature == null) {
        id = R.id.signature;
        break missingId;
      }

      // The ID is spelled signautre_buttons in the layout, and the lookup must match that spelling
      // exactly.
      LinearLayout signautreButtons = ViewBindings.findChildViewById(rootView, R.id.signautre_buttons);
      if (signautreButtons == null) {
        id = R.id.signautre_buttons;
        break missingId;
      }

      TextView waitingTime = ViewBindings.findChildViewById(rootView, R.id.waitingTime);
      if (waitingTime == null) {
        id = R.id.waitingTime;
        break missingId;
      }

      // Every lookup has succeeded at this point. The views found are dropped, and the root is
      // cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivitySignatureBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
