/*
 * Binds the custom toolbar layout. bind confirms that a channel-name TextView and a state
 * ImageView exist under the root, then wraps only the RelativeLayout root. Both inflate overloads
 * create R.layout.view_custom_toolbar and route it through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/** View binding for {@code view_custom_toolbar}. */
public final class ViewCustomToolbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  public ViewCustomToolbarBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewCustomToolbarBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The lookups run in this order, so when both views are absent the error names
      // R.id.channelName.
      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(view, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.lwpImageState;
      ImageView lwpImageState = ViewBindings.findChildViewById(view, id);
      if (lwpImageState == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a missing child is reported ahead
      // of a wrong root type.
      return new ViewCustomToolbarBinding((RelativeLayout) view);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it
    // directly after inflation.
    View root = inflater.inflate(R.layout.view_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
