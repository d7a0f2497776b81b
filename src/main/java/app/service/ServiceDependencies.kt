/*
 * Bundles one channel's context, id and stream kind with collaborators that are resolved on first
 * use: the registry comes from Koin, and the other modules come from AppComponentHolder. A missing
 * module throws a NullPointerException when it is first accessed. Construction logs the channel id
 * and the mode's ordinal.
 */
package app.service

import android.content.Context
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.provider.UserManager
import app.videostreams.VideoStreamKind
import com.norvivex.flex.ComponentRegistry
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ServiceDependencies(
    val context: Context,
    val channelId: Int,
    val channelMode: VideoStreamKind
) : KoinComponent {

    val lazyEngine: Lazy<ComponentRegistry> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ComponentRegistry>()
    }
    /**
     * Bases are two apart for consecutive channel ids. For example, channelId 0 gives 3010 and
     * channelId 2 gives 3014.
     */
    val requestCodeBase = 3010 + channelId * 2
    val lazyDownloadTask = lazy {
        AppComponentHolder.getModule(DownloadTask::class.java)!!
    }
    val lazyUserManager = lazy {
        AppComponentHolder.getModule(UserManager::class.java)!!
    }
    val lazyPhoneControl = lazy {
        AppComponentHolder.getModule(PhoneControl::class.java)!!
    }

    init {
        AutoTagLogger.debug { "=> channelId=$channelId channelMode=$channelMode ${channelMode.ordinal}" }
    }
}
