/*
 * Wraps an inflated layout whose root is itself a ListView and exposes that root. Each inflate
 * overload inflates fragmet_network_usage and passes the root to bind. bind looks up no child
 * views.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

public final class FragmetNetworkUsageBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  public FragmetNetworkUsageBinding(@NonNull ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmetNetworkUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmetNetworkUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means root is always the ListView itself, never the parent.
    View root = inflater.inflate(R.layout.fragmet_network_usage, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmetNetworkUsageBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type raises ClassCastException here.
    ListView rootListView = (ListView) rootView;
    return new FragmetNetworkUsageBinding(rootListView);
  }
}
