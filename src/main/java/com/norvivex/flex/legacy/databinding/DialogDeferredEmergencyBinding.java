/*
 * Binds the deferred-emergency dialog layout, rooted in a ConstraintLayout, and keeps its type
 * icon and type text. bind checks five child IDs in order, three of which only need to exist, and
 * throws a NullPointerException naming the first one missing.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class DialogDeferredEmergencyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind sets this to the root view itself, so it and rootView refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView typeIcon;

  @NonNull
  public final TextView typeText;

  public DialogDeferredEmergencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView typeIcon,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.typeIcon = typeIcon;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeferredEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeferredEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets parent's layout params and the
    // inflated root, not parent, is returned; attachToParent then adds it, needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_deferred_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeferredEmergencyBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException ahead of the missing-view checks.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // ivDeferred, tvDeferredText and tvEmergencyEnd are required but not stored; only the type
      // icon and type text are kept.
      id = R.id.ivDeferred;
      AppCompatImageView ivDeferred = ViewBindings.findChildViewById(rootView, id);
      if (ivDeferred == null) {
        break missingId;
      }

      id = R.id.ivDeferredType;
      AppCompatImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.tvDeferredText;
      TextView tvDeferredText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeferredText == null) {
        break missingId;
      }

      id = R.id.tvDeferredTypeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.tvEmergencyEnd;
      TextView tvEmergencyEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyEnd == null) {
        break missingId;
      }

      // The same root view fills both the rootView and containerLayout parameters, once cast here
      // and once through rootView_.
      return new DialogDeferredEmergencyBinding((ConstraintLayout) rootView, rootView_, typeIcon,
          typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
