/*
 * Binds the screen layout R.layout.guard_tour_list, whose LinearLayout root must contain
 * twenty-eight child views of nine types: barriers, constraint, coordinator, frame and linear
 * layouts, recycler views, images, texts and plain views. bind checks each id once in a fixed
 * order and stops at the first one that is absent. Of all the views it finds, only the divider and
 * spacer are passed to the constructor, so every other child is reached through getRoot. Both
 * inflate overloads route through bind, so each binding they return has passed the full check.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class WelsaFenListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A plain View found under the id of the same name; unlike most children it is kept as a field.
   * It is typed only as View, so any widget class under that id is accepted.
   */
  @NonNull
  public final View vWelsaFenDetailsControlsDivider;

  /**
   * Follows the same rule as the divider: a View-typed child that bind requires and stores, and
   * the last id it checks.
   */
  @NonNull
  public final View vWelsaFenListeningPointsSpacer;

  /**
   * Stores the references as given, with no checks; only bind ensures that they were found under
   * the root, so calling this constructor directly skips that validation.
   */
  public WelsaFenListBinding(@NonNull LinearLayout rootView,
      @NonNull View vWelsaFenDetailsControlsDivider,
      @NonNull View vWelsaFenListeningPointsSpacer) {
    this.rootView = rootView;
    this.vWelsaFenDetailsControlsDivider = vWelsaFenDetailsControlsDivider;
    this.vWelsaFenListeningPointsSpacer = vWelsaFenListeningPointsSpacer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelsaFenListBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like inflating with no parent and no attachment, so the result stands alone until a
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelsaFenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because that would return the parent instead of the
    // list root, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.guard_tour_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelsaFenListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path with id still set
    // to that lookup. A successful pass returns from inside the block, so the code after it runs
    // only on failure.
    missingId: {
      id = R.id.barrierWelsaFenDetailsHeader;
      // Barriers are ConstraintLayout helpers, but they need an id like any other child here, so a
      // layout change that drops either barrier makes bind fail.
      Barrier barrierWelsaFenDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierWelsaFenDetailsHeader == null) {
        break missingId;
      }

      id = R.id.barrierWelsaFenLabel;
      Barrier barrierWelsaFenLabel = ViewBindings.findChildViewById(rootView, id);
      if (barrierWelsaFenLabel == null) {
        break missingId;
      }

      id = R.id.clWelsaFenDetails;
      ConstraintLayout clWelsaFenDetails = ViewBindings.findChildViewById(rootView, id);
      if (clWelsaFenDetails == null) {
        break missingId;
      }

      id = R.id.clWelsaFenDetailsControls;
      ConstraintLayout clWelsaFenDetailsControls = ViewBindings.findChildViewById(rootView, id);
      if (clWelsaFenDetailsControls == null) {
        break missingId;
      }

      id = R.id.clSnackBarAnchor;
      CoordinatorLayout clSnackBarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (clSnackBarAnchor == null) {
        break missingId;
      }

      id = R.id.flPelleTiaContainer;
      FrameLayout flPelleTiaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPelleTiaContainer == null) {
        break missingId;
      }

      id = R.id.frameLayoutWelsaFenDetailsHeader;
      FrameLayout frameLayoutWelsaFenDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWelsaFenDetailsHeader == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenDetailsExpandIcon;
      ImageView ivWelsaFenDetailsExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenDetailsExpandIcon == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenDetailsIcon;
      ImageView ivWelsaFenDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenDetailsIcon == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenDetailsModeIcon;
      ImageView ivWelsaFenDetailsModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenDetailsModeIcon == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenDetailsPendingSync;
      ImageView ivWelsaFenDetailsPendingSync = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenDetailsPendingSync == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenDetailsPlayPause;
      ImageView ivWelsaFenDetailsPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenDetailsPlayPause == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenDetailsSkip;
      ImageView ivWelsaFenDetailsSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenDetailsSkip == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenDetailsStop;
      ImageView ivWelsaFenDetailsStop = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenDetailsStop == null) {
        break missingId;
      }

      id = R.id.ivWelsaFenListeningPointsIcon;
      ImageView ivWelsaFenListeningPointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenListeningPointsIcon == null) {
        break missingId;
      }

      id = R.id.llWelsaFenListeningPoints;
      LinearLayout llWelsaFenListeningPoints = ViewBindings.findChildViewById(rootView, id);
      if (llWelsaFenListeningPoints == null) {
        break missingId;
      }

      id = R.id.rvWelsaFenDetailsPoints;
      RecyclerView rvWelsaFenDetailsPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvWelsaFenDetailsPoints == null) {
        break missingId;
      }

      id = R.id.rvWelsaFenList;
      // Both RecyclerViews are checked, but neither is stored, so a caller that needs either one
      // must find it by id from getRoot.
      RecyclerView rvWelsaFenList = ViewBindings.findChildViewById(rootView, id);
      if (rvWelsaFenList == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenDetailsControlsCurrentPointLabel;
      TextView tvWelsaFenDetailsControlsCurrentPointLabel =
          ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenDetailsControlsCurrentPointLabel == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenDetailsControlsTimeLabel;
      TextView tvWelsaFenDetailsControlsTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenDetailsControlsTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenDetailsControlsTimer;
      TextView tvWelsaFenDetailsControlsTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenDetailsControlsTimer == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenDetailsDescription;
      TextView tvWelsaFenDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenDetailsDescription == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenDetailsTitle;
      TextView tvWelsaFenDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenListeningPointsAmount;
      TextView tvWelsaFenListeningPointsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenListeningPointsAmount == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenListeningPointsTitle;
      TextView tvWelsaFenListeningPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenListeningPointsTitle == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenNothingAssigned;
      TextView tvWelsaFenNothingAssigned = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenNothingAssigned == null) {
        break missingId;
      }

      // The two stored views are looked up from here on. Because they are checked last, a missing
      // divider is reported only when all twenty-six earlier ids were found.
      id = R.id.vWelsaFenDetailsControlsDivider;
      View vWelsaFenDetailsControlsDivider = ViewBindings.findChildViewById(rootView, id);
      if (vWelsaFenDetailsControlsDivider == null) {
        break missingId;
      }

      id = R.id.vWelsaFenListeningPointsSpacer;
      View vWelsaFenListeningPointsSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vWelsaFenListeningPointsSpacer == null) {
        break missingId;
      }

      // The cast is deferred until all children are confirmed; a root that is not a LinearLayout
      // throws ClassCastException even when every id is present.
      return new WelsaFenListBinding((LinearLayout) rootView, vWelsaFenDetailsControlsDivider,
          vWelsaFenListeningPointsSpacer);
    }
    // For example, if clWelsaFenDetails is absent, the two barrier checks pass and id stays on
    // that ConstraintLayout's id, so the thrown message ends with the id/clWelsaFenDetails
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
