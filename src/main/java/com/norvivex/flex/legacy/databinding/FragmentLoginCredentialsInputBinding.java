/*
 * Binds the fragment_login_credentials_input layout for a sign-in form. inflate loads it, and bind
 * collects the sign-in button, three text inputs, the progress bar and the credentials container
 * as required views. It also picks up the connection-error layout and text as optional views.
 * Required lookups run inside the labeled block and throw on the first missing id. Optional
 * lookups skip that check, so their fields may hold null. labelLogin is also required, though no
 * field keeps it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentLoginCredentialsInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button signInButton;

  /**
   * Null when the layout has no connection_error_layout. bind does not treat that as an error, so
   * code using this field must null-check it.
   */
  @Nullable
  public final ConstraintLayout connectionErrorLayout;

  @NonNull
  public final ConstraintLayout credentialsLayout;

  @NonNull
  public final EditText groupEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final ProgressBar loginProgressBar;

  /**
   * Filled from tv_connection_error and optional in the same way: null when that id is absent.
   */
  @Nullable
  public final TextView connectionErrorText;

  /**
   * Parameters are positional, and several share a type (three EditTexts, two ConstraintLayouts
   * after the root). bind's call must follow this exact order, or views land in the wrong fields
   * without a compile error.
   */
  public FragmentLoginCredentialsInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button signInButton, @Nullable ConstraintLayout connectionErrorLayout,
      @NonNull ConstraintLayout credentialsLayout, @NonNull EditText groupEditText,
      @NonNull EditText passwordEditText, @NonNull EditText usernameEditText,
      @NonNull ProgressBar loginProgressBar, @Nullable TextView connectionErrorText) {
    this.rootView = rootView;
    this.signInButton = signInButton;
    this.connectionErrorLayout = connectionErrorLayout;
    this.credentialsLayout = credentialsLayout;
    this.groupEditText = groupEditText;
    this.passwordEditText = passwordEditText;
    this.usernameEditText = usernameEditText;
    this.loginProgressBar = loginProgressBar;
    this.connectionErrorText = connectionErrorText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCredentialsInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCredentialsInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. Attaching happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_credentials_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCredentialsInputBinding bind(@NonNull View rootView) {
    int id;
    // Only lookups that first assign id can break out. id therefore always names the view whose
    // lookup failed.
    missingId: {
      id = R.id.btnSignIn;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // No id assignment and no null check. A missing connection_error_layout leaves id untouched,
      // and the binding is still built with a null field.
      ConstraintLayout connectionErrorLayout = ViewBindings.findChildViewById(rootView, R.id.connection_error_layout);

      id = R.id.credentialsLayout;
      ConstraintLayout credentialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (credentialsLayout == null) {
        break missingId;
      }

      id = R.id.etGroup;
      EditText groupEditText = ViewBindings.findChildViewById(rootView, id);
      if (groupEditText == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      ImageView iv_error_icon = ViewBindings.findChildViewById(rootView, R.id.iv_error_icon);

      // Required even though the result is not stored. A layout without labelLogin fails here,
      // before loginProgressBar is looked up.
      id = R.id.labelLogin;
      TextView labelLogin = ViewBindings.findChildViewById(rootView, id);
      if (labelLogin == null) {
        break missingId;
      }

      id = R.id.loginProgressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      TextView tv_connection_error = ViewBindings.findChildViewById(rootView, R.id.tv_connection_error);

      TextView tv_error_title = ViewBindings.findChildViewById(rootView, R.id.tv_error_title);

      return new FragmentLoginCredentialsInputBinding((ConstraintLayout) rootView, signInButton,
          connectionErrorLayout, credentialsLayout, groupEditText, passwordEditText, usernameEditText,
          loginProgressBar, tv_connection_error);
    }
    // For example, with etGroup absent but btnSignIn and credentialsLayout present, id still holds
    // R.id.etGroup and the message ends in id/etGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
