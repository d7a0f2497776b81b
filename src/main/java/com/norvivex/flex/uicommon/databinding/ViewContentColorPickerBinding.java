/*
 * Binds the color picker content layout, whose root is itself a RecyclerView of colors. bind
 * therefore needs no child lookup and exposes the same list under colorList.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

public final class ViewContentColorPickerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView colorList;

  public ViewContentColorPickerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView colorList) {
    this.rootView = rootView;
    this.colorList = colorList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the inflater sizes the root for that parent without
    // attaching it. attachToParent then decides whether addView attaches it.
    View root = inflater.inflate(R.layout.view_content_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentColorPickerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and colorList reference the same RecyclerView. Any other root type throws
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ViewContentColorPickerBinding((RecyclerView) rootView, recyclerView);
  }
}
