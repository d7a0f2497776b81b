/*
 * Click listener for a category's expand button that reports the category id with the inverse of
 * the expanded state captured at bind time.
 */
package featurestatus

import android.view.View
import featuretree.FsCategoryUiEntity

internal class CategoryClickListener(
    private val holder: CategoryViewHolder,
    private val categoryUiEntity: FsCategoryUiEntity,
    private val expanded: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onExpandButtonClickListener.onCheckedChange(categoryUiEntity.id, !expanded)
    }
}
