/*
 * Wraps the root of the number-pick preference layout so callers can inflate or bind it and get it
 * back through getRoot. Both inflate overloads end in bind, which checks that the layout holds its
 * number picker before building the wrapper, and the binding keeps only the root RelativeLayout.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class PreferenceNumberPickBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public PreferenceNumberPickBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceNumberPickBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is created detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceNumberPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params while the
    // attach is done by hand below; attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.preference_number_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceNumberPickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_number_pick;
      NumberPicker dialogNumberPick = ViewBindings.findChildViewById(rootView, id);
      if (dialogNumberPick == null) {
        break missingId;
      }

      return new PreferenceNumberPickBinding((RelativeLayout) rootView);
    }
    // Reached only through a break; id still holds the ID that failed, and getResourceName turns
    // it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
