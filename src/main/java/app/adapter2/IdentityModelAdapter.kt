package app.adapter2

import androidx.recyclerview.widget.RecyclerView
import k5.j_2

/**
 * A [ModelAdapter] whose model objects are already the items.
 */
internal class IdentityModelAdapter<Item> : ModelAdapter<Item, Item>() where Item : j_2<out RecyclerView.ViewHolder>
