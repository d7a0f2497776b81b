/*
 * Binds the shadow wrapper dialog layout, whose root is a CardView, with no child views checked.
 * bind only rejects a null root and casts it, so any CardView root passes, and both inflate
 * overloads end in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

public final class ShadowWrapperDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ShadowWrapperDialogFragmentBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowWrapperDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowWrapperDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.shadow_wrapper_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowWrapperDialogFragmentBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CardView throws ClassCastException here.
    return new ShadowWrapperDialogFragmentBinding((CardView) rootView);
  }
}
