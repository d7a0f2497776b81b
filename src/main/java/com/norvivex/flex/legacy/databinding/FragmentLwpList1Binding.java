/*
 * Wraps the inflated fragment_lwp_list1 layout, whose root is itself a RecyclerView, so the root
 * is the only view exposed. The one-argument inflate passes a null parent and false to the
 * three-argument inflate, which inflates, attaches if asked, and hands the root to bind. bind is
 * the one place an instance is built, so every path checks and casts the root the same way.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.flex.novatek.R;

public final class FragmentLwpList1Binding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView rootView;

  public FragmentLwpList1Binding(
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull

  @SuppressWarnings("InflateParams")
  public static FragmentLwpList1Binding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull

  public static FragmentLwpList1Binding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then adding the view by hand keeps one code path for both cases,
    // while a non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_lwp_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentLwpList1Binding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) rootView;

    return new FragmentLwpList1Binding(recyclerView);
  }
}
