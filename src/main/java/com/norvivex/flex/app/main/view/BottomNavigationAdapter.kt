/*
 * Binds a list of feature menu entries into bottom-navigation shortcut rows. Each row shows the
 * entry's icon, tinted from a color state list, and its title; it is marked selected when it
 * equals selectedItem, and clicks go through ActionClickListener3. Each bind also subscribes the
 * row to the entry's badge stream on the main thread. That subscription is stored in the shared
 * badgeWarningsDisposers map, keyed by title, so whoever owns the map can dispose it. Callers fill
 * items and set selectedItem, and must refresh the adapter themselves, because no method here
 * calls a notify method.
 */
package com.norvivex.flex.app.main.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.BottomNavigationShortcutsItemBinding
import com.norvivex.flex.novatek.R
import app.context.FeatureMenuItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

internal class BottomNavigationAdapter(
    val onItemClick: (FeatureMenuItem) -> Unit,
    private val badgeWarningsDisposers: HashMap<Int, Disposable>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class ItemViewHolder(val binding: BottomNavigationShortcutsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
    }

    val items = mutableListOf<FeatureMenuItem>()
    var selectedItem: FeatureMenuItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BottomNavigationShortcutsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemViewHolder
        val item = items[position]

        holder.binding.itemIcon.setImageResource(item.icon)
        holder.binding.itemIcon.imageTintList =
            ContextCompat.getColorStateList(holder.root.context, R.color.bottom_navigation_item_color)
        holder.binding.itemTitle.setText(item.title)

        holder.root.setOnClickListener(ActionClickListener3(this, item))
        // Compares the entry with selectedItem by equality, so no row is selected while
        // selectedItem is null.
        holder.root.isSelected = selectedItem == item

        // Disposes the earlier badge subscription under the same title before replacing it, so a
        // recycled row is not updated by an older stream. Two entries with the same title share
        // one map slot: binding the second one disposes the first one's subscription.
        badgeWarningsDisposers.remove(item.title)?.dispose()
        badgeWarningsDisposers[item.title] = item.observeBadge()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BadgeCountUpdater2(holder))
            .doFinally(ActionRunnable(holder, 0))
            .subscribe(IgnoreIntegerAction, ThrowableReporter)
    }
}
