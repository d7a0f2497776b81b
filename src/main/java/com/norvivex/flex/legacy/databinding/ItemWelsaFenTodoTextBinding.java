/*
 * Binds the item_guard_tour_todo_text layout, a LinearLayout root, into a holder for its button,
 * checkbox, comment field, mandatory-marker space and four text views. Both inflate methods end in
 * bind, which looks up eleven child ids in a fixed order and throws on the first missing one,
 * naming it. Three of those lookups, for the button row and two container layouts, only prove that
 * the views exist and are then dropped. The root cast sits between the container checks and the
 * space lookup, so a wrong root type is reported only after the first six views are found.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvivex.flex.novatek.R;

/**
 * All nine fields are final and set once in the constructor.
 */
public final class ItemWelsaFenTodoTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonWelsaFenTodoItem;

  @NonNull
  public final CheckBox checkboxWelsaFenTodoItem;

  @NonNull
  public final EditText editTextWelsaFenTodoItemComment;

  @NonNull
  public final Space spaceWelsaFenTodoItemMandatory;

  @NonNull
  public final TextView textViewWelsaFenTodoItemMandatory;

  @NonNull
  public final TextView textViewWelsaFenTodoItemMessage;

  @NonNull
  public final TextView textViewWelsaFenTodoItemTitle;

  @NonNull
  public final TextView textViewPendingMessage;

  /**
   * Stores each argument as given, with no null checks; bind is the path that guarantees every
   * argument was actually found.
   */
  public ItemWelsaFenTodoTextBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonWelsaFenTodoItem, @NonNull CheckBox checkboxWelsaFenTodoItem,
      @NonNull EditText editTextWelsaFenTodoItemComment, @NonNull Space spaceWelsaFenTodoItemMandatory,
      @NonNull TextView textViewWelsaFenTodoItemMandatory,
      @NonNull TextView textViewWelsaFenTodoItemMessage,
      @NonNull TextView textViewWelsaFenTodoItemTitle, @NonNull TextView textViewPendingMessage) {
    this.rootView = rootView;
    this.buttonWelsaFenTodoItem = buttonWelsaFenTodoItem;
    this.checkboxWelsaFenTodoItem = checkboxWelsaFenTodoItem;
    this.editTextWelsaFenTodoItemComment = editTextWelsaFenTodoItemComment;
    this.spaceWelsaFenTodoItemMandatory = spaceWelsaFenTodoItemMandatory;
    this.textViewWelsaFenTodoItemMandatory = textViewWelsaFenTodoItemMandatory;
    this.textViewWelsaFenTodoItemMessage = textViewWelsaFenTodoItemMessage;
    this.textViewWelsaFenTodoItemTitle = textViewWelsaFenTodoItemTitle;
    this.textViewPendingMessage = textViewPendingMessage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelsaFenTodoTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the layout params declared on the XML root are not generated and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelsaFenTodoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each id that bind requires must exist in item_guard_tour_todo_text, or every inflate of it
    // throws.
    View root = inflater.inflate(R.layout.item_guard_tour_todo_text, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelsaFenTodoTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id naming the missing view.
    // The block cannot end without a break, because its last statement returns.
    missingId: {
      id = R.id.buttonWelsaFenTodoItem;
      MaterialButton buttonWelsaFenTodoItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonWelsaFenTodoItem == null) {
        break missingId;
      }

      id = R.id.checkboxWelsaFenTodoItem;
      CheckBox checkboxWelsaFenTodoItem = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWelsaFenTodoItem == null) {
        break missingId;
      }

      id = R.id.editTextWelsaFenTodoItemComment;
      EditText editTextWelsaFenTodoItemComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextWelsaFenTodoItemComment == null) {
        break missingId;
      }

      // The button row is required but never stored, so removing it from the layout makes bind
      // throw even though no field uses it.
      id = R.id.linearLayoutButtonRow;
      LinearLayout linearLayoutButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtonRow == null) {
        break missingId;
      }

      // Both container layouts are likewise presence checks only; neither reaches the constructor.
      id = R.id.linearLayoutWelsaFenTodoItemContainer;
      LinearLayout linearLayoutWelsaFenTodoItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWelsaFenTodoItemContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutWelsaFenTodoItemTitleContainer;
      LinearLayout linearLayoutWelsaFenTodoItemTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWelsaFenTodoItemTitleContainer == null) {
        break missingId;
      }

      // Cast at this point rather than first. A root that is not a LinearLayout throws
      // ClassCastException only once the six earlier lookups have succeeded, and before the five
      // later ones run.
      LinearLayout rootView1 = (LinearLayout) rootView;

      // Each of the remaining five lookups is stored as a field.
      id = R.id.spaceWelsaFenTodoItemMandatory;
      Space spaceWelsaFenTodoItemMandatory = ViewBindings.findChildViewById(rootView, id);
      if (spaceWelsaFenTodoItemMandatory == null) {
        break missingId;
      }

      id = R.id.textViewWelsaFenTodoItemMandatory;
      TextView textViewWelsaFenTodoItemMandatory = ViewBindings.findChildViewById(rootView, id);
      if (textViewWelsaFenTodoItemMandatory == null) {
        break missingId;
      }

      id = R.id.textViewWelsaFenTodoItemMessage;
      TextView textViewWelsaFenTodoItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewWelsaFenTodoItemMessage == null) {
        break missingId;
      }

      id = R.id.textViewWelsaFenTodoItemTitle;
      TextView textViewWelsaFenTodoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWelsaFenTodoItemTitle == null) {
        break missingId;
      }

      // This is the last lookup, so a layout missing only this view fails after ten successful
      // finds and is reported as textViewPendingMessage.
      id = R.id.textViewPendingMessage;
      TextView textViewPendingMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewPendingMessage == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Four of them are TextViews, so
      // swapping two would still compile but bind the wrong views.
      return new ItemWelsaFenTodoTextBinding(rootView1, buttonWelsaFenTodoItem,
          checkboxWelsaFenTodoItem, editTextWelsaFenTodoItemComment,
          spaceWelsaFenTodoItemMandatory, textViewWelsaFenTodoItemMandatory,
          textViewWelsaFenTodoItemMessage, textViewWelsaFenTodoItemTitle,
          textViewPendingMessage);
    }
    // For example, a layout lacking checkboxWelsaFenTodoItem fails at the second lookup, the
    // message names that id, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
