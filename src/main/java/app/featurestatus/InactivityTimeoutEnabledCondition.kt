/*
 * Treats the user's tNoActIc value as on only when it is above zero; zero or negative counts as
 * off.
 */
package app.featurestatus

import app.model2.tNoActIc

class InactivityTimeoutEnabledCondition(private val owner: MiscStatusFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        val value = owner.userManager.currentUser.tNoActIc(0)
        return value > 0
    }
}
