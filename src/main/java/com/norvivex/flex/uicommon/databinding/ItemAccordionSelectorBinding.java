/*
 * Binds the accordion selector row layout, with a ConstraintLayout root, to typed references to
 * its avatar, selection check box, details text and label text. inflate creates the row and passes
 * its root to bind. bind looks up each child in turn and throws a NullPointerException naming the
 * first ID it cannot find. Every looked-up view is stored on the binding.
 */
package com.norvivex.flex.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.views.AvatarView;
import com.norvivex.flex.novatek.R;

public final class ItemAccordionSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView labelText;

  public ItemAccordionSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull CheckBox selectCheckBox,
      @NonNull TextView detailsText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.selectCheckBox = selectCheckBox;
    this.detailsText = detailsText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccordionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccordionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the root is added to parent afterwards when attachToParent is
    // true, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_accordion_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccordionSelectorBinding bind(@NonNull View rootView) {
    // Set before each lookup so it names the failing view after a break.
    int id;
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.checkboxSelected;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // The root is cast after the first two lookups, so a wrong root type throws
      // ClassCastException only once the avatar and check box have been found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.textViewDetails;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemAccordionSelectorBinding(rootView_, avatarView, selectCheckBox, detailsText,
          labelText);
    }
    // Builds the error text from the resource name of the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
