/*
 * Binds the status_message_list layout, whose root must be a LinearLayout, and keeps a reference
 * to its ListView. bind checks three child ids in order: dialog_icon, listStatusMessages, then
 * tvStatusTitle. It throws a NullPointerException naming the first one absent, and both inflate
 * methods end in that same bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class StatusMessageListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from id listStatusMessages, so the field name does not match the layout id.
   */
  @NonNull
  public final ListView statusMessageList;

  public StatusMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView statusMessageList) {
    this.rootView = rootView;
    this.statusMessageList = statusMessageList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.status_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusMessageListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // A null lookup breaks out with id left at that view. Example: a layout lacking tvStatusTitle
    // passes the first two lookups and reports R.id.tvStatusTitle.
    missingId: {
      id = R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.listStatusMessages;
      ListView statusMessageList = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageList == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass, so a root that is not a LinearLayout but
      // has all three ids fails with ClassCastException.
      return new StatusMessageListBinding((LinearLayout) rootView, statusMessageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
