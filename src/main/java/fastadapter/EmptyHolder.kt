/*
 * Declares an empty generic class over a FastAdapter item type.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

class EmptyHolder<I : IItem<out RecyclerView.ViewHolder>>
