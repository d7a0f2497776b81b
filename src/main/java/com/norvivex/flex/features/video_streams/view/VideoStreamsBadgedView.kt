/*
 * Shows one main event item, a count badge and an event list fed through VideoStreamsEventAdapter.
 * setData swaps the adapter's list, animates the change, and shows the badge with the count only
 * when there are two or more events. setSelected marks an event in the adapter and copies its icon
 * and title onto the main item.
 */
package com.norvivex.flex.features.video_streams.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import app.camera.actions.ViewClickListener
import app.streams.event.VideoStreamsEventData
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.ViewVideoStreamsBadgedBinding
import com.norvivex.flex.novatek.R
import features.videostreams.capture.BadgedItemSelectedRef
import features.videostreams.capture.EventDiffCallback
import features.videostreams.capture.VideoStreamsEventAdapter

class VideoStreamsBadgedView: ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        0
    ) {
        binding = ViewVideoStreamsBadgedBinding.bind(
            inflate(context, R.layout.view_video_streams_badged, this)
        )
        binding.events.adapter = adapter
        binding.mainItem.clickable.setOnClickListener(ViewClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    lateinit var binding: ViewVideoStreamsBadgedBinding
    var listener: ((VideoStreamsEventData) -> Unit)? = null
    /**
     * Initialized before the constructor body runs, so it exists when the constructor attaches it
     * to the events list.
     */
    val adapter = VideoStreamsEventAdapter(BadgedItemSelectedRef(this))

    fun setData(newItems: List<VideoStreamsEventData>) {
        // The diff must be computed against the old list before that list is cleared; clearing
        // first would compare the new items against an empty list.
        val diffResult =
            DiffUtil.calculateDiff(
                EventDiffCallback(adapter.events, newItems)
            )
        adapter.events.clear()
        adapter.events.addAll(newItems)
        diffResult.dispatchUpdatesTo(adapter)

        // With three events the badge reads 3; with zero or one, both the badge and the events
        // container are hidden.
        when (newItems.size) {
            0, 1 -> {
                hide(binding.cvVideoStreamsEventsContainer)
                hide(binding.tvVideoStreamsBadge)
            }

            else -> {
                binding.tvVideoStreamsBadge.text = newItems.size.toString()
                show(binding.tvVideoStreamsBadge)
            }
        }
    }

    fun setSelected(item: VideoStreamsEventData) {
        adapter.selectedEvent = item
        adapter.updateSelection()

        binding.tvVideoStreamsBadge.setBackgroundResource(R.drawable.background_video_streams_badge)

        binding.mainItem.icon.setImageResource(item.iconRes)
        binding.mainItem.title.setText(item.title)
    }
}
