/*
 * Formats the movement value string with currentProperties.inactivityTimer as its argument, taking
 * both resources and properties from the context on each call.
 */
package app.featurestatus

import com.norvivex.flex.novatek.R

internal class LwpMovementText(param: LwpCategoryContext) : () -> String {
    private val owner: LwpCategoryContext = param

    override fun invoke(): String {
        return owner
                .resources
                .getString(
                        R.string.features_status_licensed_lwp_subeature_movement_value,
                        owner.currentProperties.inactivityTimer
                )
    }

}
