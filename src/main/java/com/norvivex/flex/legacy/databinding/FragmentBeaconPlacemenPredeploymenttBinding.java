/*
 * Binds the fragment_beacon_placemen_predeploymentt layout, whose root must be a
 * CoordinatorLayout, to typed fields for its map, bottom sheet, selected-beacon editor, importing
 * card and next and previous images. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up twenty IDs in a fixed order and throws NullPointerException naming the
 * first one it cannot find. Three label views and the clBeldaRixContentRoot layout are checked but
 * not stored, and the contentRoot field receives the root itself.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.norvivex.flex.novatek.R;

public final class FragmentBeaconPlacemenPredeploymenttBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetRoot;

  /**
   * This is not the view with ID clBeldaRixContentRoot. bind passes the root CoordinatorLayout
   * here, so this field holds the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final ConstraintLayout selectedRoot;

  @NonNull
  public final CardView importingCard;

  @NonNull
  public final EditText selectedBeaconNote;

  @NonNull
  public final ImageView bottomSheetNotch;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final MapView map;

  @NonNull
  public final RecyclerView actionsList;

  @NonNull
  public final Spinner beaconLevel;

  @NonNull
  public final TextInputEditText latitudeInput;

  @NonNull
  public final TextInputEditText longitudeInput;

  @NonNull
  public final TextInputLayout latitudeLayout;

  @NonNull
  public final TextInputLayout longitudeLayout;

  @NonNull
  public final TextView beaconId;

  @NonNull
  public final TextView notPlacedText;

  /**
   * Stores the given views as they are, without any ID check; only bind verifies the layout first.
   * Several parameters share a type: three ImageViews, and two each of TextInputEditText,
   * TextInputLayout, TextView, ConstraintLayout and CoordinatorLayout. Their order must match the
   * field order, or views land in the wrong fields with no compile error.
   */
  public FragmentBeaconPlacemenPredeploymenttBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetRoot, @NonNull CoordinatorLayout contentRoot,
      @NonNull ConstraintLayout selectedRoot, @NonNull CardView importingCard,
      @NonNull EditText selectedBeaconNote, @NonNull ImageView bottomSheetNotch,
      @NonNull ImageView nextButton, @NonNull ImageView previousButton, @NonNull MapView map,
      @NonNull RecyclerView actionsList, @NonNull Spinner beaconLevel,
      @NonNull TextInputEditText latitudeInput, @NonNull TextInputEditText longitudeInput,
      @NonNull TextInputLayout latitudeLayout, @NonNull TextInputLayout longitudeLayout,
      @NonNull TextView beaconId, @NonNull TextView notPlacedText) {
    this.rootView = rootView;
    this.bottomSheetRoot = bottomSheetRoot;
    this.contentRoot = contentRoot;
    this.selectedRoot = selectedRoot;
    this.importingCard = importingCard;
    this.selectedBeaconNote = selectedBeaconNote;
    this.bottomSheetNotch = bottomSheetNotch;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.map = map;
    this.actionsList = actionsList;
    this.beaconLevel = beaconLevel;
    this.latitudeInput = latitudeInput;
    this.longitudeInput = longitudeInput;
    this.latitudeLayout = latitudeLayout;
    this.longitudeLayout = longitudeLayout;
    this.beaconId = beaconId;
    this.notPlacedText = notPlacedText;
  }

  /**
   * Returns the CoordinatorLayout root, which is also the object held in contentRoot.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeaconPlacemenPredeploymenttBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params generated from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeaconPlacemenPredeploymenttBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The root is added by hand below only when attachToParent
    // is true, and then parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_beacon_placemen_predeploymentt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if bind throws for an ID it cannot find, the root stays
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBeaconPlacemenPredeploymenttBinding bind(@NonNull View rootView) {
    // Each lookup is generic and its result is cast to the declared type on assignment. A view
    // with the right ID but another class therefore throws ClassCastException rather than
    // NullPointerException. When an ID is not found, bind stops at that point with a message
    // carrying the full resource name from getResourceName.
    ConstraintLayout bottomSheetRoot = ViewBindings.findChildViewById(rootView, R.id.clBeldaRixBottomSheetRoot);
    if (bottomSheetRoot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clBeldaRixBottomSheetRoot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This view is only checked for presence; the constructor below gets rootLayout for
    // contentRoot instead of this ConstraintLayout.
    ConstraintLayout contentRootLayout = ViewBindings.findChildViewById(rootView, R.id.clBeldaRixContentRoot);
    if (contentRootLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clBeldaRixContentRoot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the first two lookups. So with a wrong root type and no
    // clBeldaRixBottomSheetRoot, the NullPointerException is thrown first. With both IDs present,
    // a root that is not a CoordinatorLayout throws ClassCastException here.
    CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

    ConstraintLayout selectedRoot = ViewBindings.findChildViewById(rootView, R.id.clBeldaRixSelectedRoot);
    if (selectedRoot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clBeldaRixSelectedRoot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The card required here is cvBeldaRixImportingCard, where the other placement binding in this
    // package requires a scanning card instead.
    CardView importingCard = ViewBindings.findChildViewById(rootView, R.id.cvBeldaRixImportingCard);
    if (importingCard == null) {
      String missingId = rootView.getResources().getResourceName(R.id.cvBeldaRixImportingCard);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    EditText selectedBeaconNote = ViewBindings.findChildViewById(rootView, R.id.etBeldaRixSelectedBeaconNote);
    if (selectedBeaconNote == null) {
      String missingId = rootView.getResources().getResourceName(R.id.etBeldaRixSelectedBeaconNote);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView bottomSheetNotch = ViewBindings.findChildViewById(rootView, R.id.ivBeldaRixBottomSheetNotch);
    if (bottomSheetNotch == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivBeldaRixBottomSheetNotch);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both navigation images are required, so a layout lacking ivBeldaRixNext or
    // ivBeldaRixPrevious cannot be bound here.
    ImageView nextButton = ViewBindings.findChildViewById(rootView, R.id.ivBeldaRixNext);
    if (nextButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivBeldaRixNext);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView previousButton = ViewBindings.findChildViewById(rootView, R.id.ivBeldaRixPrevious);
    if (previousButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivBeldaRixPrevious);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // bind only finds the Mapbox MapView; it does not start or configure it.
    MapView map = ViewBindings.findChildViewById(rootView, R.id.mvBeldaRixMap);
    if (map == null) {
      String missingId = rootView.getResources().getResourceName(R.id.mvBeldaRixMap);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RecyclerView actionsList = ViewBindings.findChildViewById(rootView, R.id.rvBeldaRixActions);
    if (actionsList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rvBeldaRixActions);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    Spinner beaconLevel = ViewBindings.findChildViewById(rootView, R.id.spBeldaRixSelectedBeaconLevel);
    if (beaconLevel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.spBeldaRixSelectedBeaconLevel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The latitude and longitude inputs and their wrapping layouts are each looked up under their
    // own ID, so all four must exist.
    TextInputEditText latitudeInput = ViewBindings.findChildViewById(rootView, R.id.tietBeldaRixSelectedBeaconLat);
    if (latitudeInput == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tietBeldaRixSelectedBeaconLat);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextInputEditText longitudeInput = ViewBindings.findChildViewById(rootView, R.id.tietBeldaRixSelectedBeaconLon);
    if (longitudeInput == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tietBeldaRixSelectedBeaconLon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextInputLayout latitudeLayout = ViewBindings.findChildViewById(rootView, R.id.tilBeldaRixSelectedBeaconLat);
    if (latitudeLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tilBeldaRixSelectedBeaconLat);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextInputLayout longitudeLayout = ViewBindings.findChildViewById(rootView, R.id.tilBeldaRixSelectedBeaconLon);
    if (longitudeLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tilBeldaRixSelectedBeaconLon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView beaconId = ViewBindings.findChildViewById(rootView, R.id.tvBeldaRixBeaconId);
    if (beaconId == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBeldaRixBeaconId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // beaconIdLabel, importingLabel and levelsLabel must exist but are never passed to the
    // constructor, so callers cannot reach them through this binding.
    TextView beaconIdLabel = ViewBindings.findChildViewById(rootView, R.id.tvBeldaRixBeaconIdLabel);
    if (beaconIdLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBeldaRixBeaconIdLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView importingLabel = ViewBindings.findChildViewById(rootView, R.id.tvBeldaRixImportingLabel);
    if (importingLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBeldaRixImportingLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView notPlacedText = ViewBindings.findChildViewById(rootView, R.id.tvBeldaRixSelectedBeaconNotPlaced);
    if (notPlacedText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBeldaRixSelectedBeaconNotPlaced);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This is the last of the twenty checks; the binding is built only after all of them pass.
    TextView levelsLabel = ViewBindings.findChildViewById(rootView, R.id.tvLevelsLabel);
    if (levelsLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvLevelsLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootLayout is passed twice, as rootView and as contentRoot; the other sixteen arguments are
    // the looked-up views in field order.
    return new FragmentBeaconPlacemenPredeploymenttBinding(rootLayout,
        bottomSheetRoot, rootLayout, selectedRoot, importingCard, selectedBeaconNote,
        bottomSheetNotch, nextButton, previousButton, map, actionsList, beaconLevel, latitudeInput,
        longitudeInput, latitudeLayout, longitudeLayout, beaconId, notPlacedText);
  }
}
