package call.control

import app.di.AppComponentHolder
import app.model2.Channel2
import com.norvivex.flex.NorvivexProto

/*
 * Names CallControllerImpl uses for its user-state message and the current channel's call.
 */

/** A new UserState message, filled in by [block] (which also sends it). */
internal inline fun AppComponentHolder.userState(block: NorvivexProto.UserState.Builder.() -> Unit): NorvivexProto.UserState.Builder =
    NorvivexProto.UserState.newBuilder().apply(block)

/** A call is going on in the channel: a user holds it ([Channel2.active]). */
internal fun Channel2.inCall(): Boolean = active
