/*
 * Binds the plain text content layout, whose root is itself a TextView, so bind wraps that one
 * view under two names.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

public final class ViewContentTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public ViewContentTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.view_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentTextBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and textView end up as the same object. A root of another type throws
    // ClassCastException here.
    TextView textView = (TextView) rootView;

    return new ViewContentTextBinding((TextView) rootView, textView);
  }
}
