/*
 * Binds the search-and-sort bar, a ConstraintLayout with a decorative icon and text, a sort button
 * and an AppCompat SearchView. bind looks the four children up in order and passes all of them to
 * the constructor, so every field is non-null on a returned binding. Code using the bar reaches
 * the search field and sort button through these fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class SearchAndSortBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Image view found under R.id.iv_search_decor_icon.
   */
  @NonNull
  public final ImageView ivSearchDecorIcon;

  /**
   * Image view found under R.id.iv_sort_button.
   */
  @NonNull
  public final ImageView ivSortButton;

  /**
   * This is the androidx.appcompat SearchView; if the layout declares the platform SearchView at
   * this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView swSearchField;

  /**
   * Text view found under R.id.tv_search_decor_text.
   */
  @NonNull
  public final TextView tvSearchDecorText;

  public SearchAndSortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearchDecorIcon,
      @NonNull ImageView ivSortButton, @NonNull SearchView swSearchField, @NonNull TextView tvSearchDecorText) {
    this.rootView = rootView;
    this.ivSearchDecorIcon = ivSearchDecorIcon;
    this.ivSortButton = ivSortButton;
    this.swSearchField = swSearchField;
    this.tvSearchDecorText = tvSearchDecorText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAndSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAndSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching waits for the check below.
    View root = inflater.inflate(R.layout.search_and_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAndSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_search_decor_icon;
      ImageView ivSearchDecorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDecorIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort_button;
      ImageView ivSortButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSortButton == null) {
        break missingId;
      }

      // The lookup result is cast to the declared local type on assignment, so a view of the wrong
      // class at this ID fails with ClassCastException instead of the missing-view message.
      id = R.id.sw_search_field;
      SearchView swSearchField = ViewBindings.findChildViewById(rootView, id);
      if (swSearchField == null) {
        break missingId;
      }

      id = R.id.tv_search_decor_text;
      TextView tvSearchDecorText = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDecorText == null) {
        break missingId;
      }

      // All four found views go to the constructor in field order.
      return new SearchAndSortBinding((ConstraintLayout) rootView, ivSearchDecorIcon, ivSortButton,
          swSearchField, tvSearchDecorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
