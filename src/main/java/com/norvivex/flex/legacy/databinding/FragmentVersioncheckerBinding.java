/*
 * Binds the version checker layout, whose top view is a ConstraintLayout with a logo, application
 * and download labels, a version text, a retry area and two progress bars. inflate builds the view
 * tree and passes it to bind. bind requires eight child views in a fixed order, keeps seven of
 * them and throws a NullPointerException naming the first absent id. The root cast happens last,
 * after every child is found.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentVersioncheckerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final TextView applicationLabel;

  @NonNull
  public final TextView downloadLabel;

  /**
   * The RelativeLayout from layoutRetry; the buttonRetry view checked in bind has no field of its
   * own.
   */
  @NonNull
  public final RelativeLayout retryLayout;

  /**
   * Found under ll_top_logo and typed ImageView, so the layout must declare an ImageView there or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView topLogo;

  /**
   * progressBar and progressBar2 come from loginProgressBar and loginProgressBar2 respectively.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  public FragmentVersioncheckerBinding(@NonNull ConstraintLayout root,
      @NonNull TextView aboutVersion, @NonNull TextView applicationLabel,
      @NonNull TextView downloadLabel, @NonNull RelativeLayout retryLayout,
      @NonNull ImageView topLogo, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar2) {
    this.root = root;
    this.aboutVersion = aboutVersion;
    this.applicationLabel = applicationLabel;
    this.downloadLabel = downloadLabel;
    this.retryLayout = retryLayout;
    this.topLogo = topLogo;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVersioncheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersioncheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_versionchecker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersioncheckerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in the order below, so with both about_version and loginProgressBar2 absent the
    // message names about_version.
    missingId: {
      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      // buttonRetry is declared as a TextView and must exist, but the binding does not keep it.
      id = R.id.buttonRetry;
      TextView buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.labelApplication;
      TextView applicationLabel = ViewBindings.findChildViewById(rootView, id);
      if (applicationLabel == null) {
        break missingId;
      }

      id = R.id.labelDownloadApplication;
      TextView downloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadLabel == null) {
        break missingId;
      }

      id = R.id.layoutRetry;
      RelativeLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.ll_top_logo;
      ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      id = R.id.loginProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loginProgressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check: a wrong root type throws ClassCastException
      // only after all eight lookups succeed.
      return new FragmentVersioncheckerBinding((ConstraintLayout) rootView, aboutVersion,
          applicationLabel, downloadLabel, retryLayout, topLogo, progressBar, progressBar2);
    }
    // Reached only through a break, with id naming the failed lookup; getResourceName resolves it
    // to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
