/*
 * Binds the prominent disclosure screen, a FrameLayout with accept, cancel and next buttons, an
 * icon, a summary and a title. bind checks all six views in a fixed order and stops at the first
 * absent one, throwing with its resource name. Only the accept and cancel buttons and the summary
 * text become fields, so callers use this object to wire the two buttons and set the summary, and
 * reach the other views through the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ProminentDisclosureFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Button found under R.id.button_prominentDisclosure_accept; non-null on any binding that bind
   * returns.
   */
  @NonNull
  public final Button acceptButton;

  /**
   * Button found under R.id.button_prominentDisclosure_cancel.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Text view found under R.id.textView_prominentDisclosure_summary.
   */
  @NonNull
  public final TextView summary;

  public ProminentDisclosureFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button acceptButton, @NonNull Button cancelButton, @NonNull TextView summary) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.summary = summary;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProminentDisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the screen without a parent, for callers that add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProminentDisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the attach happens below only when asked, and always before bind
    // runs.
    View root = inflater.inflate(R.layout.prominent_disclosure_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProminentDisclosureFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_prominentDisclosure_accept;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.button_prominentDisclosure_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The next button, icon and title must exist even though the constructor does not receive
      // them; removing any of them from the layout makes bind throw.
      id = R.id.button_prominentDisclosure_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.imageView_prominentDisclosure_icon;
      ImageView imageViewProminentDisclosureIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProminentDisclosureIcon == null) {
        break missingId;
      }

      id = R.id.textView_prominentDisclosure_summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.textView_prominentDisclosure_title;
      TextView textViewProminentDisclosureTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewProminentDisclosureTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor: root, accept, cancel, summary.
      return new ProminentDisclosureFragmentBinding((FrameLayout) rootView, acceptButton,
          cancelButton, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
