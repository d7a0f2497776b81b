package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.ranking.SortableEntry
import com.norvivex.flex.legacy.databinding.ElementShortcutsSimpleItemBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ui.banner.ActiveCountSource
import ui.banner.BaseBanner
import ui.banner.EventBanner
import shortcut.preset.CommunicationPresetShortcutPresenter

/**
 * The shortcut grid's adapter. Its tiles are kept as a list that the grid's fragment reorders in
 * place. A feature tile ([EventBanner]) shows its icon, title and count of active events and runs
 * its action when clicked; any other tile ([BaseBanner]) hosts the view it builds itself.
 */
abstract class ItemAdapter(private val items: MutableList<SortableEntry> = ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), MutableList<SortableEntry> by items {

    /** While true a long press drags the tiles, and touches on a tile do nothing else. */
    var dragEnabled: Boolean = false

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is EventBanner) TYPE_BASIC else TYPE_EXTENDED

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_BASIC) {
            ItemHolder(ElementShortcutsSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ExtendedItemHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = items[position]
        when (holder) {
            is ItemHolder -> bindBasic(holder, entry as EventBanner)
            is ExtendedItemHolder -> bindExtended(holder, entry as BaseBanner)
        }
        holder.itemView.isActivated = dragEnabled
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ItemHolder)?.countSubscription?.dispose()
    }

    private fun bindBasic(holder: ItemHolder, banner: EventBanner) {
        val context = holder.view.context
        val title = banner.getTitle(context)
        AutoTagLogger.debug(BindBasicTitleLambda(title))
        holder.binding.shortcutIcon.setImageResource(banner.iconRes)
        holder.binding.shortcutLabel.text = title
        holder.binding.badgeText.visibility = View.GONE
        holder.countSubscription?.dispose()
        // The badge shows how many events of the feature are active; none hides it.
        holder.countSubscription = banner.activeEventsCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count ->
                holder.binding.badgeText.text = count.toString()
                holder.binding.badgeText.visibility = if (count > 0) View.VISIBLE else View.GONE
            }, { error -> AutoTagLogger.warn { error } })
        holder.view.setOnClickListener(ShortcutClickListener(holder, banner))
        holder.view.setOnTouchListener(ItemTouchEnabledListener(this))
    }

    private fun bindExtended(holder: ExtendedItemHolder, banner: BaseBanner) {
        AutoTagLogger.debug(BindExtendedTitleLambda(banner, holder))
        // The row rebound to the tile it hosts, or to a preset's tile equal to it built by a later
        // emission of the list, keeps the tile's view, and what runs on it (a hold).
        if (!isSameTile(holder.banner, banner)) {
            holder.container.removeAllViews()
            holder.container.addView(banner.createView(holder.container.context))
            holder.banner = banner
        }
        // A creation tile (status message, preset) puts what it creates after the grid's tiles.
        (banner as? ActiveCountSource)?.setCountSupplier { itemCount }
        holder.container.setOnTouchListener(AdapterTouchListener(this))
    }

    /** A feature tile's row. */
    class ItemHolder(val binding: ElementShortcutsSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val view: View = binding.root

        /** The badge's subscription to the tile's active-event count, disposed when the row is rebound. */
        var countSubscription: Disposable? = null

        companion object
    }

    /** A row that hosts a tile's own view. */
    class ExtendedItemHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container) {
        /** The tile whose view the row hosts. */
        var banner: BaseBanner? = null
    }

    companion object {
        const val TYPE_BASIC = 0
        const val TYPE_EXTENDED = 1

        /** The same tile, or a preset's tile equal to it (other tiles' equals compare only rank and flags). */
        fun isSameTile(old: SortableEntry?, new: SortableEntry): Boolean =
            old === new || (old is CommunicationPresetShortcutPresenter && old == new)
    }
}
