/*
 * Binds the debug server config layout, whose NestedScrollView root holds views with ids for a
 * post part and a request part. bind looks up thirteen children by id in a fixed order and throws
 * a NullPointerException naming the first absent one. Seven of them are kept as fields: the two
 * autocomplete inputs, the value input, the two buttons and the two result texts. The barriers,
 * inner scroll views and labels are only required to exist. inflate builds the tree from
 * R.layout.fragment_debug_server_config and delegates to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentDebugServerConfigBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Found by id acDebugToolsPostConfigFieldInput. As an AutoCompleteTextView, it can show a
   * suggestion dropdown once given an adapter.
   */
  @NonNull
  public final AutoCompleteTextView postFieldInput;

  /**
   * Found by id acDebugToolsRequestConfigInput.
   */
  @NonNull
  public final AutoCompleteTextView requestFieldInput;

  @NonNull
  public final Button postButton;

  @NonNull
  public final Button requestButton;

  /**
   * A plain EditText, unlike the two field inputs above.
   */
  @NonNull
  public final EditText postValueInput;

  @NonNull
  public final TextView postResultText;

  @NonNull
  public final TextView requestResultText;

  /**
   * Parameters come in the order bind passes them. Several neighbours share a type (the two
   * AutoCompleteTextViews, the two Buttons, the two result TextViews), so swapping either member
   * of a pair still compiles but binds post and request views the wrong way round.
   */
  public FragmentDebugServerConfigBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoCompleteTextView postFieldInput,
      @NonNull AutoCompleteTextView requestFieldInput, @NonNull Button postButton,
      @NonNull Button requestButton, @NonNull EditText postValueInput,
      @NonNull TextView postResultText, @NonNull TextView requestResultText) {
    this.rootView = rootView;
    this.postFieldInput = postFieldInput;
    this.requestFieldInput = requestFieldInput;
    this.postButton = postButton;
    this.requestButton = requestButton;
    this.postValueInput = postValueInput;
    this.postResultText = postResultText;
    this.requestResultText = requestResultText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugServerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_debug_server_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root's type is not checked until the final cast. A layout with every id present but a
   * different root type therefore passes all thirteen lookups and throws ClassCastException only
   * at the return.
   */
  @NonNull
  public static FragmentDebugServerConfigBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.acDebugToolsPostConfigFieldInput;
      AutoCompleteTextView postFieldInput = ViewBindings.findChildViewById(rootView, id);
      if (postFieldInput == null) {
        break missingId;
      }

      id = R.id.acDebugToolsRequestConfigInput;
      AutoCompleteTextView requestFieldInput = ViewBindings.findChildViewById(rootView, id);
      if (requestFieldInput == null) {
        break missingId;
      }

      id = R.id.barrierDebugToolsConfigPost;
      // Both barriers are checked only for presence and are not stored.
      Barrier barrierDebugToolsConfigPost = ViewBindings.findChildViewById(rootView, id);
      if (barrierDebugToolsConfigPost == null) {
        break missingId;
      }

      id = R.id.barrierDebugToolsConfigRequest;
      Barrier barrierDebugToolsConfigRequest = ViewBindings.findChildViewById(rootView, id);
      if (barrierDebugToolsConfigRequest == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsPostConfig;
      Button postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsRequestConfig;
      Button requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.etDebugToolsPostConfigValueInput;
      EditText postValueInput = ViewBindings.findChildViewById(rootView, id);
      if (postValueInput == null) {
        break missingId;
      }

      id = R.id.svDebugToolsConfigPostResult;
      // These inner scroll views share the root's type but are separate children found by id; they
      // are required, not stored.
      NestedScrollView svDebugToolsConfigPostResult = ViewBindings.findChildViewById(rootView, id);
      if (svDebugToolsConfigPostResult == null) {
        break missingId;
      }

      id = R.id.svDebugToolsConfigRequestResult;
      NestedScrollView svDebugToolsConfigRequestResult = ViewBindings.findChildViewById(rootView, id);
      if (svDebugToolsConfigRequestResult == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsPostConfigLabel;
      // Label views must exist but are not kept; only the result texts are exposed.
      TextView tvDebugToolsPostConfigLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsPostConfigLabel == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsPostConfigResult;
      TextView postResultText = ViewBindings.findChildViewById(rootView, id);
      if (postResultText == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsRequestConfigLabel;
      TextView tvDebugToolsRequestConfigLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsRequestConfigLabel == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsRequestConfigResult;
      TextView requestResultText = ViewBindings.findChildViewById(rootView, id);
      if (requestResultText == null) {
        break missingId;
      }

      // Passes the views by position, so the order must match the constructor's parameters
      // exactly.
      return new FragmentDebugServerConfigBinding((NestedScrollView) rootView, postFieldInput,
          requestFieldInput, postButton, requestButton, postValueInput, postResultText,
          requestResultText);
    }
    // id holds the id whose lookup returned null, resolved to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
