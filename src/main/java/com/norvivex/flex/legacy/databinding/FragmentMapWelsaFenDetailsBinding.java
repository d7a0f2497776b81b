/*
 * Binds fragment_map_guard_tour_details, a LinearLayout root with action and close images plus
 * label and task-count text views, and exposes all four children. bind checks the two images,
 * casts the root, then checks the two text views, breaking out of the labeled block at the first
 * missing id. The code after the block reports that id. The binding is built only after all four
 * lookups succeed.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentMapWelsaFenDetailsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView imageViewMapWelsaFenDetailsAction;

  @androidx.annotation.NonNull
  public final ImageView imageViewMapWelsaFenDetailsClose;

  @androidx.annotation.NonNull
  public final TextView textViewMapWelsaFenDetailsLabel;

  @androidx.annotation.NonNull
  public final TextView textViewMapWelsaFenDetailsTaskCount;

  /**
   * Takes the root first, then the four children in the order bind passes them. The two ImageView
   * parameters share a type, as do the two TextView parameters, so swapping either pair would
   * still compile.
   */
  public FragmentMapWelsaFenDetailsBinding(
      @androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView imageViewMapWelsaFenDetailsAction,
      @androidx.annotation.NonNull ImageView imageViewMapWelsaFenDetailsClose,
      @androidx.annotation.NonNull TextView textViewMapWelsaFenDetailsLabel,
      @androidx.annotation.NonNull TextView textViewMapWelsaFenDetailsTaskCount) {
    this.rootView = rootView;
    this.imageViewMapWelsaFenDetailsAction = imageViewMapWelsaFenDetailsAction;
    this.imageViewMapWelsaFenDetailsClose = imageViewMapWelsaFenDetailsClose;
    this.textViewMapWelsaFenDetailsLabel = textViewMapWelsaFenDetailsLabel;
    this.textViewMapWelsaFenDetailsTaskCount = textViewMapWelsaFenDetailsTaskCount;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull

  @SuppressWarnings("InflateParams")
  public static FragmentMapWelsaFenDetailsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull

  public static FragmentMapWelsaFenDetailsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map_guard_tour_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentMapWelsaFenDetailsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Assigned before each lookup, so it names the failing view when the block is left early.
    int id;
    missingId: {
      id = R.id.imageViewMapWelsaFenDetailsAction;
      ImageView imageViewMapWelsaFenDetailsAction = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMapWelsaFenDetailsAction == null) {
        break missingId;
      }

      id = R.id.imageViewMapWelsaFenDetailsClose;
      ImageView imageViewMapWelsaFenDetailsClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMapWelsaFenDetailsClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below the
      // root. The cast sits between the checks and leaves id unchanged. If the root is not a
      // LinearLayout, it throws ClassCastException before the text views are examined, so a
      // missing text view would then not be the one reported.
      LinearLayout linearLayoutMapTopWelsaFenDetails = (LinearLayout) rootView;

      id = R.id.textViewMapWelsaFenDetailsLabel;
      TextView textViewMapWelsaFenDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapWelsaFenDetailsLabel == null) {
        break missingId;
      }

      id = R.id.textViewMapWelsaFenDetailsTaskCount;
      TextView textViewMapWelsaFenDetailsTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapWelsaFenDetailsTaskCount == null) {
        break missingId;
      }

      return new FragmentMapWelsaFenDetailsBinding(linearLayoutMapTopWelsaFenDetails,
          imageViewMapWelsaFenDetailsAction, imageViewMapWelsaFenDetailsClose,
          textViewMapWelsaFenDetailsLabel, textViewMapWelsaFenDetailsTaskCount);
    }
    // Converts the failed id to its resource name, which the thrown NullPointerException carries
    // after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
