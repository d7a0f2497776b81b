/*
 * Produces the inactivity timeout row's text from the current user's tNoActIc value, using the
 * same above-zero test as InactivityTimeoutEnabledCondition.
 */
package app.featurestatus

import com.norvivex.flex.novatek.R
import app.model2.tNoActIc

class InactivityTimeoutText(private val owner: MiscStatusFactory) : () -> String {
    override fun invoke(): String {
        val value = owner.userManager.currentUser.tNoActIc(0L)
        // For example, 15 fills the value template with 15, while 0 or below selects the fixed off
        // text instead.
        return if (value > 0) {
            owner.resources.getString(
                R.string.features_status_misc_individual_subfeature_inactivity_timeout_value,
                value
            )
        } else {
            owner.resources.getString(
                R.string.features_status_misc_individual_subfeature_inactivity_timeout_value_off
            )
        }
    }
}
