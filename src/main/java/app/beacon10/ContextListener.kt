package app.beacon10

import android.content.Context
import app.context.NavAction
import app.model2.Channel2
import app.mute.MuteActionProvider
import cr.l0_2
import cr.v1_2

/**
 * owner and value are read differently per method. navigate needs a MuteActionProvider and a
 * Channel2, and f needs the gesture listener and a transaction.
 */
class ContextListener(
    @JvmField val owner: Any,
    @JvmField val value: Any,
) : NavAction, v1_2 {

    override fun navigate(context: Context) {
        owner as MuteActionProvider
        // Nothing is toggled when muteController is null.
        owner.muteController?.toggle((value as Channel2).id)
    }

    override fun f(scope: io.sentry.e_2) {
        val listener = owner as io.sentry.android.core.internal.gestures.d_2
        val transaction = value as l0_2
        scope.C(io.sentry.android.core.internal.gestures.c_2(listener, scope, transaction))
    }
}
