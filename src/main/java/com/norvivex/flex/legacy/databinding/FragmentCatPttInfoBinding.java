/*
 * Binds the ptt info card layout, whose root is a CardView. bind requires the OK button, a
 * container, two linear layouts and the title and message texts to exist under the root. If one is
 * absent, it throws a NullPointerException with the first absent id. Even so, the binding keeps
 * only the root, so callers reach the children through getRoot. inflate builds the tree from
 * R.layout.fragment_cat_ptt_info and delegates to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentCatPttInfoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Holds only the root card. The child checks in bind leave no other references behind.
   */
  public FragmentCatPttInfoBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatPttInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatPttInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root rather than parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cat_ptt_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks buttonOk first, so a layout without it fails even before the root's type is checked.
   */
  @NonNull
  public static FragmentCatPttInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutContentHolder;
      LinearLayout linearLayoutContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContentHolder == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleContainer;
      LinearLayout linearLayoutTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleContainer == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The child views found above are dropped at this point; only the card is kept.
      return new FragmentCatPttInfoBinding(cardView);
    }
    // id holds the absent view's id, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
