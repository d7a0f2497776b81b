package app.featurestatus

import app.model2.getAudioAvailable

/**
 * Formats audio availability, measured over the DAY_SECONDS window, through the owner's retention
 * formatter.
 */
class ConfigListLambda(val owner: MiscStatusFactory) : () -> Any? {
    override fun invoke(): Any? {
        val audioAvailable = owner.userManager.getCurrentUser().getAudioAvailable(MiscStatusFactory.DAY_SECONDS)
        val formatRetention = owner.formatRetention(audioAvailable)
        return formatRetention
    }
}
