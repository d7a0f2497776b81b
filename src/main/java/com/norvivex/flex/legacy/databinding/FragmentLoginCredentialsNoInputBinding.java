/*
 * Binds fragment_login_credentials_no_input, a sign-in screen with no text inputs. bind requires
 * the sign-in button, the progress bar and the tv_login text. It picks up the connection-error
 * layout and text without checking them. A missing required view throws, naming the first missing
 * id in lookup order. The optional views become null fields when absent.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentLoginCredentialsNoInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button signInButton;

  /**
   * Null when connection_error_layout is not in the tree, because bind looks it up without a
   * check.
   */
  @Nullable
  public final ConstraintLayout connectionErrorLayout;

  @NonNull
  public final ProgressBar loginProgressBar;

  /**
   * Comes from tv_connection_error and may be null for the same reason.
   */
  @Nullable
  public final TextView connectionErrorText;

  @NonNull
  public final TextView loginText;

  /**
   * bind passes tv_connection_error fifth and tv_login last. Both are TextViews, so swapping them
   * here or in the call still compiles.
   */
  public FragmentLoginCredentialsNoInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button signInButton, @Nullable ConstraintLayout connectionErrorLayout,
      @NonNull ProgressBar loginProgressBar, @Nullable TextView connectionErrorText,
      @NonNull TextView loginText) {
    this.rootView = rootView;
    this.signInButton = signInButton;
    this.connectionErrorLayout = connectionErrorLayout;
    this.loginProgressBar = loginProgressBar;
    this.connectionErrorText = connectionErrorText;
    this.loginText = loginText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCredentialsNoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCredentialsNoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_credentials_no_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCredentialsNoInputBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each required lookup, so after a break it identifies the missing view for
    // the message below.
    missingId: {
      id = R.id.btnSignIn;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Optional: no id assignment and no null check, so absence yields a null
      // connectionErrorLayout rather than an exception.
      ConstraintLayout connectionErrorLayout = ViewBindings.findChildViewById(rootView, R.id.connection_error_layout);

      ImageView iv_error_icon = ViewBindings.findChildViewById(rootView, R.id.iv_error_icon);

      id = R.id.loginProgressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      TextView tv_connection_error = ViewBindings.findChildViewById(rootView, R.id.tv_connection_error);

      TextView tv_error_title = ViewBindings.findChildViewById(rootView, R.id.tv_error_title);

      // Checked last, so a layout missing both loginProgressBar and tv_login reports
      // loginProgressBar.
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new FragmentLoginCredentialsNoInputBinding((ConstraintLayout) rootView, signInButton,
          connectionErrorLayout, loginProgressBar, tv_connection_error, tvLogin);
    }
    // Builds a message ending in the failing id's entry name, for example id/tv_login when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
