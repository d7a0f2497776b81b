/*
 * Binds the check box, recycler view and toolbar of the activity_volume_control layout to typed
 * fields. inflate creates the view tree, attaches it if asked, and passes the root to bind. bind
 * finds four required children by id, in order, and throws naming the first one that is absent.
 * The ScrollView with id layoutSelect must exist for binding to succeed but is not kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityVolumeControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id checkboxVolume; the other two fields likewise reverse their ids,
   * recyclerViewVolume and toolbarVolume.
   */
  @NonNull
  public final CheckBox volumeCheckBox;

  @NonNull
  public final RecyclerView volumeRecyclerView;

  @NonNull
  public final Toolbar volumeToolbar;

  /**
   * The CheckBox, RecyclerView and Toolbar types differ, so the compiler rejects any misordered
   * argument.
   */
  public ActivityVolumeControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox volumeCheckBox,
      @NonNull RecyclerView volumeRecyclerView, @NonNull Toolbar volumeToolbar) {
    this.rootView = rootView;
    this.volumeCheckBox = volumeCheckBox;
    this.volumeRecyclerView = volumeRecyclerView;
    this.volumeToolbar = volumeToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolumeControlBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding the id just searched. For
    // example, a layout without recyclerViewVolume fails with that id even if toolbarVolume is
    // also missing, because checking stops at the first failure.
    missingId: {
      id = R.id.checkboxVolume;
      CheckBox volumeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (volumeCheckBox == null) {
        break missingId;
      }

      id = R.id.layoutSelect;
      ScrollView layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.recyclerViewVolume;
      RecyclerView volumeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (volumeRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarVolume;
      Toolbar volumeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeToolbar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityVolumeControlBinding((ConstraintLayout) rootView, volumeCheckBox,
          volumeRecyclerView, volumeToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityVolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attach is false, so the new root is returned. It is
    // attached below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_volume_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
