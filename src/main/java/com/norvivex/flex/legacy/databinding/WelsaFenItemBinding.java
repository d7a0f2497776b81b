/*
 * Wraps the row layout R.layout.guard_tour_item, a ConstraintLayout that holds two images and two
 * texts, all of which must be present. Every inflate path ends in bind, which confirms each child
 * id in turn and then keeps only the root. The existence of a binding therefore shows that those
 * four views were found when it was made.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class WelsaFenItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WelsaFenItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelsaFenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelsaFenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that bind sees the item root; if attachToParent is true and parent
    // is null, the call fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.guard_tour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelsaFenItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.ivWelsaFenItemIcon;
      ImageView ivWelsaFenItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenItemIcon == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenItemModeIcon;
      ImageView ivWelsaFenItemModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenItemModeIcon == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenItemDescription;
      TextView tvWelsaFenItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenItemDescription == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenItemTitle;
      TextView tvWelsaFenItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenItemTitle == null) {
        break missingId;
      }

      // The cast happens only after all four lookups pass, so a wrong root type shows up as
      // ClassCastException, never as the missing-view message.
      return new WelsaFenItemBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
