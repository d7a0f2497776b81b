/*
 * Reports a feature row's id and the inverse of the expanded state captured at bind time to the
 * holder's expand listener.
 */
package app.feature.status

import android.view.View
import featuretree.FsFeatureUiEntity

class ExpandClickListener(
    private val viewHolder: FeatureViewHolder,
    private val featureUiEntity: FsFeatureUiEntity,
    private val expanded: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewHolder.onExpandButtonClickListener.onCheckedChange(featureUiEntity.id, !expanded)
    }
}
