/*
 * Formats the impact row's value from the latest LWP fallThreshold and fallTime, read from the
 * shared properties subject on each call.
 */
package app.featurestatus

import com.norvivex.flex.novatek.R

class ImpactValueText(
     val context: LwpCategoryContext
) : () -> String {
    override fun invoke(): String =
        context.resources.getString(
            R.string.features_status_licensed_lwp_subeature_impact_value,
            LwpCategoryContext.currentProperties(context).fallThreshold?.toString(),
            LwpCategoryContext.currentProperties(context).fallTime?.toString()
        )
}
