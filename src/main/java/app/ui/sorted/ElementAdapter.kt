/*
 * Serves as a RecyclerView adapter and a NavigableSet at once, keeping elements unique and sorted
 * by natural order in a TreeSet whose ascending order is the row order. add, addAll and clear
 * change the set and then redraw every row. remove signals only the removed position. Every other
 * member delegates to the TreeSet without any notify call.
 */
package app.ui.sorted

import androidx.recyclerview.widget.RecyclerView
import java.util.Comparator
import java.util.NavigableSet
import java.util.SortedSet
import java.util.TreeSet

abstract class ElementAdapter<E : Comparable<E>, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(),
    NavigableSet<E> {

    /**
     * TreeSet treats elements whose compareTo returns 0 as the same element.
     */
    val items: NavigableSet<E> = TreeSet()

    override fun add(element: E): Boolean {
        // Vorhandenes gleichwertiges Element durch das neue ersetzen
        items.remove(element)
        // TreeSet.add keeps an existing equal element, so the removal above is what lets the new
        // one replace it.
        items.add(element)
        notifyDataSetChanged()
        return true
    }

    /**
     * Equal elements already present are kept here, not replaced, and true is returned even when
     * nothing was added.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        items.addAll(elements)
        notifyDataSetChanged()
        return true
    }

    override fun ceiling(e: E): E? = items.ceiling(e)

    override fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun contains(element: E): Boolean = items.contains(element)

    override fun floor(e: E): E? = items.floor(e)

    /**
     * Returned views are backed by items, so edits made through them reach RecyclerView
     * unannounced.
     */
    override fun headSet(
        toElement: E,
        inclusive: Boolean,
    ): NavigableSet<E> = items.headSet(toElement, inclusive)

    override fun headSet(toElement: E): SortedSet<E> = items.headSet(toElement)

    override fun higher(e: E): E? = items.higher(e)

    override fun lower(e: E): E? = items.lower(e)

    override fun remove(element: E): Boolean {
        // indexOf walks the set in ascending order, so it yields the row position, or -1 when the
        // element is absent. Example: removing the third element notifies position 2 before the
        // element leaves the set.
        val index = items.indexOf(element)

        if (-1 < index) {
            notifyItemRemoved(index)
        }

        return items.remove(element)
    }

    override fun subSet(
        fromElement: E,
        fromInclusive: Boolean,
        toElement: E,
        toInclusive: Boolean,
    ): NavigableSet<E> = items.subSet(
        fromElement,
        fromInclusive,
        toElement,
        toInclusive,
    )

    override fun subSet(
        fromElement: E,
        toElement: E,
    ): SortedSet<E> = items.subSet(
        fromElement,
        toElement,
    )

    override fun tailSet(
        fromElement: E,
        inclusive: Boolean,
    ): NavigableSet<E> = items.tailSet(fromElement, inclusive)

    override fun tailSet(fromElement: E): SortedSet<E> = items.tailSet(fromElement)

    override fun getItemCount(): Int = size

    /**
     * Returns null, since items uses natural ordering.
     */
    override fun comparator(): Comparator<in E>? = items.comparator()

    override fun containsAll(elements: Collection<E>): Boolean = items.containsAll(elements)

    override fun descendingIterator(): MutableIterator<E> = items.descendingIterator()

    override fun descendingSet(): NavigableSet<E> = items.descendingSet()

    override fun first(): E = items.first()

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): MutableIterator<E> = items.iterator()

    override fun last(): E = items.last()

    /**
     * Polls and bulk removals edit items with no notify call.
     */
    override fun pollFirst(): E? = items.pollFirst()

    override fun pollLast(): E? = items.pollLast()

    override fun removeAll(elements: Collection<E>): Boolean = items.removeAll(elements)

    override fun retainAll(elements: Collection<E>): Boolean = items.retainAll(elements)

    override val size: Int get() = items.size

}
