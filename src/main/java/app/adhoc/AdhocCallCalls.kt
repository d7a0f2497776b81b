package app.adhoc

import app.channel.DownloadTask
import app.di.MessageType
import app.diff2.SchedulerProvider
import app.model2.UserEntry
import app.provider.UserManager
import app.model2.Channel2
import com.google.protobuf.MessageLite
import connection.ConnectionApi
import io.reactivex.Scheduler

/** Queues a message on the connection: [ConnectionApi.send] under the name the ad hoc controller calls. */
internal fun ConnectionApi.queueMessage(type: MessageType, builder: MessageLite.Builder) = send(type, builder)

/** The known channels ([DownloadTask.getTasks]) the ad hoc controller searches for a call. */
internal val DownloadTask.channels: List<Channel2>
    get() = tasks

/** A channel the server opened for a dynamic (ad hoc) call. */
internal fun Channel2.isAdhoc(): Boolean = isDynamic

/** The known users but the current one ([UserManager.users]), as the ad hoc online count reads them: it counts the current user itself. */
internal fun UserManager.getUserEntries(): List<UserEntry> = users.filter { it !== currentUser }

/** The scheduler the ad hoc timers run on: the computation scheduler. */
internal fun SchedulerProvider.scheduler(): Scheduler = computation2()
