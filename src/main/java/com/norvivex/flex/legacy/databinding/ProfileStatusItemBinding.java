/*
 * Binds the profile status row, a ConstraintLayout holding a radio button and a title. Inflation
 * goes through bind, which checks select_button then status_title and throws NullPointerException
 * naming the first one missing; the binding exposes only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ProfileStatusItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ProfileStatusItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_status_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileStatusItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block to the throw below; passing every check
    // returns from inside the block, so the throw runs only on a miss.
    missingId: {
      id = R.id.select_button;
      RadioButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      return new ProfileStatusItemBinding((ConstraintLayout) rootView);
    }
    // getResourceName yields the full name of the ID, in the form package:id/status_title, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
