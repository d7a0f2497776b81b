/*
 * Binds the multi-choice picker item layout, whose root LinearLayout holds a checkbox and a text
 * label. inflate creates the tree and hands it to bind, which checks the two required children by
 * id. The item layout is not looked up, because it is the root itself. bind returns a binding of
 * four references or throws a NullPointerException naming the first missing id.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemMultiChoicePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxMultiChoice;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView textViewMultiChoiceItem;

  public ItemMultiChoicePickerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxMultiChoice, @NonNull LinearLayout itemLayout,
      @NonNull TextView textViewMultiChoiceItem) {
    this.rootView = rootView;
    this.checkboxMultiChoice = checkboxMultiChoice;
    this.itemLayout = itemLayout;
    this.textViewMultiChoiceItem = textViewMultiChoiceItem;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiChoicePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiChoicePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_multi_choice_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiChoicePickerBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    // The checkbox is checked before the text view, so if both are absent the error names
    // checkboxMultiChoice.
    missingId: {
      id = R.id.checkboxMultiChoice;
      CheckBox checkboxMultiChoice = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMultiChoice == null) {
        break missingId;
      }

      // The root is reused as itemLayout, so rootView and itemLayout are one object. The cast runs
      // after the checkbox check, so a missing checkbox is reported before a wrong root type is
      // detected.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.textViewMultiChoiceItem;
      TextView textViewMultiChoiceItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewMultiChoiceItem == null) {
        break missingId;
      }

      return new ItemMultiChoicePickerBinding((LinearLayout) rootView, checkboxMultiChoice,
          itemLayout, textViewMultiChoiceItem);
    }
    // getResourceName turns the numeric id into a "package:id/name" string. For example, when only
    // the label is missing, the message ends in id/textViewMultiChoiceItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
