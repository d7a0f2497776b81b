/*
 * Binds the simple dropdown item layout, whose root is itself a TextView, so bind needs no child
 * lookup and only wraps the inflated root.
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

public final class ItemDropdownSimpleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public ItemDropdownSimpleBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropdown_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownSimpleBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so rootView and textView end up as the same object. A root of any
    // other type throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new ItemDropdownSimpleBinding((TextView) rootView, textView);
  }
}
