/*
 * Binds a volume row: a type icon, a seek bar and a type label under a ConstraintLayout root. The
 * inflate overloads pass the new view tree to bind. bind looks up all three children in order and
 * stores each one. If a child is absent, it throws a NullPointerException with that ID's resource
 * name.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ItemVolumeControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewVolumeType;

  /**
   * Required by bind, so code holding a binding can use it without a null check.
   */
  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final TextView textViewVolumeType;

  /**
   * Accepts references as given; only bind verifies they were found.
   */
  public ItemVolumeControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewVolumeType, @NonNull SeekBar seekBarVolume,
      @NonNull TextView textViewVolumeType) {
    this.rootView = rootView;
    this.imageViewVolumeType = imageViewVolumeType;
    this.seekBarVolume = seekBarVolume;
    this.textViewVolumeType = textViewVolumeType;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only for layout params and attaches with addView when attachToParent is true,
   * which requires parent to be non-null.
   */
  @NonNull
  public static ItemVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_volume_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolumeControlBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // First missing ID wins. With only imageViewVolumeType present, the failure names
    // seekBarVolume, because textViewVolumeType is never reached.
    missingId: {
      id = R.id.imageViewVolumeType;
      ImageView imageViewVolumeType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVolumeType == null) {
        break missingId;
      }

      id = R.id.seekBarVolume;
      SeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.textViewVolumeType;
      TextView textViewVolumeType = ViewBindings.findChildViewById(rootView, id);
      if (textViewVolumeType == null) {
        break missingId;
      }

      // Root must be a ConstraintLayout; any other root type fails this cast after the three
      // lookups succeed.
      return new ItemVolumeControlBinding((ConstraintLayout) rootView, imageViewVolumeType,
          seekBarVolume, textViewVolumeType);
    }
    // Converts the failing numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
