/*
 * Binds the accordion selector layout, whose root is a ConstraintLayout with a header, label,
 * expand image, multi-select checkbox, progress bar, item list and two dividers. The inflate
 * overloads create the tree and call bind. bind checks nine child ids in a fixed order and stops
 * at the first one that is missing. On success it returns a binding of the root and eight
 * children. On failure it throws a NullPointerException whose message names the missing id. Every
 * field is final and is set only in the constructor.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ViewAccordionSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxMultiSelected;

  @NonNull
  public final ImageView imageViewExpandButton;

  @NonNull
  public final LinearLayout linearLayoutHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final TextView textViewLabel;

  /**
   * Plain View types are enough for the dividers, since only their position and visibility as
   * generic views are exposed.
   */
  @NonNull
  public final View viewDividerBottom;

  @NonNull
  public final View viewDividerMiddle;

  public ViewAccordionSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxMultiSelected, @NonNull ImageView imageViewExpandButton,
      @NonNull LinearLayout linearLayoutHeader, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewItems, @NonNull TextView textViewLabel,
      @NonNull View viewDividerBottom, @NonNull View viewDividerMiddle) {
    this.rootView = rootView;
    this.checkboxMultiSelected = checkboxMultiSelected;
    this.imageViewExpandButton = imageViewExpandButton;
    this.linearLayoutHeader = linearLayoutHeader;
    this.progressBar = progressBar;
    this.recyclerViewItems = recyclerViewItems;
    this.textViewLabel = textViewLabel;
    this.viewDividerBottom = viewDividerBottom;
    this.viewDividerMiddle = viewDividerMiddle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccordionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccordionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the addView call, which
    // throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_accordion_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccordionSelectorBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    // Lookups run in the order written, each setting id first. For example, if both the progress
    // bar and the label are missing, the loop breaks at progressBar and the message names that id,
    // not textViewLabel.
    missingId: {
      id = R.id.checkboxMultiSelected;
      CheckBox checkboxMultiSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMultiSelected == null) {
        break missingId;
      }

      // The root is cast after the checkbox check, so a missing checkbox is reported before a
      // non-ConstraintLayout root is detected, which would throw ClassCastException here.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // The click area is required: if it is absent, bind breaks and throws like for any other
      // child. It is not passed to the constructor.
      id = R.id.frameLayoutCheckboxClickArea;
      FrameLayout frameLayoutCheckboxClickArea = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutCheckboxClickArea == null) {
        break missingId;
      }

      id = R.id.imageViewExpandButton;
      ImageView imageViewExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExpandButton == null) {
        break missingId;
      }

      id = R.id.linearLayoutHeader;
      LinearLayout linearLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewItems;
      RecyclerView recyclerViewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.viewDividerBottom;
      View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottom == null) {
        break missingId;
      }

      id = R.id.viewDividerMiddle;
      View viewDividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerMiddle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order of parameters, which is alphabetical by field
      // name apart from the leading root. Swapping the two View dividers would still compile,
      // because they share a type.
      return new ViewAccordionSelectorBinding(rootView2, checkboxMultiSelected,
          imageViewExpandButton, linearLayoutHeader, progressBar, recyclerViewItems, textViewLabel,
          viewDividerBottom, viewDividerMiddle);
    }
    // When the lookup for a child fails, getResourceName maps id back to its "package:id/name"
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
