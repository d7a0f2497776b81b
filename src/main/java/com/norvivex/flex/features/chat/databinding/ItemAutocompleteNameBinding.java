/*
 * A typed view binding for the item_autocomplete_name layout, whose root is a LinearLayout holding
 * a type icon and a suggestion text. inflate builds the tree and calls bind, which looks up both
 * children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.norvivex.flex.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemAutocompleteNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewSuggestionType;

  @NonNull
  public final TextView textViewSuggestion;

  /**
   * Stores the views without checking them. Only bind ensures they exist.
   */
  public ItemAutocompleteNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewSuggestionType, @NonNull TextView textViewSuggestion) {
    this.rootView = rootView;
    this.imageViewSuggestionType = imageViewSuggestionType;
    this.textViewSuggestion = textViewSuggestion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutocompleteNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, so the layout root, not the parent, is returned
    // and bound. Attachment is done by hand below, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_autocomplete_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteNameBinding bind(@NonNull View rootView) {
    // Each step records the id first, so the error can name the missing view.
    int id;
    // Any break jumps past the return to the throw, with id holding the id that failed.
    missingId: {
      id = R.id.imageViewSuggestionType;
      ImageView imageViewSuggestionType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSuggestionType == null) {
        break missingId;
      }

      // The root is cast between the two lookups. A wrong root type therefore throws
      // ClassCastException only if the icon was found first, and a missing icon is reported before
      // that.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.textViewSuggestion;
      TextView textViewSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewSuggestion == null) {
        break missingId;
      }

      // Reached only when both children exist.
      return new ItemAutocompleteNameBinding(rootView2, imageViewSuggestionType,
          textViewSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both children are missing, only imageViewSuggestionType is named, because the lookups
    // stop at the first gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
