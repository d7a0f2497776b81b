/*
 * Acts as both the drawer's RecyclerView adapter and a MutableList of menu items. Every list
 * method forwards to an internal ArrayList, and none of them notifies the view. Binding a row sets
 * its title, capitalisation and icon, and replaces that item's badge subscription in the
 * caller-supplied map. Clicks publish a position into selectionSubject. The row highlight comes
 * from selectedPosition when KirisunKeyReceiver.isSupported, and otherwise from the subject's
 * latest value.
 */
package app.drawer2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.ptt3.KirisunKeyReceiver
import app.ui.support.equalsNovatekIgnoreCase
import app.context.FeatureMenuItem
import com.norvivex.flex.legacy.databinding.ItemMainDrawerBinding
import com.norvivex.flex.novatek.R
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The subscriptions map is keyed by title resource id; this class disposes an entry only when a
 * row with the same key is rebound.
 */
class DrawerAdapter(private val subscriptions: HashMap<Int, Disposable>) : SelectableAdapter<DrawerAdapter.DrawerViewHolder>(),
    MutableList<FeatureMenuItem> {

    private val items: MutableList<FeatureMenuItem> = ArrayList()
    /**
     * Starts at NO_POSITION, so no row matches until a click publishes a position;
     * onBindViewHolder reads its latest value.
     */
    val selectionSubject = BehaviorSubject.createDefault(RecyclerView.NO_POSITION)

    override fun onBindViewHolder(holder: DrawerViewHolder, position: Int) {
        val item = get(position)
        holder.binding.menuItemText.setText(item.title)
        // Options 150/155 keep the shortcuts title as written; option 137 turns capitals off for all items
        val allCaps = (!equalsNovatekIgnoreCase(150) && !equalsNovatekIgnoreCase(155) || item.title != R.string.shortcuts_title) &&
                !equalsNovatekIgnoreCase(137)
        holder.binding.menuItemText.isAllCaps = allCaps
        // A drawable set on the item takes precedence over its icon resource id.
        if (item.iconDrawable == null) {
            holder.binding.menuItemIcon.setImageResource(item.icon)
        } else {
            holder.binding.menuItemIcon.setImageDrawable(item.iconDrawable)
        }

        // Items sharing a title share one key, so binding one disposes the other's badge
        // subscription.
        val key = item.title

        // Remove an old Badge Subscriber
        subscriptions.remove(key)?.dispose()
        // Repeated counts are skipped, view updates run on the main thread, and doFinally hides
        // the badge on completion, error or disposal, including disposal on rebind.
        subscriptions.put(
            key,
            item.observeBadge()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(BadgeCountUpdater(holder))
                .doFinally(BadgeHideRunnable(holder))
                .subscribe(
                NoOpIntConsumer,
                ErrorLogger

        )
        )
        AutoTagLogger.verbose(BindViewHolderLog(position, this))

                // selectedPosition is set through selectPosition; the subject holds the last
                // clicked position.
                if (KirisunKeyReceiver.isSupported) {
                    holder.rootView.isSelected = selectedPosition == position
                } else {
                    holder.rootView.isSelected = selectionSubject.value == position
                }
    }

    /**
     * The view type is ignored, because every row inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): DrawerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DrawerViewHolder(ItemMainDrawerBinding.inflate(layoutInflater, parent, false))
    }

    override val size: Int get() = items.size

    override fun getItemCount(): Int = size

    override fun add(element: FeatureMenuItem): Boolean {
        return items.add(element)
    }

    override fun addAll(elements: Collection<FeatureMenuItem>): Boolean {
        return items.addAll(elements)
    }

    override fun clear() {
        return items.clear()
    }

    override fun containsAll(elements: Collection<FeatureMenuItem>): Boolean {
        return items.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun iterator(): MutableIterator<FeatureMenuItem> {
        return items.iterator()
    }

    override fun add(index: Int, element: FeatureMenuItem) {
        return items.add(index, element)
    }

    override fun addAll(index: Int, elements: Collection<FeatureMenuItem>): Boolean {
        return items.addAll(index, elements)
    }

    override fun contains(element: FeatureMenuItem): Boolean {
        return items.contains(element)
    }

    override fun indexOf(element: FeatureMenuItem): Int {
        return items.indexOf(element)
    }

    override fun lastIndexOf(element: FeatureMenuItem): Int {
        return items.lastIndexOf(element)
    }

    override fun listIterator(): MutableListIterator<FeatureMenuItem> {
        return items.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<FeatureMenuItem> {
        return items.listIterator(index)
    }

    override fun removeAt(index: Int): FeatureMenuItem {
        return items.removeAt(index)
    }

    override operator fun set(index: Int, element: FeatureMenuItem): FeatureMenuItem {
        return items.set(index, element)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<FeatureMenuItem> {
        return items.subList(fromIndex, toIndex)
    }

    override fun get(index: Int): FeatureMenuItem {
        return items[index]
    }

    /**
     * Only emits the position; rows redraw when the caller notifies, as ItemClickListener does.
     */
    fun publishSelection(i: Int) {
        selectionSubject.onNext(i)
    }

    /**
     * Accepts only 0 until size; with 5 items, 4 selects and scrolls, while 5 or -1 returns false
     * with no change. The !! throws if recyclerView is null.
     */
    fun selectPosition(position: Int): Boolean = when (position) {
        in 0 until size -> {
            selectedPosition = position
            recyclerView!!.scrollToPosition(selectedPosition)
            true
        }
        else -> false
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }

    override fun remove(element: FeatureMenuItem): Boolean {
        return items.remove(element)
    }

    override fun removeAll(elements: Collection<FeatureMenuItem>): Boolean {
        return items.removeAll(elements)
    }

    override fun retainAll(elements: Collection<FeatureMenuItem>): Boolean {
        return items.retainAll(elements)
    }

    /**
     * The click listener is installed once per holder, and kind 0 picks the drawer branch of
     * ItemClickListener.
     */
    inner class DrawerViewHolder(val binding: ItemMainDrawerBinding) : RecyclerView.ViewHolder(binding.root) {
        val rootView = binding.root

        init {
            rootView.setOnClickListener(
                ItemClickListener(this@DrawerAdapter, this, 0)
            )
        }
    }
}
