/*
 * Binds the activity_nfc layout and exposes only its FrameLayout root. bind requires a descendant
 * with the platform id android.R.id.text1, confirms it exists and then drops it. Callers that need
 * that text view must look it up themselves.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityNfcBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    
    public ActivityNfcBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the layout root. If attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_nfc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityNfcBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This uses the framework's android.R id rather than the app's R class, so
            // getResourceName below resolves it to a name in the android package.
            id = android.R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            
            // The root must be a FrameLayout, or this cast throws ClassCastException after the
            // text1 check has passed.
            return new ActivityNfcBinding((FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
