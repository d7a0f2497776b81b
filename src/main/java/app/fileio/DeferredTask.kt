package app.fileio

import android.content.Context
import app.di.MessageType
import com.norvivex.flex.NorvivexProto
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.a0_2
import java.util.concurrent.Callable

/**
 * kind selects the branch: 0 sends one user config entry, and any other value builds or returns
 * the shared a0_2 instance.
 */
class DeferredTask(private val owner: Any?, private val payload: Any?, private val kind: Int) :
    Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> {
                val source = owner as UserConfigSource
                val config = payload as UserConfigSource.ConfigParams

                // The user id is read when the task runs, not when it is created.
                val userId = source.userStore.currentUser.id

                val profile = NorvivexProto.UserState.newBuilder().setUserId(userId)
                val data =
                    NorvivexProto.KeyValue.newBuilder().setKey(config.configName()).setValue(config.value()).build()

                profile.addConfig(data)

                source.transport.send(MessageType.UserState, profile)
            }

            else -> {
                val context = owner as Context
                val settings = payload as SentryAndroidOptions

                // Double-checked locking means only one thread constructs a0_2.h. The second check
                // catches a thread that lost the race.
                if (a0_2.h == null) {
                    synchronized(a0_2::class.java) {
                        if (a0_2.h == null) {
                            // The application context is used so the shared instance does not hold
                            // on to an activity.
                            a0_2.h = a0_2(context.applicationContext, settings)
                        }
                    }
                }
                return a0_2.h
            }
        }
        return Unit
    }
}
