/*
 * Binds the fragment_map layout, a ConstraintLayout holding the map buttons, compass, level
 * switch, dialog frames and zoom controls, and exposes eighteen of its children as final fields.
 * inflate produces the root and hands it to bind, which looks up each required id in turn inside a
 * labeled block and breaks at the first one that is absent. Falling out of the block reaches the
 * code that names the failed id and throws. A binding is therefore returned only once every
 * checked view exists and the root cast succeeds. One lookup, the zoom control container, is made
 * without a check.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.map.common.view.mapbox.CompassView;
import com.norvivex.flex.features.map.common.view.mapbox.levelcontrols.LevelSwitchView;
import com.norvivex.flex.novatek.R;

public final class FragmentMapBinding implements androidx.viewbinding.ViewBinding {
  /**
   * This is always the same object that bind received, cast to ConstraintLayout; getRoot returns
   * it as a plain View.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatImageButton buttonCompass;

  @androidx.annotation.NonNull
  public final AppCompatImageButton buttonGoTo;

  @androidx.annotation.NonNull
  public final AppCompatImageButton buttonGrid;

  @androidx.annotation.NonNull
  public final AppCompatImageButton buttonNavigation;

  @androidx.annotation.NonNull
  public final AppCompatImageButton buttonNightMode;

  @androidx.annotation.NonNull
  public final AppCompatImageButton buttonWelsaFenStop;

  @androidx.annotation.NonNull
  public final CardView cardViewButtonMultiselect;

  @androidx.annotation.NonNull
  public final CompassView compassViewBig;

  @androidx.annotation.NonNull
  public final FrameLayout frameWelsaFenDialog;

  @androidx.annotation.NonNull
  public final FrameLayout frameWaypointDialog;

  @androidx.annotation.NonNull
  public final ImageView imageViewButtonChangeCallType;

  @androidx.annotation.NonNull
  public final ImageView imageViewMultiselectIcon;

  @androidx.annotation.NonNull
  public final LevelSwitchView levelSwitchView;

  @androidx.annotation.NonNull
  public final LinearLayout linearLayoutTacticalMap;

  @androidx.annotation.NonNull
  public final TextView osmAttribution;

  @androidx.annotation.NonNull
  public final View viewDelimiter;

  @androidx.annotation.NonNull
  public final AppCompatImageButton zoomIn;

  @androidx.annotation.NonNull
  public final AppCompatImageButton zoomOut;

  /**
   * Only stores the references and performs no lookups or null checks, so a caller building it
   * directly rather than through bind must supply every view itself.
   */
  public FragmentMapBinding(
      @androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull AppCompatImageButton buttonCompass,
      @androidx.annotation.NonNull AppCompatImageButton buttonGoTo,
      @androidx.annotation.NonNull AppCompatImageButton buttonGrid,
      @androidx.annotation.NonNull AppCompatImageButton buttonNavigation,
      @androidx.annotation.NonNull AppCompatImageButton buttonNightMode,
      @androidx.annotation.NonNull AppCompatImageButton buttonWelsaFenStop,
      @androidx.annotation.NonNull CardView cardViewButtonMultiselect,
      @androidx.annotation.NonNull CompassView compassViewBig,
      @androidx.annotation.NonNull FrameLayout frameWelsaFenDialog,
      @androidx.annotation.NonNull FrameLayout frameWaypointDialog,
      @androidx.annotation.NonNull ImageView imageViewButtonChangeCallType,
      @androidx.annotation.NonNull ImageView imageViewMultiselectIcon,
      @androidx.annotation.NonNull LevelSwitchView levelSwitchView,
      @androidx.annotation.NonNull LinearLayout linearLayoutTacticalMap,
      @androidx.annotation.NonNull TextView osmAttribution,
      @androidx.annotation.NonNull View viewDelimiter,
      @androidx.annotation.NonNull AppCompatImageButton zoomIn,
      @androidx.annotation.NonNull AppCompatImageButton zoomOut) {
    this.rootView = rootView;
    this.buttonCompass = buttonCompass;
    this.buttonGoTo = buttonGoTo;
    this.buttonGrid = buttonGrid;
    this.buttonNavigation = buttonNavigation;
    this.buttonNightMode = buttonNightMode;
    this.buttonWelsaFenStop = buttonWelsaFenStop;
    this.cardViewButtonMultiselect = cardViewButtonMultiselect;
    this.compassViewBig = compassViewBig;
    this.frameWelsaFenDialog = frameWelsaFenDialog;
    this.frameWaypointDialog = frameWaypointDialog;
    this.imageViewButtonChangeCallType = imageViewButtonChangeCallType;
    this.imageViewMultiselectIcon = imageViewMultiselectIcon;
    this.levelSwitchView = levelSwitchView;
    this.linearLayoutTacticalMap = linearLayoutTacticalMap;
    this.osmAttribution = osmAttribution;
    this.viewDelimiter = viewDelimiter;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull

  @SuppressWarnings("InflateParams")
  public static FragmentMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentMapBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the caller must pass a non-null parent, since the root is added to
    // it by hand after inflation.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentMapBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each findChildViewById call,
    // so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.buttonCompass;
      // findChildViewById searches below the children of rootView, not rootView itself, and
      // returns null if rootView is not a ViewGroup; in that case the first check fails and the
      // exception names buttonCompass. The generic result is cast on assignment, so a view found
      // under this id but of another class throws ClassCastException instead of breaking out.
      AppCompatImageButton buttonCompass = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompass == null) {
        break missingId;
      }

      id = R.id.buttonGoTo;
      AppCompatImageButton buttonGoTo = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoTo == null) {
        break missingId;
      }

      id = R.id.buttonGrid;
      AppCompatImageButton buttonGrid = ViewBindings.findChildViewById(rootView, id);
      if (buttonGrid == null) {
        break missingId;
      }

      id = R.id.buttonLayers;
      AppCompatImageButton buttonLayers = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayers == null) {
        break missingId;
      }

      id = R.id.buttonNavigation;
      AppCompatImageButton buttonNavigation = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigation == null) {
        break missingId;
      }

      id = R.id.buttonNightMode;
      AppCompatImageButton buttonNightMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonNightMode == null) {
        break missingId;
      }

      id = R.id.buttonWelsaFenStop;
      AppCompatImageButton buttonWelsaFenStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonWelsaFenStop == null) {
        break missingId;
      }

      id = R.id.cardViewButtonMultiselect;
      CardView cardViewButtonMultiselect = ViewBindings.findChildViewById(rootView, id);
      if (cardViewButtonMultiselect == null) {
        break missingId;
      }

      // The found view must be the app's CompassView or a subclass; a plain view under this id
      // fails the cast on assignment.
      id = R.id.compassViewBig;
      CompassView compassViewBig = ViewBindings.findChildViewById(rootView, id);
      if (compassViewBig == null) {
        break missingId;
      }

      id = R.id.frameWelsaFenDialog;
      FrameLayout frameWelsaFenDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameWelsaFenDialog == null) {
        break missingId;
      }

      id = R.id.frameNavigationDialog;
      FrameLayout frameNavigationDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameNavigationDialog == null) {
        break missingId;
      }

      id = R.id.frameWaypointDialog;
      FrameLayout frameWaypointDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameWaypointDialog == null) {
        break missingId;
      }

      id = R.id.imageViewButtonChangeCallType;
      ImageView imageViewButtonChangeCallType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewButtonChangeCallType == null) {
        break missingId;
      }

      id = R.id.imageViewMultiselectIcon;
      ImageView imageViewMultiselectIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMultiselectIcon == null) {
        break missingId;
      }

      // The same type rule applies to LevelSwitchView: the view found under this id must be that
      // class or a subclass.
      id = R.id.levelSwitchView;
      LevelSwitchView levelSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (levelSwitchView == null) {
        break missingId;
      }

      id = R.id.linearLayoutMultiselectContainer;
      LinearLayout linearLayoutMultiselectContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMultiselectContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutTacticalMap;
      LinearLayout linearLayoutTacticalMap = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTacticalMap == null) {
        break missingId;
      }

      // Optional view: may be absent from the layout, so it is not checked
      LinearLayout linearLayoutZoomControl = ViewBindings.findChildViewById(rootView, R.id.linearLayoutZoomControl);

      // The optional lookup above does not assign id. If this check or a later one fails, the
      // message still names the view that is actually missing rather than linearLayoutZoomControl.
      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      // The checks run in a fixed order, so when several views are absent only the first is
      // reported. A layout missing both osmAttribution and zoom_out reports osmAttribution.
      id = R.id.osmAttribution;
      TextView osmAttribution = ViewBindings.findChildViewById(rootView, id);
      if (osmAttribution == null) {
        break missingId;
      }

      id = R.id.textViewButtonMultiselectLabel;
      TextView textViewButtonMultiselectLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonMultiselectLabel == null) {
        break missingId;
      }

      // This lookup cannot fail by type, because the variable is a plain View; only an absent id
      // breaks out.
      id = R.id.viewDelimiter;
      View viewDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (viewDelimiter == null) {
        break missingId;
      }

      // The layout ids zoom_in and zoom_out are snake case, unlike the camel-case ids above, and
      // they fill the fields zoomIn and zoomOut.
      id = R.id.zoom_in;
      AppCompatImageButton zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      AppCompatImageButton zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException unless the layout root is a
      // ConstraintLayout. The nineteen arguments must match the constructor order exactly, since
      // several share a type and a swap would still compile.
      return new FragmentMapBinding((ConstraintLayout) rootView, buttonCompass, buttonGoTo,
          buttonGrid, buttonNavigation, buttonNightMode, buttonWelsaFenStop, cardViewButtonMultiselect, compassViewBig,
          frameWelsaFenDialog, frameWaypointDialog, imageViewButtonChangeCallType,
          imageViewMultiselectIcon, levelSwitchView, linearLayoutTacticalMap, osmAttribution,
          viewDelimiter, zoomIn, zoomOut);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message, for example one ending in id/zoom_out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
