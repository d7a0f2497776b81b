/*
 * Wraps the inflated fragment_lwp_list layout, whose root is a ListView that serves as both the
 * root and the only exposed view. Both inflate overloads end in bind, which rejects a null view
 * and casts it; no child lookups are made.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvivex.flex.novatek.R;

public final class FragmentLwpListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ListView rootView;

  public FragmentLwpListBinding(
      @androidx.annotation.NonNull ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull

  @SuppressWarnings("InflateParams")
  public static FragmentLwpListBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull

  public static FragmentLwpListBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lwp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentLwpListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Casting null would succeed without error, so this explicit check is what stops a binding
    // from being built with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ListView.
    ListView listView = (ListView) rootView;

    return new FragmentLwpListBinding(listView);
  }
}
