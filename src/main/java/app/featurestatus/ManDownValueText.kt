/*
 * Fills the man-down value template with the latest degreeLimit and tiltTimer, each read from the
 * shared properties subject when invoked.
 */
package app.featurestatus

import com.norvivex.flex.novatek.R

class ManDownValueText(
     val context: LwpCategoryContext
) : () -> String {
    override fun invoke(): String =
        context.resources.getString(
            R.string.features_status_licensed_lwp_subeature_mandown_value,
            LwpCategoryContext.currentProperties(context).degreeLimit,
            LwpCategoryContext.currentProperties(context).tiltTimer
        )
}
