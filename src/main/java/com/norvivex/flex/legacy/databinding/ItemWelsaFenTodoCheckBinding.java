package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvivex.flex.novatek.R;

public final class ItemWelsaFenTodoCheckBinding implements ViewBinding {
  /**
   * This is the LinearLayout that bind received as rootView. getRoot exposes it for adding the row
   * to a container.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton buttonWelsaFenTodoItem;

  @NonNull
  public final CheckBox checkboxWelsaFenTodoItem;

  /**
   * The Space and the mandatory label sit in separate fields, so callers can show or hide each one
   * independently.
   */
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
   * The constructor takes the views in the order bind supplies them and does not check them. A
   * direct call bypasses the missing-view checks.
   */
  public ItemWelsaFenTodoCheckBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton buttonWelsaFenTodoItem,
      @NonNull CheckBox checkboxWelsaFenTodoItem, @NonNull Space spaceWelsaFenTodoItemMandatory,
      @NonNull TextView textViewWelsaFenTodoItemMandatory,
      @NonNull TextView textViewWelsaFenTodoItemMessage,
      @NonNull TextView textViewWelsaFenTodoItemTitle, @NonNull TextView textViewPendingMessage) {
    this.root = root;
    this.buttonWelsaFenTodoItem = buttonWelsaFenTodoItem;
    this.checkboxWelsaFenTodoItem = checkboxWelsaFenTodoItem;
    this.spaceWelsaFenTodoItemMandatory = spaceWelsaFenTodoItemMandatory;
    this.textViewWelsaFenTodoItemMandatory = textViewWelsaFenTodoItemMandatory;
    this.textViewWelsaFenTodoItemMessage = textViewWelsaFenTodoItemMessage;
    this.textViewWelsaFenTodoItemTitle = textViewWelsaFenTodoItemTitle;
    this.textViewPendingMessage = textViewPendingMessage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemWelsaFenTodoCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // This forwards a null parent and false, so the row comes back detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelsaFenTodoCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false guarantees that the returned View is the LinearLayout root that bind
    // expects. Attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.item_guard_tour_todo_check, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelsaFenTodoCheckBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it identifies the first absent child for
    // the message after the block.
    missingId: {
      // Child lookups begin before the root is cast, so a missing button is reported before any
      // type mismatch of the root.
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

      id = R.id.linearLayoutButtonRow;
      LinearLayout linearLayoutButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtonRow == null) {
        break missingId;
      }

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

      // Reached only after the preceding lookups succeed. A root of the wrong type therefore fails
      // here with ClassCastException while the later children are still unchecked.
      LinearLayout root = (LinearLayout) rootView;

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

      // This is the final lookup, so textViewPendingMessage is reported as missing only when every
      // earlier child was found.
      id = R.id.textViewPendingMessage;
      TextView textViewPendingMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewPendingMessage == null) {
        break missingId;
      }

      // rootView is cast again rather than reusing root; both are the same object, so the field
      // matches what bind inspected.
      return new ItemWelsaFenTodoCheckBinding((LinearLayout) rootView, buttonWelsaFenTodoItem,
          checkboxWelsaFenTodoItem, spaceWelsaFenTodoItemMandatory,
          textViewWelsaFenTodoItemMandatory, textViewWelsaFenTodoItemMessage,
          textViewWelsaFenTodoItemTitle, textViewPendingMessage);
    }
    // For example, if textViewWelsaFenTodoItemMessage is the first child not found, id still
    // equals its ID, and getResourceName expands it into the name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
