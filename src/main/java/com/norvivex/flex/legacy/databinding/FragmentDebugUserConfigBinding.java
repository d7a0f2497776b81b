/*
 * Binds the fragment_debug_user_config layout, whose root is a NestedScrollView, to typed fields
 * for two AutoCompleteTextViews, two Buttons, an EditText, a Spinner and two result TextViews. The
 * inflate overloads build the view tree and hand it to bind. bind looks up fifteen child IDs in a
 * fixed order. If every ID resolves, it builds the binding; otherwise it throws with the name of
 * the first ID that was not found. Two Barriers, two inner NestedScrollViews and three label
 * TextViews must be present for bind to succeed, but the binding does not keep them.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentDebugUserConfigBinding implements ViewBinding {
    /**
     * The top view of the inflated layout. bind fills it by casting the view it was given, and
     * getRoot returns it.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final AutoCompleteTextView acDebugToolsPostConfigFieldInput;

    @NonNull
    public final AutoCompleteTextView acDebugToolsRequestConfigInput;

    @NonNull
    public final Button btnDebugToolsPostConfig;

    @NonNull
    public final Button btnDebugToolsRequestConfig;

    @NonNull
    public final EditText etDebugToolsPostConfigValueInput;

    @NonNull
    public final Spinner spUsers;

    @NonNull
    public final TextView tvDebugToolsPostConfigResult;

    @NonNull
    public final TextView tvDebugToolsRequestConfigResult;

    /**
     * Assigns the resolved views without checking them. bind calls this only after all fifteen
     * lookups have succeeded.
     */
    public FragmentDebugUserConfigBinding(@NonNull NestedScrollView rootView,
            @NonNull AutoCompleteTextView acDebugToolsPostConfigFieldInput,
            @NonNull AutoCompleteTextView acDebugToolsRequestConfigInput,
            @NonNull Button btnDebugToolsPostConfig, @NonNull Button btnDebugToolsRequestConfig,
            @NonNull EditText etDebugToolsPostConfigValueInput, @NonNull Spinner spUsers,
            @NonNull TextView tvDebugToolsPostConfigResult,
            @NonNull TextView tvDebugToolsRequestConfigResult) {
        this.rootView = rootView;
        this.acDebugToolsPostConfigFieldInput = acDebugToolsPostConfigFieldInput;
        this.acDebugToolsRequestConfigInput = acDebugToolsRequestConfigInput;
        this.btnDebugToolsPostConfig = btnDebugToolsPostConfig;
        this.btnDebugToolsRequestConfig = btnDebugToolsRequestConfig;
        this.etDebugToolsPostConfigValueInput = etDebugToolsPostConfigValueInput;
        this.spUsers = spUsers;
        this.tvDebugToolsPostConfigResult = tvDebugToolsPostConfigResult;
        this.tvDebugToolsRequestConfigResult = tvDebugToolsRequestConfigResult;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebugUserConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDebugUserConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. addView runs when
        // attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_debug_user_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebugUserConfigBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Worked case: the two AutoCompleteTextViews and both barriers are found but
        // btnDebugToolsPostConfig is not. id then holds R.id.btnDebugToolsPostConfig at the break,
        // and the nine IDs after it are never looked up.
        missingId: {
            id = R.id.acDebugToolsPostConfigFieldInput;
            AutoCompleteTextView acDebugToolsPostConfigFieldInput = ViewBindings.findChildViewById(rootView, id);
            if (acDebugToolsPostConfigFieldInput == null) {
                break missingId;
            }

            id = R.id.acDebugToolsRequestConfigInput;
            AutoCompleteTextView acDebugToolsRequestConfigInput = ViewBindings.findChildViewById(rootView, id);
            if (acDebugToolsRequestConfigInput == null) {
                break missingId;
            }

            // The barriers are looked up only so that the layout must contain them. A missing
            // barrier stops bind just as a missing field view does.
            id = R.id.barrierDebugToolsConfigPost;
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
            Button btnDebugToolsPostConfig = ViewBindings.findChildViewById(rootView, id);
            if (btnDebugToolsPostConfig == null) {
                break missingId;
            }

            id = R.id.btnDebugToolsRequestConfig;
            Button btnDebugToolsRequestConfig = ViewBindings.findChildViewById(rootView, id);
            if (btnDebugToolsRequestConfig == null) {
                break missingId;
            }

            id = R.id.etDebugToolsPostConfigValueInput;
            EditText etDebugToolsPostConfigValueInput = ViewBindings.findChildViewById(rootView, id);
            if (etDebugToolsPostConfigValueInput == null) {
                break missingId;
            }

            id = R.id.spUsers;
            Spinner spUsers = ViewBindings.findChildViewById(rootView, id);
            if (spUsers == null) {
                break missingId;
            }

            // These two NestedScrollViews must exist for bind to succeed but are not stored in the
            // binding.
            id = R.id.svDebugToolsConfigPostResult;
            NestedScrollView svDebugToolsConfigPostResult = ViewBindings.findChildViewById(rootView, id);
            if (svDebugToolsConfigPostResult == null) {
                break missingId;
            }

            id = R.id.svDebugToolsConfigRequestResult;
            NestedScrollView svDebugToolsConfigRequestResult = ViewBindings.findChildViewById(rootView, id);
            if (svDebugToolsConfigRequestResult == null) {
                break missingId;
            }

            // The three label TextViews are checked only for presence; none becomes a field.
            id = R.id.tvDebugToolsPostConfigLabel;
            TextView tvDebugToolsPostConfigLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugToolsPostConfigLabel == null) {
                break missingId;
            }

            id = R.id.tvDebugToolsPostConfigResult;
            TextView tvDebugToolsPostConfigResult = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugToolsPostConfigResult == null) {
                break missingId;
            }

            id = R.id.tvDebugToolsRequestConfigLabel;
            TextView tvDebugToolsRequestConfigLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugToolsRequestConfigLabel == null) {
                break missingId;
            }

            id = R.id.tvDebugToolsRequestConfigResult;
            TextView tvDebugToolsRequestConfigResult = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugToolsRequestConfigResult == null) {
                break missingId;
            }

            id = R.id.tvDebugToolsSelectUserLabel;
            TextView tvDebugToolsSelectUserLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugToolsSelectUserLabel == null) {
                break missingId;
            }

            // The root cast runs only after every lookup passes. A layout that has all the
            // children but a root of a different type fails here with ClassCastException, not with
            // the missing-view exception.
            return new FragmentDebugUserConfigBinding((NestedScrollView) rootView,
                    acDebugToolsPostConfigFieldInput, acDebugToolsRequestConfigInput,
                    btnDebugToolsPostConfig, btnDebugToolsRequestConfig, etDebugToolsPostConfigValueInput,
                    spUsers, tvDebugToolsPostConfigResult, tvDebugToolsRequestConfigResult);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names the view as it is written in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
