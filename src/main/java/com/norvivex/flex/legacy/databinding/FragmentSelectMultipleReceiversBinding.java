/*
 * Binds the fragment_select_multiple_receivers layout, whose root must be a CoordinatorLayout, to
 * typed fields: two accordion selectors, a toolbar, a swipe-refresh container, a nested
 * search-and-sort binding, and a bottom sheet with cancel, select and six preset buttons, a radius
 * text field, a slider and five tick views. The inflate overloads create the tree and delegate to
 * bind. bind checks every required child in a fixed order and throws on the first one that is
 * absent, so a binding object exists only when every lookup succeeded.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView;
import com.norvivex.flex.novatek.R;

public final class FragmentSelectMultipleReceiversBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Typed as the project's AccordionSelectorView, so the layout must declare that class for this
   * id or the assignment in bind fails.
   */
  @NonNull
  public final AccordionSelectorView accordionViewGroups;

  @NonNull
  public final AccordionSelectorView accordionViewUsers;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonPreset100;

  @NonNull
  public final Button buttonPreset1000;

  @NonNull
  public final Button buttonPreset10000;

  @NonNull
  public final Button buttonPreset2500;

  @NonNull
  public final Button buttonPreset500;

  @NonNull
  public final Button buttonPreset5000;

  @NonNull
  public final Button buttonSelect;

  @NonNull
  public final ConstraintLayout constraintLayoutBottomSheet;

  @NonNull
  public final EditText editRadius;

  /**
   * Binding for the included search-and-sort layout, built by SearchAndSortBinding.bind from the
   * view found under searchAndSortLayout, rather than a plain view.
   */
  @NonNull
  public final SearchAndSortBinding searchAndSort;

  @NonNull
  public final Slider sliderRadius;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewDelimiter;

  @NonNull
  public final View viewTick1;

  @NonNull
  public final View viewTick2;

  @NonNull
  public final View viewTick3;

  @NonNull
  public final View viewTick4;

  @NonNull
  public final View viewTick5;

  /**
   * Stores each argument as given with no null or type checks. The parameter list has seven
   * Buttons and six plain Views in a row, so arguments swapped among the same type still compile;
   * the call in bind must keep this order exactly.
   */
  public FragmentSelectMultipleReceiversBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccordionSelectorView accordionViewGroups,
      @NonNull AccordionSelectorView accordionViewUsers, @NonNull Button buttonCancel,
      @NonNull Button buttonPreset100, @NonNull Button buttonPreset1000,
      @NonNull Button buttonPreset10000, @NonNull Button buttonPreset2500,
      @NonNull Button buttonPreset500, @NonNull Button buttonPreset5000,
      @NonNull Button buttonSelect, @NonNull ConstraintLayout constraintLayoutBottomSheet,
      @NonNull EditText editRadius, @NonNull SearchAndSortBinding searchAndSort,
      @NonNull Slider sliderRadius, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull View viewDelimiter, @NonNull View viewTick1,
      @NonNull View viewTick2, @NonNull View viewTick3, @NonNull View viewTick4,
      @NonNull View viewTick5) {
    this.rootView = rootView;
    this.accordionViewGroups = accordionViewGroups;
    this.accordionViewUsers = accordionViewUsers;
    this.buttonCancel = buttonCancel;
    this.buttonPreset100 = buttonPreset100;
    this.buttonPreset1000 = buttonPreset1000;
    this.buttonPreset10000 = buttonPreset10000;
    this.buttonPreset2500 = buttonPreset2500;
    this.buttonPreset500 = buttonPreset500;
    this.buttonPreset5000 = buttonPreset5000;
    this.buttonSelect = buttonSelect;
    this.constraintLayoutBottomSheet = constraintLayoutBottomSheet;
    this.editRadius = editRadius;
    this.searchAndSort = searchAndSort;
    this.sliderRadius = sliderRadius;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.viewDelimiter = viewDelimiter;
    this.viewTick1 = viewTick1;
    this.viewTick2 = viewTick2;
    this.viewTick3 = viewTick3;
    this.viewTick4 = viewTick4;
    this.viewTick5 = viewTick5;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root receives no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static FragmentSelectMultipleReceiversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMultipleReceiversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets the inflater size the root against
    // parent; the explicit addView below then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_multiple_receivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs more than twenty lookups, each of which must succeed; the first null ends the labeled
   * block and the id of that lookup is reported, so the lookup order decides which id appears when
   * several are absent.
   */
  @NonNull
  public static FragmentSelectMultipleReceiversBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup assigns the shared id before searching, which is what lets the code after the
      // block name the view that failed.
      id = R.id.accordionViewGroups;
      AccordionSelectorView accordionViewGroups = ViewBindings.findChildViewById(rootView, id);
      if (accordionViewGroups == null) {
        break missingId;
      }

      id = R.id.accordionViewUsers;
      AccordionSelectorView accordionViewUsers = ViewBindings.findChildViewById(rootView, id);
      if (accordionViewUsers == null) {
        break missingId;
      }

      // The bottom-sheet ids carry a BottomSheet infix that the field names drop, for example
      // buttonBottomSheetCancel fills buttonCancel.
      id = R.id.buttonBottomSheetCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // Presets are checked in the order 100, 1000, 10000, 2500, 500, 5000, not numeric order; if
      // both the 500 and 1000 buttons are absent, the message names the 1000 button because it is
      // checked first.
      id = R.id.buttonBottomSheetPreset100;
      Button buttonPreset100 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreset100 == null) {
        break missingId;
      }

      id = R.id.buttonBottomSheetPreset1000;
      Button buttonPreset1000 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreset1000 == null) {
        break missingId;
      }

      id = R.id.buttonBottomSheetPreset10000;
      Button buttonPreset10000 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreset10000 == null) {
        break missingId;
      }

      id = R.id.buttonBottomSheetPreset2500;
      Button buttonPreset2500 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreset2500 == null) {
        break missingId;
      }

      id = R.id.buttonBottomSheetPreset500;
      Button buttonPreset500 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreset500 == null) {
        break missingId;
      }

      id = R.id.buttonBottomSheetPreset5000;
      Button buttonPreset5000 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreset5000 == null) {
        break missingId;
      }

      id = R.id.buttonBottomSheetSelect;
      Button buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      // The root is cast at this point, after the nine button and accordion lookups, so a root
      // that is not a CoordinatorLayout throws ClassCastException here before any later lookup
      // runs.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;
      id = R.id.constraintLayoutBottomSheetRoot;
      ConstraintLayout constraintLayoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.editViewBottomSheetRadius;
      EditText editRadius = ViewBindings.findChildViewById(rootView, id);
      if (editRadius == null) {
        break missingId;
      }

      // The slider container, preset container, decor layouts, main container and scroll view
      // below are required like the rest: a null here ends the bind with this id in the message.
      id = R.id.frameLayoutBottomSheetRadiusSliderContainer;
      FrameLayout frameLayoutBottomSheetRadiusSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBottomSheetRadiusSliderContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomSheetPresetContainer;
      LinearLayout linearLayoutBottomSheetPresetContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottomSheetPresetContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomSheetRadiusSliderDecor;
      LinearLayout linearLayoutBottomSheetRadiusSliderDecor = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottomSheetRadiusSliderDecor == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomSheetRadiusSliderDecorText;
      LinearLayout linearLayoutBottomSheetRadiusSliderDecorText = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottomSheetRadiusSliderDecorText == null) {
        break missingId;
      }

      id = R.id.linearLayoutContainer;
      LinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewContainer;
      NestedScrollView nestedScrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewContainer == null) {
        break missingId;
      }

      // The included layout is found as a plain View and handed to SearchAndSortBinding.bind; an
      // exception thrown inside that call is not caught here and propagates without this block's
      // message.
      id = R.id.searchAndSortLayout;
      View searchAndSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAndSortLayout == null) {
        break missingId;
      }
      SearchAndSortBinding searchAndSort = SearchAndSortBinding.bind(searchAndSortLayout);

      // Checked after searchAndSort is built, so an absent slider is reported only if the nested
      // binding did not throw first.
      id = R.id.sliderBottomSheetRadius;
      Slider sliderRadius = ViewBindings.findChildViewById(rootView, id);
      if (sliderRadius == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The bottom-sheet label, radius unit and three slider decor texts must also be present for
      // bind to return.
      id = R.id.textViewBottomSheetLabel;
      TextView textViewBottomSheetLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomSheetLabel == null) {
        break missingId;
      }

      id = R.id.textViewBottomSheetRadiusUnit;
      TextView textViewBottomSheetRadiusUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomSheetRadiusUnit == null) {
        break missingId;
      }

      id = R.id.textViewBottomSheetSliderDecorText1;
      TextView textViewBottomSheetSliderDecorText1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomSheetSliderDecorText1 == null) {
        break missingId;
      }

      id = R.id.textViewBottomSheetSliderDecorText2;
      TextView textViewBottomSheetSliderDecorText2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomSheetSliderDecorText2 == null) {
        break missingId;
      }

      id = R.id.textViewBottomSheetSliderDecorText3;
      TextView textViewBottomSheetSliderDecorText3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomSheetSliderDecorText3 == null) {
        break missingId;
      }

      // The plain toolbar id is used by other layouts too; the search is confined to this
      // rootView, so a toolbar elsewhere in the window does not satisfy it.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewDelimiter;
      View viewDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (viewDelimiter == null) {
        break missingId;
      }

      // The five tick views are checked one by one; if only viewTick3 is absent, the first two
      // succeed and the message names viewTick3.
      id = R.id.viewTick1;
      View viewTick1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTick1 == null) {
        break missingId;
      }

      id = R.id.viewTick2;
      View viewTick2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTick2 == null) {
        break missingId;
      }

      id = R.id.viewTick3;
      View viewTick3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTick3 == null) {
        break missingId;
      }

      id = R.id.viewTick4;
      View viewTick4 = ViewBindings.findChildViewById(rootView, id);
      if (viewTick4 == null) {
        break missingId;
      }

      id = R.id.viewTick5;
      View viewTick5 = ViewBindings.findChildViewById(rootView, id);
      if (viewTick5 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the arguments follow the
      // constructor's order, with rootView2 as the already cast root.
      return new FragmentSelectMultipleReceiversBinding(rootView2,
          accordionViewGroups, accordionViewUsers, buttonCancel, buttonPreset100, buttonPreset1000,
          buttonPreset10000, buttonPreset2500, buttonPreset500, buttonPreset5000, buttonSelect,
          constraintLayoutBottomSheet, editRadius, searchAndSort, sliderRadius, swipeRefreshLayout,
          toolbar, viewDelimiter, viewTick1, viewTick2, viewTick3, viewTick4, viewTick5);
    }
    // getResourceName gives the package:type/entry form of the failed id, so a missing delimiter
    // yields "Missing required view with ID: " followed by that name ending in id/viewDelimiter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
