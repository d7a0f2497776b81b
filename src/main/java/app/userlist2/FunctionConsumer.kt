/*
 * Adapts a Kotlin function to an RxJava Consumer that passes each emitted value to the handler and
 * discards the handler's result. The kind number picks a branch, and a few branches first read a
 * static member of another class. Every branch, including else for unlisted or negative values,
 * ends in the same handler(o) call, so kind never changes what the handler receives.
 */
package app.userlist2

import app.audio2.AudioController
import app.channels.ui2.TabletSideFragment
import app.connection.GatewayConnectorImpl
import io.reactivex.functions.Consumer
import app.keys4.KyoceraKeyHandler
import app.ptt4.PttManagerImpl
import userprofile.UserProfileRepository

class FunctionConsumer(
    private val handler: (Any?) -> Any?,
    private val kind: Int,
) : Consumer<Any?> {
    /**
     * A null value is handed to the handler unchanged, with no check here.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> handler(o)
            1 -> handler(o)
            2 -> {
                UserProfileRepository.Companion
                handler(o)
            }
            3 -> handler(o)
            4 -> handler(o)
            5 -> handler(o)
            6 -> handler(o)
            7 -> {
                KyoceraKeyHandler.Companion
                handler(o)
            }
            8 -> handler(o)
            9 -> {
                AudioController.TAG
                handler(o)
            }
            10 -> {
                GatewayConnectorImpl.urlPattern
                handler(o)
            }
            11 -> {
                PttManagerImpl.STATE_IDLE
                handler(o)
            }
            12 -> handler(o)
            else -> {
                TabletSideFragment.Companion
                handler(o)
            }
        }
    }
}
