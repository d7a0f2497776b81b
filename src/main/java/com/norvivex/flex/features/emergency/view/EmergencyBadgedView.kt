/*
 * Shows a main event item, a count badge and a list of incoming emergency events, all kept in one
 * ConstraintLayout. setData diffs the adapter's current items against a new list, replaces the
 * contents in place and dispatches the changes to the adapter. The badge appears only when there
 * is more than one event. setSelected marks one item in the adapter, picks the badge background
 * for audio events and copies that item's icon and title into the main item. The adapter and the
 * main item's click listener both hold a reference back to this view.
 */
package com.norvivex.flex.features.emergency.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import app.accounts.dialog.MultiClickListener
import app.emergency.events.IncomingEmergencyData
import app.emergency.events.EventsDiffCallback
import app.emergency.events.IncomingEventsAdapter
import app.emergency.events.ItemSelectedRef
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.legacy.databinding.ViewEmergencyBadgedBinding
import com.norvivex.flex.novatek.R

/**
 * Компонент отображения бэйджа
 */
class EmergencyBadgedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The adapter holds this view through ItemSelectedRef, and setData mutates its items list
     * directly instead of replacing it.
     */
    private val adapter =
        IncomingEventsAdapter(ItemSelectedRef(this))

    internal var binding: ViewEmergencyBadgedBinding

    /** The events the list shows (the main item's click reads their count). */
    internal val emergencies: List<IncomingEmergencyData>
        get() = adapter.items

    init {
        // Inflating with this view as the root attaches the layout to it, and bind wraps the
        // returned root.
        binding = ViewEmergencyBadgedBinding.bind(
            inflate(
                context,
                R.layout.view_emergency_badged,
                this
            )
        )

        binding.events.adapter =
            adapter

        // Clicks on the main item's container go to a MultiClickListener built with this view and
        // the value 2.
        binding
            .mainItem
            .llIncomingEmergencyItemContainer
            .setOnClickListener(
                MultiClickListener(
                    this,
                    2
                )
            )
    }

    /**
     * Listener выбора [IncomingEmergencyData]
     */
    var listener: ((IncomingEmergencyData) -> Unit)? = null


    /**
     * Установка списка событий для отображения
     */
    fun setData(newItems: List<IncomingEmergencyData>) {
        // The callback receives adapter.items itself rather than a copy, so calculateDiff has to
        // run before the clear and addAll below. Otherwise it would compare the new list with
        // itself.
        val diffCallback = EventsDiffCallback(adapter.items, newItems)
        val result = DiffUtil.calculateDiff(diffCallback)
        adapter.items.run {
            clear()
            addAll(newItems)
        }
        // Updates are dispatched only after the items are replaced, so the adapter reads the new
        // contents at the positions the diff reports.
        result.dispatchUpdatesTo(adapter)
        // With 3 items the badge reads "3" and is shown. With 1 or 0 items, the events container
        // and the badge are hidden.
        if (newItems.size > 1) {
            binding.badge.text = newItems.size.toString()
            binding.badge.show()
        } else {
            binding.eventsContainer.hide()
            binding.badge.hide()
        }
    }

    /**
     * Выбор события из списка. Изменяется цвет badge и иконка в основной ячейке
     */
    fun setSelected(item: IncomingEmergencyData) {
        adapter.selectedItem = item
        // Rebinding every row lets both the previously selected row and the new one redraw.
        adapter.notifyDataSetChanged()
        binding.badge.setBackgroundResource(
            when(item.eventType) {
                // Only AUDIO_COMMUNICATION gets its own badge background; every other type shares
                // the default.
                EmergencyEventType.AUDIO_COMMUNICATION -> R.drawable.background_emergency_badge_audio
                else -> R.drawable.background_emergency_badge
            }
        )
        binding.mainItem.ivIncomingEmergencyItemIcon.setImageResource(item.iconRes)
        binding.mainItem.tvIncomingEmergencyItemTitle.setText(item.title)
    }
}

/** The events list container under the layout id the main item's click listener reads. */
internal val ViewEmergencyBadgedBinding.cvIncomingEmergencyEventsContainer: androidx.cardview.widget.CardView
    get() = eventsContainer
