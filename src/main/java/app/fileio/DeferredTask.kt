package app.fileio

import android.content.Context
import app.di.MessageType
import com.norvivex.flex.NorvivexProto
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.DeviceInfoUtil
import java.util.concurrent.Callable

/**
 * kind selects the branch: 0 sends one user config entry, and any other value builds or returns
 * the shared DeviceInfoUtil instance.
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

                // DeviceInfoUtil builds the shared instance once, under its own lock. The application
                // context is used so the shared instance does not hold on to an activity.
                return DeviceInfoUtil.getInstance(context.applicationContext, settings)
            }
        }
        return Unit
    }
}
