/*
 * Holds typed references to the views of an inflated dialog card: the CardView root, stored twice,
 * two buttons, a MaterialCheckBox, an EditText, two LinearLayouts, two Space views and three
 * TextViews. Each inflate overload inflates fragment_yes_no_dialog and passes the root to bind.
 * bind checks thirteen child ids in a fixed order and throws a NullPointerException naming the
 * first one missing. The button barrier and the inner ConstraintLayout must be present for bind to
 * succeed, but they are not kept as fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.norvivex.flex.novatek.R;

/**
 * Fields are final and set once, so the binding never changes which views it refers to.
 */
public final class FragmentYesNoDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  /**
   * Refers to the same CardView instance as rootView, because bind casts the root for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final EditText editTextInput;

  @NonNull
  public final LinearLayout linearLayoutContentHolder;

  @NonNull
  public final LinearLayout linearLayoutTitleContainer;

  @NonNull
  public final Space spacerInput;

  @NonNull
  public final Space spacerSubtitle;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Stores the references unchecked. bind is what ensures that each one is non-null and comes from
   * the root's tree.
   */
  public FragmentYesNoDialogBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull CardView cardView, @NonNull MaterialCheckBox checkbox,
      @NonNull EditText editTextInput, @NonNull LinearLayout linearLayoutContentHolder,
      @NonNull LinearLayout linearLayoutTitleContainer, @NonNull Space spacerInput,
      @NonNull Space spacerSubtitle, @NonNull TextView textViewMessage,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.cardView = cardView;
    this.checkbox = checkbox;
    this.editTextInput = editTextInput;
    this.linearLayoutContentHolder = linearLayoutContentHolder;
    this.linearLayoutTitleContainer = linearLayoutTitleContainer;
    this.spacerInput = spacerInput;
    this.spacerSubtitle = spacerSubtitle;
    this.textViewMessage = textViewMessage;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYesNoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the card gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYesNoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the card itself, which the CardView casts in bind rely on.
    View root = inflater.inflate(R.layout.fragment_yes_no_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYesNoDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before searching, so a break leaves id at the first missing view. For
    // example, a missing subtitle spacer is reported even if the message text below it is also
    // absent, because lookups stop at the first miss.
    missingId: {
      // The barrier is only checked for presence; it is not passed to the constructor.
      id = R.id.barrierButtons;
      Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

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

      // This cast runs after the barrier and both buttons are found, so those absences are
      // reported before a root of another type raises ClassCastException.
      CardView cardView = (CardView) rootView;

      // This fully qualified R is the same class as the imported one, so the id behaves like the
      // others.
      id = com.norvivex.flex.novatek.R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Like the barrier, this container must exist but is not kept.
      id = R.id.constraintLayoutContainer;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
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

      id = R.id.spacerInput;
      Space spacerInput = ViewBindings.findChildViewById(rootView, id);
      if (spacerInput == null) {
        break missingId;
      }

      id = R.id.spacerSubtitle;
      Space spacerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (spacerSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; rootView and cardView receive the same
      // object.
      return new FragmentYesNoDialogBinding((CardView) rootView, buttonCancel, buttonOk, cardView,
          checkbox, editTextInput, linearLayoutContentHolder, linearLayoutTitleContainer,
          spacerInput, spacerSubtitle, textViewMessage, textViewSubtitle, textViewTitle);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
