/*
 * Binds rows inflated from item_view_map_lighting, keeping only the LinearLayout root. bind still
 * requires imageViewIcon and textViewTitle to exist and throws naming whichever is absent first.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemViewAlleTraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemViewAlleTraBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAlleTraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params, then attaches manually only when asked; a null
   * parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ItemViewAlleTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout resource is the one bind validates, so renaming or removing imageViewIcon or
    // textViewTitle in it makes bind throw.
    View root = inflater.inflate(R.layout.item_view_map_lighting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAlleTraBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      // The cast comes before the textViewTitle check, so a root of another type throws
      // ClassCastException even if the title is also missing.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Icon and title were only checked for presence, and the binding keeps just the root.
      return new ItemViewAlleTraBinding(linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
