/*
 * Binds the text input content layout: a ConstraintLayout root holding an editable input field and
 * a message label. inflate creates the tree and hands its root to bind, which looks up the input
 * and then the message by id. bind returns a binding of the root and both children, or throws a
 * NullPointerException naming the first missing id.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ViewContentTextInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextInput;

  @NonNull
  public final TextView textViewMessage;

  public ViewContentTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextInput, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Attaching happens in the addView below when
    // attachToParent is true, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.view_content_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentTextInputBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    // The input is checked first, so a layout missing both children reports editTextInput.
    missingId: {
      id = R.id.editTextInput;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      // The message label is required like the input. Its absence breaks out with id holding the
      // message id.
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new ViewContentTextInputBinding((ConstraintLayout) rootView, editTextInput, textViewMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
