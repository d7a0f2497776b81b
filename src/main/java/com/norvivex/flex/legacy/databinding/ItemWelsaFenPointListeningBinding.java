/*
 * Binds a listening item row built from R.layout.item_guard_tour_point_listening to typed fields
 * for its mode icon, description and title. inflate creates that tree and passes its root to bind,
 * which resolves the children one after another and stops at the first missing ID with a
 * NullPointerException naming it. The binding holds only final references, so reading the fields
 * after construction has no side effects.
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

public final class ItemWelsaFenPointListeningBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind as rootView. getRoot returns it to callers
   * that add or reuse the row.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageViewWelsaFenListeningItemModeIcon;

  @NonNull
  public final TextView textViewWelsaFenListeningItemDescription;

  @NonNull
  public final TextView textViewWelsaFenListeningItemTitle;

  /**
   * The constructor does not check that the views come from this layout; bind is what guarantees
   * they do.
   */
  public ItemWelsaFenPointListeningBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageViewWelsaFenListeningItemModeIcon,
      @NonNull TextView textViewWelsaFenListeningItemDescription,
      @NonNull TextView textViewWelsaFenListeningItemTitle) {
    this.root = root;
    this.imageViewWelsaFenListeningItemModeIcon = imageViewWelsaFenListeningItemModeIcon;
    this.textViewWelsaFenListeningItemDescription = textViewWelsaFenListeningItemDescription;
    this.textViewWelsaFenListeningItemTitle = textViewWelsaFenListeningItemTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemWelsaFenPointListeningBinding inflate(@NonNull LayoutInflater inflater) {
    // This call delegates with a null parent and false, leaving the row unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelsaFenPointListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the return value is the row itself, which bind casts to
    // ConstraintLayout. parent, if given, is used only for layout params here.
    View root = inflater.inflate(R.layout.item_guard_tour_point_listening, parent, false);
    // A true flag assumes parent is non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelsaFenPointListeningBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each lookup, so when a lookup fails and breaks out, id still
    // names that child for the message below.
    missingId: {
      // Because this cast precedes the lookups, the wrong root type surfaces as ClassCastException
      // rather than as a missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.imageViewWelsaFenListeningItemIcon;
      ImageView imageViewWelsaFenListeningItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWelsaFenListeningItemIcon == null) {
        break missingId;
      }

      id = R.id.imageViewWelsaFenListeningItemModeIcon;
      ImageView imageViewWelsaFenListeningItemModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWelsaFenListeningItemModeIcon == null) {
        break missingId;
      }

      id = R.id.textViewWelsaFenListeningItemDescription;
      TextView textViewWelsaFenListeningItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewWelsaFenListeningItemDescription == null) {
        break missingId;
      }

      id = R.id.textViewWelsaFenListeningItemTitle;
      TextView textViewWelsaFenListeningItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWelsaFenListeningItemTitle == null) {
        break missingId;
      }

      return new ItemWelsaFenPointListeningBinding((ConstraintLayout) rootView,
          imageViewWelsaFenListeningItemModeIcon, textViewWelsaFenListeningItemDescription,
          textViewWelsaFenListeningItemTitle);
    }
    // For example, if the description is found but textViewWelsaFenListeningItemTitle is not, id
    // equals R.id.textViewWelsaFenListeningItemTitle, and its full resource name is appended to
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
