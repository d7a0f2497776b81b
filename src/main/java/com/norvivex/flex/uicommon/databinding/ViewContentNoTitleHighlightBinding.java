/*
 * Binds a content layout with a title and a message under a LinearLayout root. inflate builds the
 * tree and calls bind. bind finds the message view and then the title view by id, and returns a
 * binding holding the root and both text views. If either view is absent, it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ViewContentNoTitleHighlightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  public ViewContentNoTitleHighlightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentNoTitleHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentNoTitleHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params for it, while false leaves attaching to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_content_no_title_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentNoTitleHighlightBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    // The message is looked up before the title, so if both are missing the error names
    // textViewMessage.
    missingId: {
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

      // The root is cast only after both lookups succeed. A non-LinearLayout root therefore passes
      // the checks and fails here with ClassCastException.
      return new ViewContentNoTitleHighlightBinding((LinearLayout) rootView, textViewMessage, textViewTitle);
    }
    // Reached only through a break. getResourceName gives the id as a "package:id/name" string,
    // such as one ending in id/textViewTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
