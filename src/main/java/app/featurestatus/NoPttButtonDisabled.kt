/*
 * True when the current user's "no_ptt_btn" boolean config is false; the config value is negated
 * before it is returned.
 */
package app.featurestatus

internal class NoPttButtonDisabled(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        val userManager = owner.userManager
        val user = userManager.currentUser
        return !user.getBooleanConfig("no_ptt_btn")
    }

    private val owner = param
}
