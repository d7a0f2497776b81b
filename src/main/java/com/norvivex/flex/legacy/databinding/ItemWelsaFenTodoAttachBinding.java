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

public final class ItemWelsaFenTodoAttachBinding implements ViewBinding {
  /**
   * This is the LinearLayout handed to bind, returned by getRoot and used as the view to attach to
   * a parent.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton buttonWelsaFenTodoItem;

  @NonNull
  public final CheckBox checkboxWelsaFenTodoItem;

  /**
   * This field is the one view that this binding has and the check variant lacks, so code shared
   * by both row types cannot rely on it.
   */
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
   * The constructor performs no lookups or checks and takes the views in the same order bind
   * passes them. Keep the two in step when fields are added or removed.
   */
  public ItemWelsaFenTodoAttachBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton buttonWelsaFenTodoItem,
      @NonNull CheckBox checkboxWelsaFenTodoItem,
      @NonNull EditText editTextWelsaFenTodoItemComment,
      @NonNull Space spaceWelsaFenTodoItemMandatory,
      @NonNull TextView textViewWelsaFenTodoItemMandatory,
      @NonNull TextView textViewWelsaFenTodoItemMessage,
      @NonNull TextView textViewWelsaFenTodoItemTitle, @NonNull TextView textViewPendingMessage) {
    this.root = root;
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
    return root;
  }

  @NonNull
  public static ItemWelsaFenTodoAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated row has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelsaFenTodoAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root instead of parent, which bind
    // depends on. parent still contributes layout params when non-null.
    View root = inflater.inflate(R.layout.item_guard_tour_todo_attach, parent, false);
    // A true flag with a null parent is not allowed, because addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelsaFenTodoAttachBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so a break from this block leaves id set to the
    // first view that could not be found.
    missingId: {
      // Unlike the ConstraintLayout bindings, the cast does not come first. A missing button is
      // reported before the root's type is ever checked.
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

      // The root is cast only after the earlier lookups have passed. With a wrong root type and
      // all of those children present, the failure is a ClassCastException here, not a
      // missing-view message.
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

      // This lookup runs last, so this ID is reported only when everything before it was found.
      id = R.id.textViewPendingMessage;
      TextView textViewPendingMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewPendingMessage == null) {
        break missingId;
      }

      // The cast is repeated here instead of reusing the local root; both refer to the same
      // rootView object.
      return new ItemWelsaFenTodoAttachBinding((LinearLayout) rootView, buttonWelsaFenTodoItem,
          checkboxWelsaFenTodoItem, editTextWelsaFenTodoItemComment,
          spaceWelsaFenTodoItemMandatory, textViewWelsaFenTodoItemMandatory,
          textViewWelsaFenTodoItemMessage, textViewWelsaFenTodoItemTitle,
          textViewPendingMessage);
    }
    // For example, if the checkbox is present but editTextWelsaFenTodoItemComment is absent, id
    // holds that EditText's ID. The thrown message then carries its
    // package:id/editTextWelsaFenTodoItemComment resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
