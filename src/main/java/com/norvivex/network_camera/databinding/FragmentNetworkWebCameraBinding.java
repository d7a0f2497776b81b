/*
 * View binding for the fragment_network_web_camera layout, holding its single required WebView
 * next to the ConstraintLayout root. Both inflate overloads inflate the layout and pass the root
 * to bind. bind throws a NullPointerException naming the WebView ID if that lookup fails. A root
 * that is not a ConstraintLayout fails the cast with a ClassCastException.
 */
package com.norvivex.network_camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentNetworkWebCameraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WebView webviewCamera;

    public FragmentNetworkWebCameraBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull WebView webviewCamera
    ) {
        this.rootView = rootView;
        this.webviewCamera = webviewCamera;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetworkWebCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkWebCameraBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating without attaching keeps the layout's own root as the result; a given parent
        // only contributes layout params here.
        View root = inflater.inflate(R.layout.fragment_network_web_camera, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or this
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkWebCameraBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id set to the searched ID, which the code after the block reports.
        missingId:
        {
            id = R.id.webviewCamera;
            WebView webviewCamera = ViewBindings.findChildViewById(rootView, id);
            if (webviewCamera == null) {
                break missingId;
            }

            return new FragmentNetworkWebCameraBinding(
                    ((ConstraintLayout) rootView),
                    webviewCamera
            );
        }

        // The resource name, not the raw integer, ends up in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
