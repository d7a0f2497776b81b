package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over plain elements: [setNewData] replaces the list and redraws it, rows read
 * their element with [elementAt].
 */
abstract class ElementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val elements = ArrayList<Any?>()

    fun setNewData(data: List<*>) {
        elements.clear()
        elements.addAll(data)
        notifyDataSetChanged()
    }

    fun elementAt(position: Int): Any? = elements[position]

    override fun getItemCount(): Int = elements.size
}
