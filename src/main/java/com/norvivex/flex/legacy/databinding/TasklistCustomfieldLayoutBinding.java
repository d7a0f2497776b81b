/*
 * Binds the tasklist_customfield_layout layout, whose root must be a LinearLayout, and exposes
 * only that root. bind checks that customFieldTitle and then customFieldValue exist under the
 * root. It throws a NullPointerException naming the first absent id, and both inflate methods go
 * through the same check.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class TasklistCustomfieldLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TasklistCustomfieldLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TasklistCustomfieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasklistCustomfieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters, while the
    // attachToParent branch below decides whether addView runs.
    View root = inflater.inflate(R.layout.tasklist_customfield_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasklistCustomfieldLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Example: a layout with customFieldTitle but no customFieldValue leaves the block with id
    // equal to R.id.customFieldValue, and the message names that id.
    missingId: {
      id = R.id.customFieldTitle;
      TextView customFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (customFieldTitle == null) {
        break missingId;
      }

      id = R.id.customFieldValue;
      TextView customFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldValue == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new TasklistCustomfieldLayoutBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
