package app.adapter2

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

/**
 * A [ModelAdapter] whose model objects are already the items.
 */
internal class IdentityModelAdapter<Item> : ModelAdapter<Item, Item>() where Item : IItem<out RecyclerView.ViewHolder>
