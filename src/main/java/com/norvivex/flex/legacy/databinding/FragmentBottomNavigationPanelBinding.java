/*
 * Binds the bottom navigation panel layout, whose root is itself the BottomNavigationView. inflate
 * creates the tree from R.layout.fragment_bottom_navigation_panel, and bind wraps the root. bind
 * makes no child lookups, so binding fails only on a null root or a root of another type.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvivex.flex.novatek.R;

public final class FragmentBottomNavigationPanelBinding implements ViewBinding {
  @NonNull
  public final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * When built through bind, rootView and bottomNavigation are the same view.
   */
  public FragmentBottomNavigationPanelBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavigationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavigationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root, not parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_navigation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavigationPanelBinding bind(@NonNull View rootView) {
    // Gives a null root a NullPointerException naming the argument, before the cast below is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    BottomNavigationView bottomNavigation = (BottomNavigationView) rootView;

    return new FragmentBottomNavigationPanelBinding((BottomNavigationView) rootView,
        bottomNavigation);
  }
}
