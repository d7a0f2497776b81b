/*
 * Holds typed references to the views of an inflated waypoint form: four buttons, two EditTexts,
 * three TextViews, an ImageView, a ColorPicker and the ConstraintLayout root, which is stored
 * under two fields. Each inflate overload inflates fragment_waypoint_create and hands the root to
 * bind. bind checks eleven child ids in a fixed order, stops at the first missing one and throws a
 * NullPointerException naming it. Otherwise it builds the binding from every view it found.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.map.waypoints.views.ColorPicker;
import com.norvivex.flex.novatek.R;

/**
 * The binding is immutable: every field is final and set once in the constructor.
 */
public final class FragmentWaypointCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonRemove;

  /**
   * Refers to the same object as rootView; bind fills both fields from the one root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final TextView colorPickerHint;

  @NonNull
  public final TextView createWaypointHint;

  @NonNull
  public final EditText description;

  @NonNull
  public final ImageView ivWaypointFragmentExpand;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView title;

  /**
   * Assigns each reference as given, without checks. Only bind guarantees that they were found
   * under the root.
   */
  public FragmentWaypointCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAdd, @NonNull Button buttonCancel, @NonNull Button buttonOk,
      @NonNull Button buttonRemove, @NonNull ConstraintLayout container,
      @NonNull ColorPicker colorPicker, @NonNull TextView colorPickerHint,
      @NonNull TextView createWaypointHint, @NonNull EditText description,
      @NonNull ImageView ivWaypointFragmentExpand, @NonNull EditText name,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.buttonRemove = buttonRemove;
    this.container = container;
    this.colorPicker = colorPicker;
    this.colorPickerHint = colorPickerHint;
    this.createWaypointHint = createWaypointHint;
    this.description = description;
    this.ivWaypointFragmentExpand = ivWaypointFragmentExpand;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaypointCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaypointCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means root is always the layout's top view, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_waypoint_create, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called without a null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaypointCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break exits with the id of the first null lookup. If only
    // the name field is absent, ten lookups succeed and id holds R.id.name.
    missingId: {
      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.buttonRemove;
      Button buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      // Casts the root itself rather than looking up a child, so container and rootView end up as
      // the same instance. The cast sits after the button lookups, so a missing button is reported
      // before a wrong root type raises ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.colorPicker;
      ColorPicker colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.colorPickerHint;
      TextView colorPickerHint = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerHint == null) {
        break missingId;
      }

      id = R.id.createWaypointHint;
      TextView createWaypointHint = ViewBindings.findChildViewById(rootView, id);
      if (createWaypointHint == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivWaypointFragmentExpand;
      ImageView ivWaypointFragmentExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivWaypointFragmentExpand == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported R, so the id resolves exactly
      // like the others.
      id = com.norvivex.flex.novatek.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast a second time here for the
      // rootView field.
      return new FragmentWaypointCreateBinding((ConstraintLayout) rootView, buttonAdd, buttonCancel,
          buttonOk, buttonRemove, container, colorPicker, colorPickerHint, createWaypointHint,
          description, ivWaypointFragmentExpand, name, title);
    }
    // getResourceName converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
