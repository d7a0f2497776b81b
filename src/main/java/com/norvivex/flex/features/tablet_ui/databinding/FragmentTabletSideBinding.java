/*
 * Binds the views of layout fragment_tablet_side to typed final fields. inflate builds the tree
 * from the layout and hands its root to bind. bind looks up each required child by id in a fixed
 * order and throws on the first one it cannot find; only when all are found does it call the
 * constructor. Three children (the search card, the search container and the PTT container) are
 * checked for presence but not kept. The getters return the same objects as the public fields, so
 * code can mix fields and getters freely.
 */
package com.norvivex.flex.features.tablet_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norvivex.flex.novatek.R;

public final class FragmentTabletSideBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot and getRootLayout both return this instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelCallCardView;

  @NonNull
  public final CardView startCallCardView;

  @NonNull
  public final CardView emergencyCardView;

  @NonNull
  public final CardView pttCardView;

  @NonNull
  public final CardView selectAllCardView;

  @NonNull
  public final ImageView cancelCallIcon;

  @NonNull
  public final ImageView selectCallTypeIcon;

  @NonNull
  public final ImageView selectZoneIcon;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView selectAllIcon;

  @NonNull
  public final LinearLayout selectionPanel;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView tabletList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout listSelector;

  @NonNull
  public final TextView startCallLabel;

  @NonNull
  public final TextView listPlaceholder;

  @NonNull
  public final TextView searchHint;

  /**
   * Only assigns; bind checks every argument for null before calling this, but a direct caller
   * gets no such check.
   */
  public FragmentTabletSideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelCallCardView, @NonNull CardView startCallCardView,
      @NonNull CardView emergencyCardView, @NonNull CardView pttCardView,
      @NonNull CardView selectAllCardView, @NonNull ImageView cancelCallIcon,
      @NonNull ImageView selectCallTypeIcon, @NonNull ImageView selectZoneIcon,
      @NonNull ImageView sortIcon, @NonNull ImageView searchIcon,
      @NonNull ImageView selectAllIcon, @NonNull LinearLayout selectionPanel,
      @NonNull ProgressBar loadingProgressBar, @NonNull RecyclerView tabletList,
      @NonNull SearchView searchView, @NonNull TabLayout listSelector,
      @NonNull TextView startCallLabel, @NonNull TextView listPlaceholder,
      @NonNull TextView searchHint) {
    this.rootView = rootView;
    this.cancelCallCardView = cancelCallCardView;
    this.startCallCardView = startCallCardView;
    this.emergencyCardView = emergencyCardView;
    this.pttCardView = pttCardView;
    this.selectAllCardView = selectAllCardView;
    this.cancelCallIcon = cancelCallIcon;
    this.selectCallTypeIcon = selectCallTypeIcon;
    this.selectZoneIcon = selectZoneIcon;
    this.sortIcon = sortIcon;
    this.searchIcon = searchIcon;
    this.selectAllIcon = selectAllIcon;
    this.selectionPanel = selectionPanel;
    this.loadingProgressBar = loadingProgressBar;
    this.tabletList = tabletList;
    this.searchView = searchView;
    this.listSelector = listSelector;
    this.startCallLabel = startCallLabel;
    this.listPlaceholder = listPlaceholder;
    this.searchHint = searchHint;
  }

  /**
   * Returns the ConstraintLayout root as a plain View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Views under their layout ids, as the tablet side screen reads them. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // Same instance as getRoot, typed as ConstraintLayout so callers can use constraint-specific
    // API without a cast.
    return rootView;
  }

  /**
   * Returns the field set in the constructor rather than doing a fresh lookup, so it stays valid
   * without searching the tree again.
   */
  @NonNull
  public ImageView getImageViewButtonCancelCallIcon() {
    return cancelCallIcon;
  }

  @NonNull
  public ImageView getImageViewButtonSelectCallType() {
    return selectCallTypeIcon;
  }

  @NonNull
  public ImageView getImageViewButtonSelectZone() {
    return selectZoneIcon;
  }

  @NonNull
  public ImageView getImageViewButtonSort() {
    return sortIcon;
  }

  @NonNull
  public ImageView getImageViewSelectAllButtonIcon() {
    return selectAllIcon;
  }

  @NonNull
  public LinearLayout getLinearLayoutSelectionPanel() {
    return selectionPanel;
  }

  @NonNull
  public ProgressBar getProgressBarLoading() {
    return loadingProgressBar;
  }

  @NonNull
  public TextView getTextViewButtonStartCallLabel() {
    return startCallLabel;
  }

  @NonNull
  public static FragmentTabletSideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no parent-based layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabletSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent,
    // not the inflated root. Attaching is done by hand below, so bind still receives the layout
    // root; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tablet_side, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabletSideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it holds exactly the id that was not
      // found; for example, if the PTT card is absent the block exits there and the message names
      // cardViewPttButton.
      id = R.id.cardViewButtonCancelCall;
      // Lookups search below rootView only; the root itself is never matched by these ids.
      CardView cancelCallCardView = ViewBindings.findChildViewById(rootView, R.id.cardViewButtonCancelCall);
      if (cancelCallCardView == null) {
        break missingId;
      }

      id = R.id.cardViewButtonStartCall;
      CardView startCallCardView = ViewBindings.findChildViewById(rootView, R.id.cardViewButtonStartCall);
      if (startCallCardView == null) {
        break missingId;
      }

      id = R.id.cardViewEmergencyButton;
      CardView emergencyCardView = ViewBindings.findChildViewById(rootView, R.id.cardViewEmergencyButton);
      if (emergencyCardView == null) {
        break missingId;
      }

      id = R.id.cardViewPttButton;
      CardView pttCardView = ViewBindings.findChildViewById(rootView, R.id.cardViewPttButton);
      if (pttCardView == null) {
        break missingId;
      }

      id = R.id.cardViewSearch;
      // Required to exist, yet not stored: the binding keeps no field for the search card.
      CardView cardViewSearch = ViewBindings.findChildViewById(rootView, R.id.cardViewSearch);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.cardViewSelectAllButton;
      CardView selectAllCardView = ViewBindings.findChildViewById(rootView, R.id.cardViewSelectAllButton);
      if (selectAllCardView == null) {
        break missingId;
      }

      // The root cast comes after six lookups. A root that is not a ConstraintLayout therefore
      // raises ClassCastException only once those six children have been found, and a missing one
      // of them is reported first.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.constraintLayoutSearchContainer;
      // Like the search card, this container and the PTT frame below are presence checks only.
      ConstraintLayout constraintLayoutSearchContainer = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutSearchContainer);
      if (constraintLayoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.frameLayoutPttContainer;
      FrameLayout frameLayoutPttContainer = ViewBindings.findChildViewById(rootView, R.id.frameLayoutPttContainer);
      if (frameLayoutPttContainer == null) {
        break missingId;
      }

      id = R.id.imageViewButtonCancelCallIcon;
      ImageView cancelCallIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewButtonCancelCallIcon);
      if (cancelCallIcon == null) {
        break missingId;
      }

      id = R.id.imageViewButtonSelectCallType;
      ImageView selectCallTypeIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewButtonSelectCallType);
      if (selectCallTypeIcon == null) {
        break missingId;
      }

      id = R.id.imageViewButtonSelectZone;
      ImageView selectZoneIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewButtonSelectZone);
      if (selectZoneIcon == null) {
        break missingId;
      }

      id = R.id.imageViewButtonSort;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewButtonSort);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.imageViewSearchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewSearchIcon);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.imageViewSelectAllButtonIcon;
      ImageView selectAllIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewSelectAllButtonIcon);
      if (selectAllIcon == null) {
        break missingId;
      }

      id = R.id.linearLayoutSelectionPanel;
      LinearLayout selectionPanel = ViewBindings.findChildViewById(rootView, R.id.linearLayoutSelectionPanel);
      if (selectionPanel == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, R.id.progressBarLoading);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewList;
      RecyclerView tabletList = ViewBindings.findChildViewById(rootView, R.id.recyclerViewList);
      if (tabletList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, R.id.searchView);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayoutListSelector;
      TabLayout listSelector = ViewBindings.findChildViewById(rootView, R.id.tabLayoutListSelector);
      if (listSelector == null) {
        break missingId;
      }

      id = R.id.textViewButtonStartCallLabel;
      TextView startCallLabel = ViewBindings.findChildViewById(rootView, R.id.textViewButtonStartCallLabel);
      if (startCallLabel == null) {
        break missingId;
      }

      id = R.id.textViewListPlaceholder;
      TextView listPlaceholder = ViewBindings.findChildViewById(rootView, R.id.textViewListPlaceholder);
      if (listPlaceholder == null) {
        break missingId;
      }

      id = R.id.textViewSearchHint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, R.id.textViewSearchHint);
      if (searchHint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast root becomes the rootView field.
      return new FragmentTabletSideBinding(rootView2, cancelCallCardView,
          startCallCardView, emergencyCardView, pttCardView, selectAllCardView, cancelCallIcon,
          selectCallTypeIcon, selectZoneIcon, sortIcon, searchIcon, selectAllIcon, selectionPanel,
          loadingProgressBar, tabletList, searchView, listSelector, startCallLabel, listPlaceholder,
          searchHint);
    }
    // getResourceName converts the numeric id into its package, type and entry name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every field of a returned binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
