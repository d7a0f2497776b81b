/*
 * Wraps the root LinearLayout of the bring_to_front_intent_list layout. bind only checks that the
 * child with id listView_bringToFront_intents exists and throws with its resource name if it does
 * not. The list view itself is not stored in a field.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class BringToFrontIntentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public BringToFrontIntentListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BringToFrontIntentListBinding bind(@NonNull View rootView) {
    int id;
    // With a single required lookup, id is always R.id.listView_bringToFront_intents whenever the
    // exception path runs.
    missingId: {
      id = R.id.listView_bringToFront_intents;
      ListView listViewBringToFrontIntents = ViewBindings.findChildViewById(rootView, id);
      if (listViewBringToFrontIntents == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BringToFrontIntentListBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BringToFrontIntentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BringToFrontIntentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.bring_to_front_intent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
