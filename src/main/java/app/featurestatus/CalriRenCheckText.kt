package app.featurestatus

import com.norvivex.flex.novatek.R

/**
 * Builds the periodic U value text from calriRenCheckTime, read anew each time.
 */
internal class CalriRenCheckText(param: LwpCategoryContext) : () -> String {

    private val owner = param

    override fun invoke(): String {
        return this.owner.resources
                .getString(
                        R.string.features_status_licensed_lwp_subeature_periodic_u_value,
                        LwpCategoryContext.currentProperties(this.owner).calriRenCheckTime
                )
    }

}
