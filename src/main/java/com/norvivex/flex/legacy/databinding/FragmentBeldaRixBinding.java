/*
 * Binds the fragment_beacon_placement layout, whose root must be a CoordinatorLayout, to typed
 * fields for its map, bottom sheet, selected-beacon editor, scanning card and edit image. It
 * shares most of its IDs with the predeployment binding in this package. Both inflate overloads
 * pass the inflated root to bind, which checks nineteen IDs in order and throws
 * NullPointerException naming the first one it cannot find. The content-root layout and three
 * labels are only verified, and contentRoot is set to the root itself.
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

public final class FragmentBeldaRixBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetRoot;

  /**
   * bind sets this to the root itself, so it is the same object as rootView rather than the
   * clBeldaRixContentRoot view.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final ConstraintLayout selectedRoot;

  @NonNull
  public final CardView scanningCard;

  @NonNull
  public final EditText selectedBeaconNote;

  @NonNull
  public final ImageView bottomSheetNotch;

  /**
   * Filled from ivBeldaRixEdit. This layout has this one image where the predeployment layout has
   * next and previous images.
   */
  @NonNull
  public final ImageView editButton;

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
   * Takes the views without checking them; bind is the checked path. Every parameter type except
   * CardView, EditText, MapView, RecyclerView and Spinner appears twice. An out-of-order argument
   * therefore still compiles and puts a view in the wrong field.
   */
  public FragmentBeldaRixBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetRoot, @NonNull CoordinatorLayout contentRoot,
      @NonNull ConstraintLayout selectedRoot, @NonNull CardView scanningCard,
      @NonNull EditText selectedBeaconNote, @NonNull ImageView bottomSheetNotch,
      @NonNull ImageView editButton, @NonNull MapView map, @NonNull RecyclerView actionsList,
      @NonNull Spinner beaconLevel, @NonNull TextInputEditText latitudeInput,
      @NonNull TextInputEditText longitudeInput, @NonNull TextInputLayout latitudeLayout,
      @NonNull TextInputLayout longitudeLayout, @NonNull TextView beaconId,
      @NonNull TextView notPlacedText) {
    this.rootView = rootView;
    this.bottomSheetRoot = bottomSheetRoot;
    this.contentRoot = contentRoot;
    this.selectedRoot = selectedRoot;
    this.scanningCard = scanningCard;
    this.selectedBeaconNote = selectedBeaconNote;
    this.bottomSheetNotch = bottomSheetNotch;
    this.editButton = editButton;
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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeldaRixBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-generated layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeldaRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_beacon_placement with attachToRoot false. The root is added to parent only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_beacon_placement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentBeldaRixBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, and the first ID not found ends bind with a
    // NullPointerException whose message is the full resource name. A found view of the wrong
    // class throws ClassCastException at the assignment instead.
    ConstraintLayout bottomSheetRoot = ViewBindings.findChildViewById(rootView, R.id.clBeldaRixBottomSheetRoot);
    if (bottomSheetRoot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clBeldaRixBottomSheetRoot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This view is only checked for presence; the constructor gets rootLayout for contentRoot
    // instead.
    ConstraintLayout contentRootLayout = ViewBindings.findChildViewById(rootView, R.id.clBeldaRixContentRoot);
    if (contentRootLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clBeldaRixContentRoot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Because this cast follows the first two lookups, a missing bottom-sheet or content-root ID
    // is reported before a wrong root type. With both present, a root that is not a
    // CoordinatorLayout throws ClassCastException here.
    CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

    ConstraintLayout selectedRoot = ViewBindings.findChildViewById(rootView, R.id.clBeldaRixSelectedRoot);
    if (selectedRoot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clBeldaRixSelectedRoot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // cvBeldaRixScanningCard takes the place of the importing card that the predeployment binding
    // requires.
    CardView scanningCard = ViewBindings.findChildViewById(rootView, R.id.cvBeldaRixScanningCard);
    if (scanningCard == null) {
      String missingId = rootView.getResources().getResourceName(R.id.cvBeldaRixScanningCard);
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

    // The single required edit image; next and previous IDs are not looked up in this layout.
    ImageView editButton = ViewBindings.findChildViewById(rootView, R.id.ivBeldaRixEdit);
    if (editButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivBeldaRixEdit);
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

    // The latitude and longitude inputs and their wrapping layouts each have their own ID, so all
    // four must exist.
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

    // beaconIdLabel, scanningLabel and levelsLabel must exist but are never passed to the
    // constructor, so this binding does not expose them.
    TextView beaconIdLabel = ViewBindings.findChildViewById(rootView, R.id.tvBeldaRixBeaconIdLabel);
    if (beaconIdLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBeldaRixBeaconIdLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView scanningLabel = ViewBindings.findChildViewById(rootView, R.id.tvBeldaRixScanningLabel);
    if (scanningLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBeldaRixScanningLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView notPlacedText = ViewBindings.findChildViewById(rootView, R.id.tvBeldaRixSelectedBeaconNotPlaced);
    if (notPlacedText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBeldaRixSelectedBeaconNotPlaced);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView levelsLabel = ViewBindings.findChildViewById(rootView, R.id.tvLevelsLabel);
    if (levelsLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvLevelsLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootLayout is passed twice, as rootView and as contentRoot; the other fifteen arguments are
    // the looked-up views in field order.
    return new FragmentBeldaRixBinding(rootLayout, bottomSheetRoot,
        rootLayout, selectedRoot, scanningCard, selectedBeaconNote,
        bottomSheetNotch, editButton, map, actionsList, beaconLevel, latitudeInput, longitudeInput,
        latitudeLayout, longitudeLayout, beaconId, notPlacedText);
  }
}
