package app.channels.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norvivex.flex.legacy.databinding.ChannelItemBinding

/*
 * The channel row's views under the names ChannelAdapter reads them by.
 */

val ChannelItemBinding.tvChannelId: TextView
    get() = channelId

val ChannelItemBinding.imageViewPinned: ImageView
    get() = pinnedIcon

val ChannelItemBinding.viewColorTag: View
    get() = colorTag

/** The level of the image's drawable (the platform reads it back only from API 29). */
var ImageView.imageLevel: Int
    get() = drawable?.level ?: 0
    set(value) = setImageLevel(value)
