/*
 * Binds the user-list row. The FrameLayout root must contain a TextView with R.id.user_name, or
 * bind throws with that resource's name. The binding keeps only the root. Both inflate overloads
 * create R.layout.viewholder_userlist_item and pass it through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/** View binding for {@code viewholder_userlist_item}. */
public final class ViewholderUserlistItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public ViewholderUserlistItemBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderUserlistItemBinding bind(@NonNull View view) {
    // The cast runs before the lookup, so a root of another type throws ClassCastException instead
    // of the missing-view error.
    FrameLayout root = (FrameLayout) view;
    int id;
    missingId: {
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(view, id);
      if (userName == null) {
        break missingId;
      }

      // The user-name view found above is not stored, so callers must search the root for it
      // again.
      return new ViewholderUserlistItemBinding(root);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewholderUserlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUserlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent can supply layout params. A true
    // attachToParent then requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_userlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
