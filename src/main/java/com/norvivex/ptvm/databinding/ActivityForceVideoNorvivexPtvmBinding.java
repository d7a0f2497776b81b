/*
 * View binding for the activity_force_video_norvivex_ptvm layout. It holds the control panel,
 * state icons, PTV button, conference view, capture view, video player and interaction frame as
 * final fields. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each child by ID in a fixed order and stops at the first missing one with a NullPointerException
 * naming that ID. Some IDs are required without being stored, and one lookup may come back empty.
 * The root must be a ConstraintLayout and is stored twice, as rootView and constraintLayoutRoot.
 */
package com.norvivex.ptvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.features.ptvm_call.ui.view.button.PtvButtonView;
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView;
import com.norvivex.flex.novatek.R;
import com.norvivex.libcapture.NorvivexCapture2View;

public final class ActivityForceVideoNorvivexPtvmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * When built by bind, this is the same object as rootView.
     */
    @SuppressWarnings("unused")
    @NonNull
    public final ConstraintLayout constraintLayoutRoot;

    /**
     * Looked up under the ID constraintLayoutControlPanel.
     */
    @NonNull
    public final ConstraintLayout controlPanel;

    /**
     * Looked up under the ID display_userlist_button.
     */
    @NonNull
    public final ConnectedUsersButton userListButton;

    @NonNull
    public final ImageView imageViewCameraState;

    @NonNull
    public final ImageView imageViewChangeCameraState;

    @NonNull
    public final ImageView imageViewFlashState;

    @NonNull
    public final ImageView imageViewMicState;

    /**
     * Looked up under the ID imageViewDorreTixCancel.
     */
    @NonNull
    public final ImageView callCancelIcon;

    @NonNull
    public final PtvButtonView ptvButtonView;

    /**
     * Looked up under the ID dorreTixView.
     */
    @NonNull
    public final ConferenceVideoCallView conferenceCallView;

    @NonNull
    public final NorvivexCapture2View videoViewCapture;

    /**
     * Looked up under the ID videoViewPlayer.
     */
    @NonNull
    public final NorvivexVideoPlayerWrapper videoPlayer;

    /**
     * Looked up under viewInteractionFrame; typed as a plain View, so any view class with that ID
     * satisfies the lookup.
     */
    @NonNull
    public final View interactionFrame;

    /**
     * Arguments are positional and their order differs from the field order: the third fills
     * constraintLayoutRoot, and the icon arguments fill the imageView fields with their different
     * names.
     */
    public ActivityForceVideoNorvivexPtvmBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout controlPanel,
            @NonNull ConstraintLayout rootLayoutCopy,
            @NonNull ConnectedUsersButton userListButton,
            @NonNull ImageView cameraStateIcon,
            @NonNull ImageView changeCameraStateIcon,
            @NonNull ImageView flashStateIcon,
            @NonNull ImageView micStateIcon,
            @NonNull ImageView callCancelIcon,
            @NonNull PtvButtonView ptvButtonView,
            @NonNull ConferenceVideoCallView conferenceCallView,
            @NonNull NorvivexCapture2View captureView,
            @NonNull NorvivexVideoPlayerWrapper videoPlayer,
            @NonNull View interactionFrame
    ) {
        this.rootView = rootView;
        this.controlPanel = controlPanel;
        this.constraintLayoutRoot = rootLayoutCopy;
        this.userListButton = userListButton;
        this.imageViewCameraState = cameraStateIcon;
        this.imageViewChangeCameraState = changeCameraStateIcon;
        this.imageViewFlashState = flashStateIcon;
        this.imageViewMicState = micStateIcon;
        this.callCancelIcon = callCancelIcon;
        this.ptvButtonView = ptvButtonView;
        this.conferenceCallView = conferenceCallView;
        this.videoViewCapture = captureView;
        this.videoPlayer = videoPlayer;
        this.interactionFrame = interactionFrame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ActivityForceVideoNorvivexPtvmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForceVideoNorvivexPtvmBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A given parent only supplies layout params here; attaching happens in the next step, so
        // the result is always the layout's own root.
        View root = inflater.inflate(R.layout.activity_force_video_norvivex_ptvm, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForceVideoNorvivexPtvmBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the ID just searched, which the code
        // after the block turns into a resource name.
        missingId:
        {
            id = R.id.constraintLayoutControlPanel;
            ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
            if (controlPanel == null) {
                break missingId;
            }

            // The cast runs only after the control panel lookup succeeds, so a missing control
            // panel is reported first. After that, a root that is not a ConstraintLayout fails
            // here with a ClassCastException.
            ConstraintLayout rootLayoutCopy = (ConstraintLayout) rootView;

            id = R.id.display_userlist_button;
            ConnectedUsersButton userListButton = ViewBindings.findChildViewById(rootView, id);
            if (userListButton == null) {
                break missingId;
            }

            id = R.id.imageViewCameraState;
            ImageView cameraStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (cameraStateIcon == null) {
                break missingId;
            }

            id = R.id.imageViewChangeCameraState;
            ImageView changeCameraStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (changeCameraStateIcon == null) {
                break missingId;
            }

            id = R.id.imageViewFlashState;
            ImageView flashStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (flashStateIcon == null) {
                break missingId;
            }

            // This lookup is required: a missing loudspeaker icon makes binding fail, although the
            // binding keeps no field for it.
            id = R.id.imageViewLoudspeaker;
            ImageView ssp = ViewBindings.findChildViewById(rootView, id);
            if (ssp == null) {
                break missingId;
            }

            id = R.id.imageViewMicState;
            ImageView micStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (micStateIcon == null) {
                break missingId;
            }

            id = R.id.imageViewDorreTixCancel;
            ImageView callCancelIcon = ViewBindings.findChildViewById(rootView, id);
            if (callCancelIcon == null) {
                break missingId;
            }

            // Optional view: its absence is not an error
            id = R.id.imageViewDorreTixOnAirButton;
            ImageView bottomLeftIntercomButton = ViewBindings.findChildViewById(rootView, id);

            id = R.id.ptvButtonView;
            PtvButtonView ptvButtonView = ViewBindings.findChildViewById(rootView, id);
            if (ptvButtonView == null) {
                break missingId;
            }

            id = R.id.dorreTixView;
            ConferenceVideoCallView conferenceCallView = ViewBindings.findChildViewById(rootView, id);
            if (conferenceCallView == null) {
                break missingId;
            }

            id = R.id.videoViewCapture;
            NorvivexCapture2View captureView = ViewBindings.findChildViewById(rootView, id);
            if (captureView == null) {
                break missingId;
            }

            // Also required yet not stored; if it is absent, bind throws before the player is
            // looked up.
            id = R.id.videoViewContainer;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.videoViewPlayer;
            NorvivexVideoPlayerWrapper videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            id = R.id.viewInteractionFrame;
            View interactionFrame = ViewBindings.findChildViewById(rootView, id);
            if (interactionFrame == null) {
                break missingId;
            }

            // rootLayoutCopy goes in twice, as rootView and as constraintLayoutRoot, so both
            // fields refer to one view.
            return new ActivityForceVideoNorvivexPtvmBinding(
                    rootLayoutCopy,
                    controlPanel,
                    rootLayoutCopy,
                    userListButton,
                    cameraStateIcon,
                    changeCameraStateIcon,
                    flashStateIcon,
                    micStateIcon,
                    callCancelIcon,
                    ptvButtonView,
                    conferenceCallView,
                    captureView,
                    videoPlayer,
                    interactionFrame
            );
        }

        // getResourceName gives a package:type/name string for the message. If the resources do
        // not know the ID, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
