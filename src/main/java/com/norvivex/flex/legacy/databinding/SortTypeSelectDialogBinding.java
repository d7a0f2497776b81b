/*
 * Holds direct references to the views of the sort_type_select_dialog layout, whose root must be a
 * CardView. Callers either use one of the two inflate methods, which both end in bind, or call
 * bind on a view they inflated themselves. bind looks up each required child id in a fixed order.
 * On the first id not found it throws a NullPointerException naming that id, and it builds the
 * binding only when every lookup succeeds. All fields are final and set once in the constructor,
 * so a binding keeps referring to the views it was bound with.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class SortTypeSelectDialogBinding implements ViewBinding {
  /**
   * The inflated root card; getRoot returns it, so it is the view to attach to a window or parent.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout contentHolder;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final RadioButton rbSortTypeAzDesc;

  @NonNull
  public final RadioButton rbSortTypeDistanceAsc;

  @NonNull
  public final RadioButton rbSortTypeDistanceDesc;

  @NonNull
  public final RadioButton rbSortTypeIdAsc;

  @NonNull
  public final RadioButton rbSortTypeIdDesc;

  /**
   * Bound from the layout id rgSortType, so the field name differs from the id a maintainer will
   * find in the layout.
   */
  @NonNull
  public final RadioGroup sortTypeGroup;

  /**
   * Stores the given views as they are, without checks; going through bind is what ensures each
   * argument is a non-null view found under the root.
   */
  public SortTypeSelectDialogBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull LinearLayout contentHolder,
      @NonNull LinearLayout titleContainer, @NonNull RadioButton rbSortTypeAzDesc,
      @NonNull RadioButton rbSortTypeDistanceAsc, @NonNull RadioButton rbSortTypeDistanceDesc,
      @NonNull RadioButton rbSortTypeIdAsc, @NonNull RadioButton rbSortTypeIdDesc,
      @NonNull RadioGroup sortTypeGroup) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.contentHolder = contentHolder;
    this.titleContainer = titleContainer;
    this.rbSortTypeAzDesc = rbSortTypeAzDesc;
    this.rbSortTypeDistanceAsc = rbSortTypeDistanceAsc;
    this.rbSortTypeDistanceDesc = rbSortTypeDistanceDesc;
    this.rbSortTypeIdAsc = rbSortTypeIdAsc;
    this.rbSortTypeIdDesc = rbSortTypeIdDesc;
    this.sortTypeGroup = sortTypeGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created without layout parameters from a container and
   * is left detached.
   */
  @NonNull
  public static SortTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. LayoutInflater then returns the
    // inflated root rather than the parent, so bind receives the dialog's own root and the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.sort_type_select_dialog, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortTypeSelectDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // The break jumps past the return, so the code after the block sees id as the first lookup
    // that came back null. Example: if buttonCancel is found but buttonOk is not, the block exits
    // with id equal to R.id.buttonOk and none of the later lookups run.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CardView; any other root type fails here with
      // ClassCastException instead of the missing-view exception.
      CardView rootCard = (CardView) rootView;

      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutContentHolder;
      LinearLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.rbSortTypeAzAsc;
      RadioButton rbSortTypeAzAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortTypeAzAsc == null) {
        break missingId;
      }

      id = R.id.rbSortTypeAzDesc;
      RadioButton rbSortTypeAzDesc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortTypeAzDesc == null) {
        break missingId;
      }

      id = R.id.rbSortTypeDistanceAsc;
      RadioButton rbSortTypeDistanceAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortTypeDistanceAsc == null) {
        break missingId;
      }

      id = R.id.rbSortTypeDistanceDesc;
      RadioButton rbSortTypeDistanceDesc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortTypeDistanceDesc == null) {
        break missingId;
      }

      id = R.id.rbSortTypeIdAsc;
      RadioButton rbSortTypeIdAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortTypeIdAsc == null) {
        break missingId;
      }

      id = R.id.rbSortTypeIdDesc;
      RadioButton rbSortTypeIdDesc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortTypeIdDesc == null) {
        break missingId;
      }

      id = R.id.rgSortType;
      RadioGroup sortTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeGroup == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null, so each constructor argument is
      // non-null.
      return new SortTypeSelectDialogBinding(rootCard, buttonCancel, buttonOk,
          contentHolder, titleContainer, rbSortTypeAzDesc, rbSortTypeDistanceAsc,
          rbSortTypeDistanceDesc, rbSortTypeIdAsc, rbSortTypeIdDesc, sortTypeGroup);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so the
    // message ends in, for example, id/buttonOk rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
