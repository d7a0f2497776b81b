/*
 * Binds the activity_login layout and exposes only its FrameLayout root, with no child views
 * looked up. inflate creates the tree and passes it to bind, which wraps it directly.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

import java.util.Objects;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    
    public ActivityLoginBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root itself. Attaching, when
        // asked, happens in the addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Casting null does not throw, so without this check a null root would produce a binding
        // with a null rootView. The cast still fails if the root is not a FrameLayout.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityLoginBinding((FrameLayout) rootView);
    }
}
