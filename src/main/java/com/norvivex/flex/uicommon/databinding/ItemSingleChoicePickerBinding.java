/*
 * Binds the single-choice picker item layout, whose root LinearLayout holds a nested container and
 * a radio button. bind casts the root first and then looks up the container and the button by id.
 * It returns a binding holding the root and both children, or throws naming the first id it could
 * not find.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemSingleChoicePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final RadioButton radioButton;

  public ItemSingleChoicePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleChoicePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleChoicePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to the parent after inflation, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.item_single_choice_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleChoicePickerBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.linearLayoutSingleChoiceItemContainer;
      // The container is required and is searched below the root under its own id. Because it is a
      // separate view from rootLayout, it is stored in its own field.
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.radioButtonSingleChoice;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new ItemSingleChoicePickerBinding(rootLayout, itemContainer, radioButton);
    }
    // This runs only after a break. id then holds the container id if the container was absent,
    // otherwise the radio button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
