/*
 * Binds the skip-point layout. bind looks up a comment EditText and a message TextView under a
 * LinearLayout root and throws with the missing id if either is absent. It stores the root and
 * both children in final fields. inflate builds R.layout.view_content_gt_skip_point and passes the
 * result through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/** View binding for {@code view_content_gt_skip_point}. */
public final class ViewContentGtSkipPointBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Filled from R.id.editTextWelsaFenSkipPointComment; the field name does not match the id.
   */
  @NonNull
  public final EditText skipPointComment;

  @NonNull
  public final TextView skipPointMessage;

  public ViewContentGtSkipPointBinding(@NonNull LinearLayout root,
      @NonNull EditText skipPointComment, @NonNull TextView skipPointMessage) {
    this.root = root;
    this.skipPointComment = skipPointComment;
    this.skipPointMessage = skipPointMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewContentGtSkipPointBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.editTextWelsaFenSkipPointComment;
      EditText skipPointComment = ViewBindings.findChildViewById(view, id);
      if (skipPointComment == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so a missing comment view is reported even when
      // the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) view;
      id = R.id.textViewWelsaFenSkipPointMessage;
      TextView skipPointMessage = ViewBindings.findChildViewById(view, id);
      if (skipPointMessage == null) {
        break missingId;
      }

      return new ViewContentGtSkipPointBinding(root, skipPointComment,
          skipPointMessage);
    }
    // id holds whichever of the two lookups returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewContentGtSkipPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ViewContentGtSkipPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_content_gt_skip_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
