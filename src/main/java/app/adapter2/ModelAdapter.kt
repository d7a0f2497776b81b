package app.adapter2

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.AbstractAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IItemList
import com.mikepenz.fastadapter.IIdDistributor
import com.mikepenz.fastadapter.utils.DefaultItemList
import com.mikepenz.fastadapter.utils.DefaultItemListImpl
import com.mikepenz.fastadapter.utils.InterceptorUtil
import com.mikepenz.fastadapter.FastAdapter

/**
 * Adapter which converts model objects into items through an interceptor,
 * holds those items and filters them.
 *
 * @param <Model> the model object to use for this adapter
 * @param Item the item to use within this adapter
 */
open class ModelAdapter<Model, Item : IItem<out RecyclerView.ViewHolder>> : AbstractAdapter<Item>() {
    /**
     * Backing list of the items shown by this adapter; the filter swaps its contents in place
     * rather than replacing the reference.
     */
    val items: IItemList<Item> = DefaultItemListImpl()
    /** The interceptor to convert models into items */
    var interceptor: (mdl: Model) -> Item = InterceptorUtil.DEFAULT as (mdl: Model) -> Item
    /** if the list should be shown or hidden */
    var visible: Boolean = true
    /** receives the items published by the filter while [notifyChanges] is set */
    var listener: IIdDistributor<Item> = IIdDistributor.DEFAULT as IIdDistributor<Item>
    /** whether [listener] receives the filtered items */
    open var notifyChanges: Boolean = true
    /** an instance of the item filter to filter the items of this adapter */
    protected var itemFilter: ItemFilter<Model, Item> = ItemFilter(this)

    /**
     * Define the fastAdapter which will be used for this Adapter
     *
     * @param fastAdapter
     */
    internal open fun setFastAdapter(fastAdapter: FastAdapter<Item>) {
        // Read into a local so the smart cast to DefaultItemList holds for the assignment below.
        val itemList = items
        if (itemList is DefaultItemList) {
            itemList.fastAdapter = fastAdapter
        }

        this.a = fastAdapter
    }

    /**
     * A hidden adapter reports zero items, so no position can reach c while visible is false.
     */
    override fun b(): Int = if (visible) items.size() else 0

    override fun c(position: Int): Item {
        // Positions are expected to lie within b(); a missing item fails loudly instead of
        // returning null.
        return items[position] ?: throw RuntimeException("A normal ModelAdapter does not allow null items.")
    }

    fun getAdapterItems(): List<Item> {
        return items.a()
    }
}
