/*
 * Binds the fragment_login layout: inflate loads it and passes the root to bind. bind requires
 * five ids under that root. It keeps the version text, the QR and settings buttons, and the
 * application label, alongside the root cast to ConstraintLayout. credentialsFrame must exist for
 * bind to succeed, but no field holds it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind. A root that is not a ConstraintLayout throws
   * ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final Button qrButton;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final TextView labelApplication;

  public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutVersion,
      @NonNull Button qrButton, @NonNull Button settingsButton,
      @NonNull TextView labelApplication) {
    this.rootView = rootView;
    this.aboutVersion = aboutVersion;
    this.qrButton = qrButton;
    this.settingsButton = settingsButton;
    this.labelApplication = labelApplication;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only gives layout parameters. addView below attaches
    // the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // If btn_settings is absent, id still holds R.id.btn_settings when the break fires, and the
    // exception names that id. Lookups stop at the first gap, so credentialsFrame and
    // labelApplication are not checked in that case.
    missingId: {
      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      Button qrButton = ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Required only as a presence check: the frame is not passed to the constructor.
      id = R.id.credentialsFrame;
      FrameLayout credentialsFrame = ViewBindings.findChildViewById(rootView, id);
      if (credentialsFrame == null) {
        break missingId;
      }

      id = R.id.labelApplication;
      TextView labelApplication = ViewBindings.findChildViewById(rootView, id);
      if (labelApplication == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, aboutVersion, qrButton,
          settingsButton, labelApplication);
    }
    // Converts the id left by the break into a name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
