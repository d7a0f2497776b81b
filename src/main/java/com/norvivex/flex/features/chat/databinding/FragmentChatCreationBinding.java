/*
 * A typed view binding for the fragment_chat_creation layout. inflate builds the view tree and
 * then calls bind, which looks up each required child by id in a fixed order, and the constructor
 * keeps the root plus seven of those children. The first id not found stops the lookups and raises
 * a NullPointerException that names the resource. Five looked-up views are required to exist but
 * are not kept as fields.
 */
package com.norvivex.flex.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView;
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput;
import com.norvivex.flex.novatek.R;

/**
 * Instances made through bind hold only non-null references, because bind throws before
 * construction if any lookup fails.
 */
public final class FragmentChatCreationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AccordionSelectorView accordionSelectorGroups;

  @NonNull
  public final AccordionSelectorView accordionSelectorUsers;

  @NonNull
  public final CardView cardViewStartChatButton;

  @NonNull
  public final ChipSearchInput chipSearchInput;

  @NonNull
  public final ImageView imageViewToolbarBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views as given without checking them. Only bind checks that they exist, so a direct
   * caller must supply real views from the same layout.
   */
  public FragmentChatCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccordionSelectorView accordionSelectorGroups,
      @NonNull AccordionSelectorView accordionSelectorUsers,
      @NonNull CardView cardViewStartChatButton, @NonNull ChipSearchInput chipSearchInput,
      @NonNull ImageView imageViewToolbarBack, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accordionSelectorGroups = accordionSelectorGroups;
    this.accordionSelectorUsers = accordionSelectorUsers;
    this.cardViewStartChatButton = cardViewStartChatButton;
    this.chipSearchInput = chipSearchInput;
    this.imageViewToolbarBack = imageViewToolbarBack;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout that bind received as its root.
    return rootView;
  }

  @NonNull
  public static FragmentChatCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still supplies layout parameters, but the call
    // returns the layout's own root rather than the parent, and any attachment is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_chat_creation, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a freshly inflated layout that lacks a required id throws
    // here.
    return bind(root);
  }

  @NonNull
  public static FragmentChatCreationBinding bind(@NonNull View rootView) {
    // Each step records the id first, so the error can name the missing view.
    int id;
    // Every break leaves this block before the return and falls through to the exception below. At
    // that point id holds the id of the lookup that failed.
    missingId: {
      id = R.id.accordionSelectorGroups;
      AccordionSelectorView accordionSelectorGroups = ViewBindings.findChildViewById(rootView, id);
      if (accordionSelectorGroups == null) {
        break missingId;
      }

      id = R.id.accordionSelectorUsers;
      AccordionSelectorView accordionSelectorUsers = ViewBindings.findChildViewById(rootView, id);
      if (accordionSelectorUsers == null) {
        break missingId;
      }

      id = R.id.cardViewStartChatButton;
      CardView cardViewStartChatButton = ViewBindings.findChildViewById(rootView, id);
      if (cardViewStartChatButton == null) {
        break missingId;
      }

      id = R.id.chipSearchInput;
      ChipSearchInput chipSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (chipSearchInput == null) {
        break missingId;
      }

      id = R.id.imageViewToolbarBack;
      ImageView imageViewToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewToolbarBack == null) {
        break missingId;
      }

      // This view is required for bind to succeed but is not passed to the constructor, and the
      // same holds for linearLayoutToolbarContainer, scrollViewContainer and both text views.
      id = R.id.linearLayoutScrollContainer;
      LinearLayout linearLayoutScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutScrollContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutToolbarContainer;
      LinearLayout linearLayoutToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutToolbarContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollViewContainer;
      ScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.textViewStartChatLabel;
      TextView textViewStartChatLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewStartChatLabel == null) {
        break missingId;
      }

      id = R.id.textViewToolbarTitle;
      TextView textViewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A root that is not a
      // ConstraintLayout therefore raises ClassCastException, not the missing-view error.
      return new FragmentChatCreationBinding((ConstraintLayout) rootView, accordionSelectorGroups,
          accordionSelectorUsers, cardViewStartChatButton, chipSearchInput, imageViewToolbarBack,
          progressBar, toolbar);
    }
    // Converts the failed id into its resource name, so the message names the view entry instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first gap is reported. For example, if both progressBar and toolbar are missing,
    // lookup stops at progressBar, the eighth of twelve, and toolbar is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
