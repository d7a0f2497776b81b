package com.norvivex.flex.features.video_streams.view

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.norvivex.flex.legacy.databinding.ItemVideoStreamsEventBinding
import com.norvivex.flex.legacy.databinding.ViewVideoStreamsBadgedBinding

/**
 * The names VideoStreamsBadgedView gives the views of its layout (view_video_streams_badged and
 * the item_video_streams_event row it shows as the main item).
 */
internal val ViewVideoStreamsBadgedBinding.cvVideoStreamsEventsContainer: CardView
    get() = eventsContainer

internal val ViewVideoStreamsBadgedBinding.tvVideoStreamsBadge: TextView
    get() = badge

internal val ItemVideoStreamsEventBinding.clickable: LinearLayout
    get() = layout

internal val ItemVideoStreamsEventBinding.icon: ImageView
    get() = ivVideoStreamsItemIcon

internal val ItemVideoStreamsEventBinding.title: TextView
    get() = tvVideoStreamsItemTitle
