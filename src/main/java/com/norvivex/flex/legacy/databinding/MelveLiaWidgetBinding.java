/*
 * Wraps the inflated floating_call_widget root in a binding. Both inflate overloads go through
 * bind, whose only checks are a null test and the cast to MelveLiaView.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;
import com.norvivex.flex.service.floatingcallwidget.MelveLiaView;

/**
 * Binds the floating_call_widget layout, whose root is the custom MelveLiaView. There are no
 * child views to verify.
 */
public final class MelveLiaWidgetBinding implements ViewBinding {
  @NonNull
  public final MelveLiaView rootView;

  public MelveLiaWidgetBinding(@NonNull MelveLiaView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelveLiaWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelveLiaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the root is added to parent afterwards only on request. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.floating_call_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelveLiaWidgetBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds in Java. Without this check,
    // a null would yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MelveLiaView.
    return new MelveLiaWidgetBinding((MelveLiaView) rootView);
  }
}
