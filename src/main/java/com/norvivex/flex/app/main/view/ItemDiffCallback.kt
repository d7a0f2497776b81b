/*
 * Gives DiffUtil the old and new feature menu lists so that an adapter can update only the rows
 * that changed.
 */
package com.norvivex.flex.app.main.view

import androidx.recyclerview.widget.DiffUtil
import app.context.FeatureMenuItem

class ItemDiffCallback(
    private val oldList: List<FeatureMenuItem>,
    private val newList: List<FeatureMenuItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * This compares identity, not equals, so a rebuilt but equal item counts as one removal and
     * one insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] === newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Rows match when featureClass, title and order are all equal.
        return oldItem.featureClass == newItem.featureClass
                && oldItem.title == newItem.title
                && oldItem.order == newItem.order
    }
}
