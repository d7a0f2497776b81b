/*
 * Binds the debug file upload layout, whose root is a NestedScrollView. bind requires a barrier,
 * two buttons, an inner scroll view, a label and a result text to exist under the root. If one is
 * absent, it throws a NullPointerException naming the first absent id. The binding keeps the
 * select and upload buttons and the result text as fields, alongside the root. inflate builds the
 * tree from R.layout.fragment_debug_file_server and delegates to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentDebugFileServerBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button selectFilesButton;

  @NonNull
  public final Button uploadFilesButton;

  @NonNull
  public final TextView uploadResultText;

  /**
   * Stores the views as given. bind is what guarantees they are non-null.
   */
  public FragmentDebugFileServerBinding(@NonNull NestedScrollView rootView,
      @NonNull Button selectFilesButton, @NonNull Button uploadFilesButton,
      @NonNull TextView uploadResultText) {
    this.rootView = rootView;
    this.selectFilesButton = selectFilesButton;
    this.uploadFilesButton = uploadFilesButton;
    this.uploadResultText = uploadResultText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugFileServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugFileServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_debug_file_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported when several are absent. For example, with
   * both btnDebugToolsFilesSelect and tvDebugToolsFilesUploadResult missing, only the select
   * button's id appears in the message.
   */
  @NonNull
  public static FragmentDebugFileServerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.barrierDebugToolsFilesUpload;
      // Required only for presence; barriers are not kept in the binding.
      Barrier barrierDebugToolsFilesUpload = ViewBindings.findChildViewById(rootView, id);
      if (barrierDebugToolsFilesUpload == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsFilesSelect;
      Button selectFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFilesButton == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsFilesUpload;
      Button uploadFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadFilesButton == null) {
        break missingId;
      }

      id = R.id.svDebugToolsFilesUploadResult;
      // A NestedScrollView distinct from the root, found by its own id. It is required but not
      // stored.
      NestedScrollView svDebugToolsFilesUploadResult = ViewBindings.findChildViewById(rootView, id);
      if (svDebugToolsFilesUploadResult == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsFilesUploadLabel;
      TextView tvDebugToolsFilesUploadLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsFilesUploadLabel == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsFilesUploadResult;
      TextView uploadResultText = ViewBindings.findChildViewById(rootView, id);
      if (uploadResultText == null) {
        break missingId;
      }

      // This cast is the only check of the root's type and comes after all lookups. A root that is
      // not a NestedScrollView throws ClassCastException here.
      return new FragmentDebugFileServerBinding((NestedScrollView) rootView, selectFilesButton,
          uploadFilesButton, uploadResultText);
    }
    // id holds the absent view's id, so the message names exactly the view that stopped the
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
