package com.norvivex.flex.features.video_streams.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsPlayerBinding

/**
 * The names the video streams player screen and its handlers give the views of its layout
 * (fragment_video_streams_player).
 */
internal val FragmentVideoStreamsPlayerBinding.videoPlayer: NorvivexVideoPlayerWrapper
    get() = viewVideoPlayer

internal val FragmentVideoStreamsPlayerBinding.debugHintContainer: LinearLayout
    get() = llDebugHintContainer

internal val FragmentVideoStreamsPlayerBinding.userListButton: ConnectedUsersButton
    get() = displayUserlistButton

/** The user list popup opens beside the user list button. */
internal val FragmentVideoStreamsPlayerBinding.voiceStreamUserAnchor: View
    get() = displayUserlistButton

internal val FragmentVideoStreamsPlayerBinding.bottomPttFrame: FrameLayout
    get() = frmBottomPtt

internal val FragmentVideoStreamsPlayerBinding.sidePttFrame: FrameLayout
    get() = frmSidePtt

internal val FragmentVideoStreamsPlayerBinding.videoStreamsEventBadge: VideoStreamsBadgedView
    get() = bvVideoStreamsEvent

internal val FragmentVideoStreamsPlayerBinding.callCancelImage: ImageView
    get() = imageViewCallCancel
