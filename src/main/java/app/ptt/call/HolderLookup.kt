package app.ptt.call

import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** The tile holder at [position] of a conference adapter. */
fun <T : IItem<*>> ItemAdapter<T>.getHolder(position: Int): T = getAdapterItem(position)
