/*
 * Fills the periodic value string with periodicAlarmDuration from the context's currentProperties;
 * the string is rebuilt on every call, so it reflects later property changes.
 */
package app.featurestatus

import com.norvivex.flex.novatek.R

internal class LwpPeriodicText(param: LwpCategoryContext) : () -> String {

    private val owner: LwpCategoryContext = param

    override fun invoke(): String {
        return owner
                .resources
                .getString(
                        R.string.features_status_licensed_lwp_subeature_periodic_value,
                        owner.currentProperties.periodicAlarmDuration
                )
    }

}
