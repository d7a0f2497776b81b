package app.beacon10

import android.content.Context
import app.context.NavAction
import app.model2.Channel2
import app.mute.MuteActionProvider

/**
 * The unmute entry of a muted channel: owner must be the MuteActionProvider and value the Channel2.
 * (The obfuscated build also merged a Sentry gesture callback into this class; the library keeps
 * that one itself, so it is not here.)
 */
class ContextListener(
    @JvmField val owner: Any,
    @JvmField val value: Any,
) : NavAction {

    override fun perform(context: Context) {
        owner as MuteActionProvider
        // Nothing is unmuted when the controller is null.
        owner.controller?.unmuteChannel((value as Channel2).id)
    }
}
