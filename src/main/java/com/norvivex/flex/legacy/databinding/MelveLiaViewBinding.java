/*
 * Binds the floating_call_view layout, whose root must be a FrameLayout. bind requires two
 * ImageView children, imageView_melveLiaWidget_emergency and imageView_melveLiaWidget_ptt, but
 * keeps neither, so the binding exposes only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class MelveLiaViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public MelveLiaViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelveLiaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelveLiaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The root is added to parent by hand only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.floating_call_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelveLiaViewBinding bind(@NonNull View rootView) {
    // Throws NullPointerException naming the ID if it is not found, or ClassCastException if the
    // view found is not an ImageView. The emergency check runs before the ptt one.
    ImageView imageViewMelveLiaWidgetEmergency = ViewBindings.findChildViewById(rootView, R.id.imageView_melveLiaWidget_emergency);
    if (imageViewMelveLiaWidgetEmergency == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imageView_melveLiaWidget_emergency);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView imageViewMelveLiaWidgetPtt = ViewBindings.findChildViewById(rootView, R.id.imageView_melveLiaWidget_ptt);
    if (imageViewMelveLiaWidgetPtt == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imageView_melveLiaWidget_ptt);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both children are verified but dropped. The cast throws ClassCastException for a root that
    // is not a FrameLayout.
    return new MelveLiaViewBinding((FrameLayout) rootView);
  }
}
