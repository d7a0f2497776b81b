/*
 * Wraps the version checker layout, whose root is a FrameLayout, without looking up any child
 * views. inflate creates the layout from the resource, and bind only checks the root for null and
 * casts it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

public final class ActivityVersioncheckerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityVersioncheckerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersioncheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersioncheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_versionchecker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersioncheckerBinding bind(@NonNull View rootView) {
    // This bind has no child lookups, so a null root is rejected here rather than failing inside a
    // lookup. A root that is not a FrameLayout throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVersioncheckerBinding((FrameLayout) rootView);
  }
}
