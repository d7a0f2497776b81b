/*
 * View binding for the fragment_network_rtsp_camera layout. It holds a debug-hint LinearLayout and
 * a PlayerView as final fields next to the ConstraintLayout root. Both inflate overloads inflate
 * the layout and hand its root to bind. bind looks up the children in order and throws a
 * NullPointerException naming the first one that is missing. The root must be a ConstraintLayout,
 * or bind fails with a ClassCastException.
 */
package com.norvivex.network_camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.norvivex.flex.novatek.R;

public final class FragmentNetworkRtspCameraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llDebugHintContainer;

    @NonNull
    public final PlayerView playerView;

    public FragmentNetworkRtspCameraBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llDebugHintContainer,
            @NonNull PlayerView playerView
    ) {
        this.rootView = rootView;
        this.llDebugHintContainer = llDebugHintContainer;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static FragmentNetworkRtspCameraBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkRtspCameraBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToParent false, a non-null parent only supplies layout params, so the
        // returned view is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_network_rtsp_camera, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with a null parent this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkRtspCameraBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just searched,
        // so the code after the block can name the missing view.
        missingId:
        {
            id = R.id.llDebugHintContainer;
            LinearLayout llDebugHintContainer = ViewBindings.findChildViewById(rootView, id);
            if (llDebugHintContainer == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            return new FragmentNetworkRtspCameraBinding(
                    (ConstraintLayout) rootView,
                    llDebugHintContainer,
                    playerView
            );
        }

        // getResourceName turns the numeric ID into a package:type/name string for the message; an
        // ID unknown to the resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
