/*
 * Reads the current user's available audio with DAY_SECONDS as the argument, then turns it into a
 * Long and formats it with formatRetention.
 */
package app.featurestatus

import app.model2.audioAvailable

class ConfigListLambda(val owner: MiscStatusFactory) : () -> Any? {
    override fun invoke(): Any? {
        val audioAvailable = owner.userManager.currentUser.audioAvailable(MiscStatusFactory.DAY_SECONDS)
        return owner.formatRetention(audioAvailable.toLong())
    }
}
