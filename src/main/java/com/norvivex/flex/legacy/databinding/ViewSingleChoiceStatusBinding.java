/*
 * Binds the single-choice status layout. bind casts the view to LinearLayout, confirms that a
 * TightTextView with R.id.textViewSingleChoiceStatus sits beneath it, and keeps only the root.
 * Both inflate overloads create R.layout.view_single_choice_status and delegate to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.views.TightTextView;
import com.norvivex.flex.novatek.R;

/** View binding for {@code view_single_choice_status}. */
public final class ViewSingleChoiceStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public ViewSingleChoiceStatusBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewSingleChoiceStatusBinding bind(@NonNull View view) {
    // The cast precedes the lookup, so a root of another type throws ClassCastException first.
    LinearLayout root = (LinearLayout) view;
    int id;
    missingId: {
      id = R.id.textViewSingleChoiceStatus;
      // findChildViewById returns whatever type the variable asks for. A view of an unrelated
      // class under this id would therefore fail at this assignment with ClassCastException.
      TightTextView statusText = ViewBindings.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }

      return new ViewSingleChoiceStatusBinding(root);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSingleChoiceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleChoiceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent can supply layout params. A true
    // attachToParent then adds the view by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_single_choice_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
